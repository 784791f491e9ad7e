/*
 * Holds settings bound from properties under the "sea" prefix, split into a log group and an
 * api-no-access group. Each group is a nested object with its own pointcut expression. Spring Boot
 * fills them through the getters and setters, so keys such as sea.log.pointcut,
 * sea.log.access-urls and sea.api-no-access.pointcut override the defaults below.
 */
package com.dornelia.core.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 *  config參數配置
 *
 */
@ConfigurationProperties(prefix = "sea")
@Component
public class SeaConfig{
	
	//日志 默認實現接口的Controller
    public LogProperty log = new LogProperty();
    
    //攔截 通用禁止訪問
    public ApiNoAccessProperty apiNoAccess=new ApiNoAccessProperty();
    
    /**
     * Both nested objects are created when the fields are initialised, so these getters return
     * null only if a setter was given null.
     */
    public LogProperty getLog () { 
    	return log; 
    }
    
    public ApiNoAccessProperty getApiNoAccess() { 
    	return apiNoAccess; 
    }

    public void setLog(LogProperty log) { 
    	this.log = log; 
    }
    
    public void setApiNoAccess(ApiNoAccessProperty apiNoAccess) { 
    	this.apiNoAccess = apiNoAccess; 
    }
    
    /**
     * 日志Property
     */
    public static class LogProperty {

        /**
         * 日志 默認實現接口的Controller
         */
        public String pointcut="execution(public * *..*Controller.*(..))";
       
        /**
         * Has no default and stays null unless sea.log.access-urls is set.
         */
        public String[] accessUrls;

        public LogProperty() {}
        
        public LogProperty(String pointcut, String[] accessUrls) {
			this.pointcut = pointcut;
			this.accessUrls = accessUrls;
		}
        
        public String getPointcut() {
			return this.pointcut;
		}
        
		public String[] getAccessUrls() {
			return accessUrls;
		}

		
		public void setPointcut(String pointcut) {
			this.pointcut = pointcut;
		}

		public void setAccessUrls(String[] accessUrls) {
			this.accessUrls = accessUrls;
		}   
    }

    
    /**
     *  禁止訪問Property
     *
     */
    public static class ApiNoAccessProperty {
    	
    	/**
         * ApiNoAccess 通用禁止訪問
         */
        public String pointcut="execution(public * *..*Controller.*(..))";
       
        /**
         * The empty constructor lets the binder create the object while keeping the default
         * pointcut.
         */
        public ApiNoAccessProperty() {}
        
        public ApiNoAccessProperty(String pointcut) {
			this.pointcut = pointcut;
		}


		public String getPointcut() {
			return this.pointcut;
		}
		
		public void setPointcut(String pointcut) {
			this.pointcut = pointcut;
		}
	}
    
}
