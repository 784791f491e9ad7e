package com.dornelia.core.constraints;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *	無法訪問的注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ApiNoAccess {

    /**
     * 描述
     */
    String value() default "";

    /**
     * 是否過期
     */
    boolean isInvalid() default false;
}
