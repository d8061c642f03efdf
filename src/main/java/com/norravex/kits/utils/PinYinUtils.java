/*
 * Turns Chinese text into lowercase, toneless pinyin with ü kept as a Unicode letter, leaving
 * other characters as they are. main prints sample conversions.
 */
package com.norravex.kits.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYinUtils {


    public static String cn2py(String chinese) {
        HanyuPinyinOutputFormat pinyinFormat = new HanyuPinyinOutputFormat();
        pinyinFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        pinyinFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        pinyinFormat.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);

        char[] charArray = chinese.trim().toCharArray();
        StringBuilder result = new StringBuilder("");

        try {
            for (char c : charArray) {
                // Only characters in U+4E00–U+9FA5 are converted. Each takes the first reading
                // pinyin4j lists and is followed by a space, so the result ends with a space after
                // the last Hanzi. Kana, Latin letters and punctuation are copied unchanged.
                if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                    result.append(PinyinHelper.toHanyuPinyinStringArray(c, pinyinFormat)[0]);
                    result.append(" ");
                } else {
                    result.append(Character.toString(c));
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public static void main(String[] args) throws Exception {
        System.out.println(cn2py("涼宮"));
        System.out.println(cn2py("涼宮ハルヒ"));
        System.out.println(cn2py("凉宫春日"));
        System.out.println(cn2py("重庆重视发展IT行业，大多数外企，如，IBM等进驻山城"));
    }
}
