/*
 * Registers the container-managed LogAop bean as advice for the methods that the log pointcut in
 * SeaConfig selects. Because the injected bean is used, LogAop gets its own SeaConfig.
 */
package com.dornelia.core.aop;

import com.dornelia.core.config.SeaConfig;

import javax.annotation.Resource;

import org.springframework.aop.aspectj.AspectJExpressionPointcutAdvisor;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * service及controller日志拦截器配置类
 */
@Configuration
public class LogConfig {

	@Resource
	private SeaConfig seaConfig;
	@Resource
	private LogAop logAop;

	/**
	 * 配置拦截点
	 */
	@Bean
	public AspectJExpressionPointcutAdvisor logAopPointcutAdvisor() {
		AspectJExpressionPointcutAdvisor advisor = new AspectJExpressionPointcutAdvisor();
		advisor.setExpression(seaConfig.log.pointcut);
		advisor.setAdvice(logAop);
		return advisor;
	}

}
