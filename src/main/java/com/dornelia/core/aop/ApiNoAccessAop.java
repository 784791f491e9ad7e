/*
 * Stops calls to any intercepted method that carries the ApiNoAccess annotation by throwing a
 * ServiceException instead of running it. Methods without the annotation proceed unchanged.
 * ApiNoAccessConfig registers this interceptor against a configured pointcut.
 */
package com.dornelia.core.aop;

import cn.hutool.core.util.StrUtil;

import com.dornelia.core.constant.CommonResultConstant;
import com.dornelia.core.constraints.ApiNoAccess;
import com.dornelia.core.exception.ServiceException;

import java.lang.reflect.Method;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApiNoAccessAop implements MethodInterceptor {

	private static final Logger log = LoggerFactory.getLogger(ApiNoAccessAop.class);

	@Override
	public Object invoke(MethodInvocation methodInvocation) throws Throwable {
		// 获取方法名
		Method method = methodInvocation.getMethod();
		ApiNoAccess apiNoAccess = method.getAnnotation(ApiNoAccess.class);
		if (null != apiNoAccess) {
			log.info("【禁止访问接口】 {}", method.getDeclaringClass().getName() + "."+ method.getName());
			// isInvalid selects which error constant supplies the code. A non-blank annotation
			// value replaces that constant's default message, so an empty or whitespace-only value
			// falls back to the constant's message.
			if (apiNoAccess.isInvalid()) {
				throw new ServiceException(CommonResultConstant.SERRVER_NO_ACCESS_ERROR_INVALID.code(), StrUtil.isNotBlank(apiNoAccess.value()) ? apiNoAccess.value() : CommonResultConstant.SERRVER_NO_ACCESS_ERROR_INVALID.message());
			}
			throw new ServiceException(CommonResultConstant.SERRVER_NO_ACCESS_ERROR.code(), StrUtil.isNotBlank(apiNoAccess.value()) ? apiNoAccess.value() : CommonResultConstant.SERRVER_NO_ACCESS_ERROR.message());
		}
		return methodInvocation.proceed();
	}

}
