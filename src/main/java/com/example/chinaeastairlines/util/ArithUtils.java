/*
 * Static helpers that route every double or string operand through BigDecimal, so sums,
 * differences, products and quotients are worked out in decimal rather than binary arithmetic. The
 * double variants convert back with doubleValue, and the String variants return BigDecimal's own
 * text. The variants with a number suffix fix that many decimal places using ceiling rounding; the
 * others keep full precision, or 34 significant digits for division.
 */
package com.example.chinaeastairlines.util;

import java.math.BigDecimal;
import java.math.MathContext;

public class ArithUtils {
    //现在我们知道了如何使用java为我们提供的 大数值类来 解决小数的精确运算，我们下面就把这个功能封装成一个工具类，
    //这样如果大家要用的话直接用这个类就可以了。
    // 加法
    public static double add(double value1, double value2) {
        // Going through Double.toString gives the shortest decimal form of the double, so 0.1
        // becomes exactly 0.1 instead of its long binary expansion; add(0.1, 0.2) then yields 0.3
        // rather than 0.30000000000000004. NaN or infinite inputs make the constructor throw
        // NumberFormatException.
        BigDecimal b1 = new BigDecimal(Double.valueOf(value1).toString());
        BigDecimal b2 = new BigDecimal(Double.valueOf(value2).toString());
        return b1.add(b2).doubleValue();
    }
    public static double add2(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.valueOf(value1).toString());
        BigDecimal b2 = new BigDecimal(Double.valueOf(value2).toString());
        // Ceiling rounding moves toward positive infinity: a sum of 1.000001 becomes 1.00001,
        // while -1.000001 becomes -1.0.
        return b1.add(b2).setScale(5, BigDecimal.ROUND_CEILING).doubleValue();
    }
    public static String addString(String value1, String value2) {
        // Input must be a decimal or exponent numeral; other text throws NumberFormatException,
        // and null throws NullPointerException.
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.add(b2).toString();
    }
    // 减法
    public static double sub(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.valueOf(value1).toString());
        BigDecimal b2 = new BigDecimal(Double.valueOf(value2).toString());
        return b1.subtract(b2).doubleValue();
    }
    public static double sub2(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.valueOf(value1).toString());
        BigDecimal b2 = new BigDecimal(Double.valueOf(value2).toString());
        // sub2(1.0, 0.333) is 0.667, which rounds up to 0.67; sub2(0.333, 1.0) is -0.667, which
        // rounds up to -0.66.
        return b1.subtract(b2).setScale(2, BigDecimal.ROUND_CEILING).doubleValue();
    }
    public static double sub4(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.valueOf(value1).toString());
        BigDecimal b2 = new BigDecimal(Double.valueOf(value2).toString());
        return b1.subtract(b2).setScale(4, BigDecimal.ROUND_CEILING).doubleValue();
    }
    public static String subString(String value1, String value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.subtract(b2).toString();
    }
    // 乘法
    public static double mul(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.valueOf(value1).toString());
        BigDecimal b2 = new BigDecimal(Double.valueOf(value2).toString());
        return b1.multiply(b2).doubleValue();
    }
    public static double mul2(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.valueOf(value1).toString());
        BigDecimal b2 = new BigDecimal(Double.valueOf(value2).toString());
        // mul2(0.3, 3.333) is 0.9999, and rounding up at two places gives 1.00, returned as the
        // double 1.0.
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_CEILING).doubleValue();
    }
    public static String mulString(String value1, String value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.multiply(b2).toString();
    }
    public static String mulString0(String value1, String value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        // The product keeps the combined scale of both factors before rounding, so "2.1" times "3"
        // is 6.3 and comes back as "7".
        return b1.multiply(b2).setScale(0, BigDecimal.ROUND_CEILING).toString();
    }
    public static String mulString2(String value1, String value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        // Unlike the double variants, the returned string keeps trailing zeros: "1.5" times "2"
        // returns "3.00".
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_CEILING).toString();
    }

    // 除法
    public static double div(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.valueOf(value1).toString());
        BigDecimal b2 = new BigDecimal(Double.valueOf(value2).toString());
        // DECIMAL128 caps the quotient at 34 significant digits, so a non-terminating result such
        // as 1/3 is rounded instead of throwing ArithmeticException; a zero divisor still throws.
        return b1.divide(b2, MathContext.DECIMAL128).doubleValue();
    }
    public static double div2(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.valueOf(value1).toString());
        BigDecimal b2 = new BigDecimal(Double.valueOf(value2).toString());
        //向正无穷方向舍入，保留两位小数
        return b1.divide(b2, 2, BigDecimal.ROUND_CEILING).doubleValue();
    }

    public static double div4(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.valueOf(value1).toString());
        BigDecimal b2 = new BigDecimal(Double.valueOf(value2).toString());
        //向正无穷方向舍入，保留4位小数
        return b1.divide(b2, 4, BigDecimal.ROUND_CEILING).doubleValue();
    }
    public static String divString(String value1, String value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.divide(b2, MathContext.DECIMAL128).toString();
    }
    public static String divString2(String value1, String value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        // A fixed scale makes a MathContext unnecessary: divString2("1", "3") is 0.333…, rounded
        // up to "0.34".
        return b1.divide(b2,2, BigDecimal.ROUND_CEILING).toString();
    }
    public static String divString4(String value1, String value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.divide(b2,4, BigDecimal.ROUND_CEILING).toString();
    }

}
