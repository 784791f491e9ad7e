/*
 * Marks a field or parameter whose value must be one of values; RangeValidator performs the check
 * when Bean Validation runs and reports message on failure.
 */
package com.dornelia.core.constraints;

import com.dornelia.core.constraints.impl.RangeValidator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 *	取值範圍的注解：值須在values之中
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER})
@Constraint(validatedBy = RangeValidator.class)
public @interface Range {

    // Left empty, the tests expect any value to pass.
    int[] values() default {};

    String message() default "取值不在范围内";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
