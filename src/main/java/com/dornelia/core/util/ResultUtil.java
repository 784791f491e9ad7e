/*
 * Unwraps Result objects, either null-safely or by turning a missing or failed result into a
 * ServiceException.
 */
package com.dornelia.core.util;

import cn.hutool.core.util.StrUtil;

import com.dornelia.core.base.Result;
import com.dornelia.core.constant.CommonResultConstant;
import com.dornelia.core.exception.ServiceException;

/**
 * 描述:数据工具
 **/
public class ResultUtil {
    private static final int ZERO = 0;

    public static <T> T data(Result<T> result){
        if(null == result){
            return null;
        }
        return result.getData();
    }

    public static <T> T dataException(Result<T> result, String... info) {
        String head = "";
        if(info != null && info.length > ZERO){
            // The first info entry names the callee and prefixes the message, so info order with
            // message x gives 调用order异常：x. A blank name adds no prefix.
            head = StrUtil.isNotBlank(info[0]) ? "调用"+info[0]+"异常：" : "";
        }

        // A null result is reported with the fixed constant's code, since there is no result code
        // to reuse.
        if(null == result){
            throw new ServiceException(CommonResultConstant.SERRVER_FEIGN_ERROR.code(), head+CommonResultConstant.SERRVER_FEIGN_ERROR.message());
        }

        if (!result.isSuccess()) {
            throw new ServiceException(result.getCode(), head+result.getMessage());
        }
        return result.getData();
    }

    public static <T> boolean success(Result<T> result)
    {
        return null != result && result.isSuccess();
    }
}
