/*
 * Registers ApiNoAccessAop as advice for the methods that a configured AspectJ pointcut selects.
 */
package com.dornelia.core.aop;

import com.dornelia.core.config.SeaConfig;

import javax.annotation.Resource;

import org.springframework.aop.aspectj.AspectJExpressionPointcutAdvisor;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ApiNoAccessConfig {

	@Resource
	private SeaConfig seaConfig;

	@Bean
	public AspectJExpressionPointcutAdvisor apiNoAccessAopPointcutAdvisor() {
		AspectJExpressionPointcutAdvisor advisor = new AspectJExpressionPointcutAdvisor();
		// The expression is read from SeaConfig, so configuration decides which methods are
		// checked. The advice is created directly here rather than taken from the container.
		advisor.setExpression(seaConfig.apiNoAccess.pointcut);
		advisor.setAdvice(new ApiNoAccessAop());
		return advisor;
	}

}
