/*
 * Converts both numbers to BigDecimal through their string forms, then applies the given operation
 * to the pair.
 */
package com.dornelia.core.util;

import java.math.BigDecimal;
import java.util.function.BinaryOperator;

/**
 * 描述: BigDecimal计算工具
 **/
public class BigDecimalUtil {
    public static BigDecimal compute(Number dividend, Number divisor, BinaryOperator<BigDecimal> function){
        return function.apply(new BigDecimal(dividend.toString()), new BigDecimal(divisor.toString()));
    }
}
