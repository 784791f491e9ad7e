/*
 * Checks a sort string shaped field-direction, where direction is asc or desc in any case.
 */
package com.dornelia.core.constraints.impl;

import cn.hutool.core.util.StrUtil;

import com.dornelia.core.constraints.Sort;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class SortValidator implements ConstraintValidator<Sort, String> {
	@Override
	public void initialize(Sort sort) {

	}

	@Override
	public boolean isValid(String value, ConstraintValidatorContext context) {
		if(StrUtil.isBlank(value)) {
        	return true;
        }
		
        // Split drops trailing empty parts, so "name-" has one part and fails, and "a-b-asc" has
        // three and fails. "name-DESC" passes; blank input has already passed above.
        String[] values = value.split("-");
        if(values.length != 2) {
        	return false;
        }
		
        if(StrUtil.isBlank(values[1])) {
        	return false;
        }
        
		if(!"asc".equals(values[1].toLowerCase()) 
        && !"desc".equals(values[1].toLowerCase())) {
        	return false;
        }
		

		return true;
	}

}
