/*
 * Formats numbers as short display strings: two-decimal rounding, trimming of trailing zeros, and
 * compact distance and count labels.
 */
package com.norravex.kits.utils;

import android.text.Spannable;
import android.text.SpannableString;

import java.text.DecimalFormat;

/**
 * 常用数字处理小辅助工具
 */
public class NumUtil {
	
	/**保留2位小数**/
    public static String getNum2(double num){
        // Rounds to at most two decimals and drops trailing zeros, e.g. 3.14159 gives "3.14" and
        // 2.0 gives "2".
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(num);
    }

    public static String handleStr(String str) {
    	if (str == null) {
    		return "";
    	}
    	String ret = str;
    	// Trims only when a dot follows the first character: "12.500" becomes "12.5" and "12.00"
    	// becomes "12", while "100" stays as it is.
    	if (str.indexOf(".")>0) {
            ret = str.replaceAll("0+?$", "");
            ret = ret.replaceAll("[.]$", "");
        }
    	return ret;
    }

    public static SpannableString toxString(int num) {
        String str = "x " + num;
        SpannableString ret = new SpannableString(str);
        ret.setSpan(new CustomVerticalCenterSpan(15), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ret;
    }

    public static String toDistanceString(double num) {
        // The cast comes before the multiply, so the fraction is cut off: 2567.8 gives 25670, then
        // 25670/1000 = 25 and 25/10.0F = 2.5, so the result is "2.5km".
        int b = (int)num * 10;
        if (num >= 1000) {
            return b/1000/10.0F + "km";
        } else {
            long l = num < 0 ? 0 : Math.round(num);
            return String.valueOf(l) + "m";
        }
    }

    public static String toNumWString(int num) {
        if (num >= 10000) {
            return num/1000/10.0F + "w";
        } else {
            int l = num < 0 ? 0 : num;
            return String.valueOf(l);
        }
    }
    
    public static String toNumString(int num){
    	if (num >= 10000) {
			return num/1000/10.0F + "w";
		} else if (num >= 1000){
			return num/100/10.0F + "k";
		} else {
			return String.valueOf(num < 0 ? 0 : num);
		}
    
    }
    
}
