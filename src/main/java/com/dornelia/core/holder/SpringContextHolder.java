/*
 * Keeps the Spring application context in a static field so that code outside the container can
 * look up beans, read the active profile and register objects as beans. Spring fills the field
 * through setApplicationContext when this eagerly created service is built, and destroy empties it
 * at shutdown. Every lookup method except getActiveProfile checks the field first and fails fast
 * while it is empty.
 */
package com.dornelia.core.holder;

import java.util.Objects;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 描述: SpringContextHolder
 **/
@Service
@Lazy(false)
public class SpringContextHolder implements ApplicationContextAware, DisposableBean {

    /**
     * All callers share this field; it is null before injection and again after destroy.
     */
    private static ApplicationContext applicationContext = null;

    @Override
    public void destroy() throws Exception {
        clearHolder();
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        SpringContextHolder.applicationContext = applicationContext;
    }

    private static void requireNonNull(){
        // Throws NullPointerException with this message when the context has not been set yet or
        // has already been cleared.
        Objects.requireNonNull(applicationContext, "applicaitonContext属性未注入");
    }

    private static void clearHolder() {
        applicationContext = null;
    }

    public static ApplicationContext getApplicationContext() {
        requireNonNull();
        return applicationContext;
    }

    public static <T> T getBean(Class<T> requiredType) {
        requireNonNull();
        return applicationContext.getBean(requiredType);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getBean(String name) {
        requireNonNull();
        return (T) applicationContext.getBean(name);
    }

    /**
     * Never throws: it returns an empty string when there is no context or environment, and
     * otherwise only the first entry of getActiveProfiles, ignoring any others.
     */
    public static String getActiveProfile(){
        if(null == applicationContext || null == applicationContext.getEnvironment()){
            return "";
        }
        String[] activeProfile = applicationContext.getEnvironment().getActiveProfiles();
        if(null == activeProfile || activeProfile.length <= 0){
            return "";
        }
        return activeProfile[0];
    }

    @SuppressWarnings("unchecked")
    public static <T> void registerBean(T t){
        // Requires a ConfigurableApplicationContext backed by a DefaultListableBeanFactory;
        // otherwise these casts throw ClassCastException.
        ConfigurableApplicationContext configurableApplicationContext = (ConfigurableApplicationContext) getApplicationContext();
        DefaultListableBeanFactory defaultListableBeanFactory = (DefaultListableBeanFactory) configurableApplicationContext.getBeanFactory();
        // The container gets the bean from a supplier that returns t itself, so it never
        // constructs a new instance of the class.
        BeanDefinitionBuilder beanDefinitionBuilder = BeanDefinitionBuilder.genericBeanDefinition((Class<T>) t.getClass(), () -> t);
        String className = t.getClass().getSimpleName();
        // The bean name is the simple class name with its first letter lowercased, so OrderService
        // becomes orderService. An anonymous class has an empty simple name, so substring throws
        // here.
        className = className.substring(0, 1).toLowerCase() + className.substring(1);
        defaultListableBeanFactory.registerBeanDefinition(className, beanDefinitionBuilder.getRawBeanDefinition());
    }
}
