/*
 * Checks an Integer against the allowed values listed on the Range annotation.
 */
package com.dornelia.core.constraints.impl;

import com.dornelia.core.constraints.Range;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class RangeValidator implements ConstraintValidator<Range, Integer>{
	
	private int[] values;
	
	@Override
	public void initialize(Range range) {
		values = range.values();
	}
	
	@Override
	public boolean isValid(Integer value, ConstraintValidatorContext context) {
		// A null value and an empty or missing list both pass; otherwise membership decides, so
		// values {1, 2} reject 3.
		if(value == null || values == null || values.length <= 0) {
			return true;
		}
		
		boolean isExist = false;
		for(int range : values) {
			if(range == value) {
				isExist = true;
				break;
			}
		}
		
		return isExist;
	}
}
