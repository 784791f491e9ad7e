/*
 * Converts an object to another type by serializing it to JSON with fastjson, then parsing that
 * text back as the target class, the generic type reference, or a list of the element class.
 */
package com.dornelia.core.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * 描述: 转换工具
 **/
public class TransferUtil {
    public static <T> T transfer(Object text, Class<T> clazz){
        return JSONObject.parseObject(JSONObject.toJSONString(text), clazz);
    }

    public static <T> T transfer(Object text, TypeReference<T> typeReference){
        return JSONObject.parseObject(JSONObject.toJSONString(text), typeReference);
    }

    public static <T> List<T> transferList(Object text, Class<T> clazz){
        return JSON.parseArray(JSON.toJSONString(text), clazz);
    }
}
