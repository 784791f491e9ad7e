package com.dornelia.core.config;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 用于解决当我们调用某个微服务时，调用方所传递过来的Header头信息要一并在请求中传入到提供服务的微服务实例中去。
 */
@Component
public class FeignInterceptor implements RequestInterceptor {
	
    @Override
    public void apply(RequestTemplate requestTemplate) {
    	// Outside a servlet request thread (for example a scheduled task or a new thread) this is
    	// null, and no headers are copied.
    	RequestAttributes requestAttributes=RequestContextHolder.getRequestAttributes();
		ServletRequestAttributes attributes = null; 
		HttpServletRequest request = null;
		
		if (requestAttributes != null) {
			attributes = (ServletRequestAttributes) requestAttributes;
			if (attributes != null) {
				request = attributes.getRequest();
				if (request != null) {
					Enumeration<String> headerNames = request.getHeaderNames();
					if (headerNames != null) {
						while (headerNames.hasMoreElements()) {
							String name = headerNames.nextElement();
							String values = request.getHeader(name);
							// Matching is case-insensitive on the name, but a Content-Type without
							// "multipart" is copied through unchanged.
							if(name.toLowerCase().equals("content-type") && values.indexOf("multipart") >= 0) {
								// multipart 请求转发时改为 JSON 类型
								requestTemplate.header("Content-Type", new String[] { "application/json; charset=UTF-8" });
							}
							else if (!"content-length".equalsIgnoreCase(name) && !"host".equalsIgnoreCase(name)) {
								// Every other incoming header is copied as is, keeping only the first value
								// that getHeader returns for that name; Content-Length and Host describe
								// the incoming request alone and are not copied.
								requestTemplate.header(name, new String[] { values });
							}
						}
					}
				}
			}
		}
    }
}
