/*
 * Helpers around the HTTP request bound to the current thread. They read and URL-decode headers,
 * parse the tenant id from the tenantId header, and add headers by reaching into Undertow's
 * request internals through reflection. Other helpers stamp audit fields such as createDate and
 * updateId onto any object by field name, skipping fields its class lacks.
 */
package com.dornelia.core.util;

import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;

import com.dornelia.core.constant.CommonResultConstant;
import com.dornelia.core.exception.ServiceException;

import io.undertow.server.HttpServerExchange;
import io.undertow.servlet.spec.HttpServletRequestImpl;
import io.undertow.util.HeaderMap;
import io.undertow.util.HttpString;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

public class HttpServletRequestUtil {
    public static final String TENANT_ID_COLUMN = "tenant_id";
    public static final String TENANT_ID = "tenantId";
    public static final String BASE_CREATE_ID = "createId";
    public static final String BASE_CREATE_DATE = "createDate";
    public static final String BASE_UPDATE_DATE = "updateDate";
    public static final String BASE_UPDATE_ID = "updateId";

    /**
     * Returns null when no request is bound to the calling thread; every header read then yields
     * null.
     */
    public static HttpServletRequest init(){
        RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();
        return requestAttributes == null ? null :
                (HttpServletRequest)requestAttributes.resolveReference(RequestAttributes.REFERENCE_REQUEST);
    }

    public static String getHeader(String key){
        HttpServletRequest request = init();
        String value = request == null ? null : request.getHeader(key);
        if (StrUtil.isNotBlank(value)) {
            try {
                // Values are percent-decoded as UTF-8, so %31%32 becomes 12 and a plus sign
                // becomes a space. If decoding fails, the stack trace is printed and the raw value
                // is returned.
                value = URLDecoder.decode(value, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static  <T> void initCreate(T t, String createId){
        if(null == t){
            return;
        }
        // The timestamp is written whenever the field exists, while a null createId leaves any
        // existing creator id untouched.
        setFieldValue(t, BASE_CREATE_DATE, new Date());
        if(null != createId){
            setFieldValue(t, BASE_CREATE_ID, createId);
        }
    }

    public static  <T> void initUpdate(T t, String updateId){
        if(null == t){
            return;
        }
        setFieldValue(t, BASE_UPDATE_DATE, new Date());
        if(null != updateId){
            setFieldValue(t, BASE_UPDATE_ID, updateId);
        }
    }

    public static <T> void setFieldValue(T t, String name, Object value){
        // When no field by that name is found, nothing is set and no error is raised.
        Field field = ReflectUtil.getField(t.getClass(), name);
        if(null != field){
            ReflectUtil.setFieldValue(t, field, value);
        }
    }

    public static void addHeader(HttpServletRequest request, String key, String value){
        try {
            // Works only when the request is Undertow's HttpServletRequestImpl. Any other type, or
            // a missing private field named exchange or requestHeaders, ends in the
            // ServiceException below.
            HttpServletRequestImpl httpServletRequest = (HttpServletRequestImpl) request;
            Field exchangeField = httpServletRequest.getClass().getDeclaredField("exchange");
            exchangeField.setAccessible(true);

            HttpServerExchange exchange = (HttpServerExchange) exchangeField.get(httpServletRequest);
            Field requestHeadersField = exchange.getClass().getDeclaredField("requestHeaders");
            requestHeadersField.setAccessible(true);

            HeaderMap map = (HeaderMap) requestHeadersField.get(exchange);
            // HeaderMap.add appends a value, so an existing header with the same name keeps its
            // earlier values.
            map.add(new HttpString(key), value);
        } catch (Exception e) {
            throw new ServiceException(CommonResultConstant.SERRVER_ERROR.code(), CommonResultConstant.SERRVER_ERROR.message(), e);
        }
    }

    public static String getTenantId(){
        return getHeader(TENANT_ID);
    }

    public static Integer getTenantIdByInteger(){
       String tenantId = getTenantId();
       // A missing header or a value that is not an integer raises the tenant error; a header of
       // 12 gives 12.
       if(!NumberUtil.isInteger(tenantId)){
           throw new ServiceException(CommonResultConstant.TENANT_ERROR.code(), CommonResultConstant.TENANT_ERROR.message());
       }
       return Integer.valueOf(tenantId);
    }
}
