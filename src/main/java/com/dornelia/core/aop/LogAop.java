/*
 * Logs each intercepted call under a fresh random id. For every call it writes the request URL,
 * all headers and the target class and method before the call, then the JSON of the arguments and
 * the JSON of the result. Arguments are left out for multipart uploads. Both the arguments and the
 * result are hidden when the request URI matches a configured pattern. When no web request is
 * bound to the thread, the URL is shown as "无" and the headers as an empty object. The interceptor
 * ends by logging the elapsed seconds and returns the result untouched.
 */
package com.dornelia.core.aop;

import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ReUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dornelia.core.config.SeaConfig;
import com.dornelia.core.util.BigDecimalUtil;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * service及controller日志切面类
 */
@Component
public class LogAop implements MethodInterceptor {

	private static final Logger log = LoggerFactory.getLogger(LogAop.class);

	@Autowired
	private SeaConfig seaConfig;

	@Override
	public Object invoke(MethodInvocation methodInvocation) throws Throwable {
		long beginTime = System.currentTimeMillis();
		// 获取请求
		ServletRequestAttributes attributes = (ServletRequestAttributes)RequestContextHolder.getRequestAttributes();
		HttpServletRequest request = attributes == null ? null : attributes.getRequest();
		// 日志id
		String logId = IdUtil.simpleUUID();
		// 获取方法名
		Method method = methodInvocation.getMethod();
		JSONObject head = getHead(request);
		log.info("【日志】【{}】 请求路径：{}", logId, request == null ? "无" : request.getRequestURL().toString());
		log.info("【日志】【{}】 请求头信息：{}", logId, head);
		log.info("【日志】【{}】 请求类方法：{}", logId, method.getDeclaringClass().getName() + "."+ method.getName());
		// The same flag is checked again after proceed, so a matched URI suppresses both the
		// arguments and the result.
		boolean isAccess = isAccess(request);
		if (isAccess) {
			log.info("【日志】【{}】 请求数据：{}", logId, "请求已过滤，暂不显示数据");
		}else {
			// Multipart bodies are never serialised; only a marker is logged.
			if (request != null && ServletFileUpload.isMultipartContent(request)) {
				log.info("【日志】【{}】 请求数据：{}", logId, "文件上传");
			}else {
				Object[] args = getArgs(logId, methodInvocation);
				printParam(logId, args);
			}
		}
		// 放行
		Object resultObject = methodInvocation.proceed();
		if (isAccess) {
			log.info("【日志】【{}】 请求结果：{}", logId, "请求已过滤，暂不显示数据");
		}else {
			// A result that can't be turned into JSON is not logged, and is still returned.
			try {
				log.info("【日志】【{}】 请求结果：{}", logId, resultObject == null ? "无" : JSON.toJSON(resultObject).toString());
			} catch (Exception | StackOverflowError e) {
				log.info("【日志】【{}】 请求结果转换JSON异常：{}", logId, e.getMessage());
			}
		}
		// Elapsed milliseconds are divided by 1000 to three decimals, rounded down. For example,
		// 1234 ms logs as 1.234 and 45 ms logs as 0.045.
		log.info("【日志】【{}】 请求耗时：{}秒", logId, BigDecimalUtil.compute(System.currentTimeMillis() - beginTime, 1000, (dividend, divisor) -> dividend.divide(divisor, 3, BigDecimal.ROUND_DOWN)));
		return resultObject;
	}

	private boolean isAccess(HttpServletRequest request) {
		boolean isAccess = false;
		if (request == null) {
			return isAccess;
		}
		String[] accessUrls = seaConfig.log.accessUrls;
		if (ArrayUtil.isEmpty(accessUrls)) {
			return isAccess;
		}
		String uri = request.getRequestURI();
		for (String accessUrl : accessUrls) {
			String regex = accessUrl.replaceAll("\\*\\*", ".*");
			if (ReUtil.isMatch(regex, uri)) {
				isAccess = true;
				break;
			}
		}
		return isAccess;
	}

	/**
	 * If JSON conversion fails, the arguments are logged as their toString values joined by
	 * spaces. The finally block caps the logged text at its first 10000 characters followed by
	 * "... ...".
	 */
	private void printParam(String logId, Object[] args) {
		String data = null;
		try {
			data = args == null ? "无参数" : JSON.toJSON(args).toString();
		} catch (Exception e) {
			log.info("【日志】【{}】 请求数据转换JSON异常：{}", logId, e.getMessage());
			StringBuffer sb = new StringBuffer();
			Arrays.stream(args).forEach(arg -> sb.append(arg == null ? "null" : arg.toString()).append(" "));
			data = sb.toString();
		} finally {
			// 数据太大，重新赋值
			if (data.length() > 10000) {
				log.info("【日志】【{}】 请求数据过大,长度：{}", logId, data.length());
				data = data.substring(0, 10000) + "... ...";
			}
			log.info("【日志】【{}】 请求数据：{}", logId, data);
		}
	}

	/**
	 * Works on a copy, so replacing an argument never changes what proceed passes to the real
	 * method. A response argument is logged only by its class name. Any exception yields null,
	 * which printParam logs as "无参数".
	 */
	private Object[] getArgs(String logId, MethodInvocation methodInvocation) {
		try {
			Object[] args = methodInvocation.getArguments();
			if(args != null && args.length > 0) {
				// 复制参数，避免改动实际调用参数
				args = Arrays.copyOf(args, args.length);
				for (int i = 0; i < args.length; i++) {
					// 排除：HttpServletResponse类型数据打印
					if(args[i] instanceof HttpServletResponse) {
						args[i] = args[i].getClass().getName();
					}
				}
			}
			return args;
		} catch (Exception e) {
			log.info("【日志】【{}】 请求数据获取异常：{}", logId, e.getMessage());
		}
		return null;
	}

	/**
	 * Each header name maps to request.getHeader, which returns only the first value of a header
	 * that has several.
	 */
	private JSONObject getHead(HttpServletRequest request) {
		JSONObject head = new JSONObject();
		if (request == null) {
			return head;
		}
		Enumeration<String> headerNames = request.getHeaderNames();
		if (headerNames != null) {
			while (headerNames.hasMoreElements()) {
				String headerName = headerNames.nextElement();
				head.put(headerName, request.getHeader(headerName));
			}
		}
		return head;
	}

}
