/*
 * Marks a field or parameter holding a sort spec written as field-asc or field-desc; SortValidator
 * checks it when Bean Validation runs, and message is the error text on failure.
 */
package com.dornelia.core.constraints;

import com.dornelia.core.constraints.impl.SortValidator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 *	排序的注解：格式为 字段-asc|desc
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER})
@Constraint(validatedBy = SortValidator.class)
public @interface Sort {

    String message() default "排序格式错误";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
