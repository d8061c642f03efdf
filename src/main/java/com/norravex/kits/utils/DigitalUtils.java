package com.norravex.kits.utils;

import android.annotation.SuppressLint;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class DigitalUtils {

    /**
     * 二进制字符串转十进制
     *
     * @param binaryString 二进制字符串
     * @return 十进制数值
     */
    public static int binaryStrToInt(String binaryString) {
        int value = 0;
        for (char c : binaryString.toCharArray()) {
            // Any character other than '1' counts as 0. "101" gives 5.
            int current = c == '1' ? 1 : 0;
            value = value * 2 + current;
        }
        return value;
    }

    /**
     * 二进制字符串转十进制
     *
     * @param binaryString 二进制字符串
     * @return 十进制数值
     */
    public static int binaryToDecString(String binaryString) {
        // Unlike binaryStrToInt, this throws NumberFormatException on any character other than 0
        // or 1.
        return Integer.valueOf(binaryString, 2).intValue();
    }

    /**
     * 二进制数组转整型
     *
     * @param values 二进制数组
     * @return 十进制整型
     */
    public static int binaryToInt(int... values) {
        int value = 0;
        for (int v : values) {
            // The first argument is the most significant bit, so (1, 0, 1) gives 5.
            int current = v == 1 ? 1 : 0;
            value = value * 2 + current;
        }
        return value;
    }

    /**
     * 字节数组转整型
     *
     * @param buffer 字节数组
     * @return int value
     */
    public static int byteArrayToInt(byte... buffer) {
        return byteArrayToInt(buffer, 0);
    }

    /**
     * 字节数组转整型
     *
     * @param buffer 字节数组
     * @param off    数组偏移
     * @return int value
     */
    public static int byteArrayToInt(byte[] buffer, int off) {
        // Little-endian: the byte at off is the lowest. {-111, -128} gives 0x91 | 0x80 << 8 =
        // 32913. In Java, shift counts wrap modulo 32.
        int value = 0;
        for (int i = 0; i < buffer.length - off; i++) {
            int offset = i * 8;
            value |= ((buffer[i + off] & 0xff) << offset);
        }
        return value;
    }

    /**
     * Byte转二进制字符串
     *
     * @param v byte
     * @return binaryString
     */
    public static String byteToBinaryStr(byte v) {
        int i = v & 0xFF;
        // Adding 256 forces a 9-digit string, so leading zeros survive, and substring(1) then
        // drops the extra 1. For example, 5 becomes "100000101" and then "00000101".
        i += 256;
        String s = Integer.toBinaryString(i);
        return s.substring(1);
    }

    /**
     * 位字节
     *
     * @param v byte
     * @return int mem
     */
    public static int[] byteToIntArray(byte v) {

        // A negative byte sign-extends to 32 ones-led bits, but the last 8 characters are still
        // the byte's bits. Index 0 is the most significant bit.
        String s = Integer.toBinaryString(0x100 | v);
        int len = s.length();
        s = s.substring(len - 8, len);
        int[] mem = new int[s.length()];
        for (int i = 0; i < s.length(); i++) {
            String x = s.substring(i, i + 1);
            mem[i] = Integer.parseInt(x);
        }
        return mem;
    }

    /**
     * 大数解析
     *
     * @param radix 基数
     * @param data  数据
     */
    public static String bytesParsing(int radix, byte... data) {
        // Signum 1 reads the bytes as an unsigned big-endian magnitude. An empty array gives "0".
        BigInteger bigInteger = new BigInteger(1, data);
        return bigInteger.toString(radix);
    }

    /**
     * 字节数组转10进制字符串
     *
     * @param buffer 字节数组
     * @return decString
     */
    public static String bytesToDecString(byte... buffer) {

        StringBuilder builder = new StringBuilder();
        for (byte b : buffer) { // 使用String的format方法进行转换
            // Masking makes the value 0..255, which is padded to 3 digits with a trailing space.
            builder.append(String.format("%03d ", b & 0xFF)); // 十进制显示
        }
        return builder.toString();
    }

    /**
     * 字节数组转16进制字符串
     *
     * @param buffer 字节数组
     * @return hexString
     */
    public static String bytesToHexString(byte... buffer) {

        StringBuilder builder = new StringBuilder();
        for (byte b : buffer) { // 使用String的format方法进行转换
            // %X prints a negative Byte as its unsigned value, so -1 becomes "FF". Every item,
            // including the last, is followed by a space.
            builder.append(String.format("%02X ", b)); // 十六进制显示
        }
        return builder.toString();
    }

    /**
     * 格式化浮点数
     *
     * @param value 值
     * @param maxD  最大小数位
     * @return 格式化后字串
     */
    public static String format(Object value, int maxD) {
        if (value == null)
            return "0";

        String s = "";
        // maxD 3 builds "#0.000". maxD of 0 or less builds "#0", which gives no decimals. value
        // must be a Number for DecimalFormat.
        for (int i = 0; i < maxD; i++) {
            s += "0";
        }
        if (!CustomTextUtils.isBlank(s))
            s = "#0." + s;
        else
            s = "#0";

        DecimalFormat df = new DecimalFormat(s);
        return df.format(value);
    }

    /**
     * hexString表示的字符串转为二进制字符串.
     *
     * @param hexString a hexadecimal ASCII string
     * @return 二进制字符串，参数为null或长度为奇数时返回null
     */
    public static String hexString2binaryString(String hexString) {
        if (hexString == null || hexString.length() % 2 != 0)
            return null;

        String bString = "";
        String tmp;
        for (int i = 0; i < hexString.length(); i++) {
            // The "0000" prefix plus keeping the last 4 characters gives exactly 4 bits per hex
            // digit. For example, "1" becomes "0001".
            tmp = "0000"
                    + Integer.toBinaryString(Integer.parseInt(hexString
                    .substring(i, i + 1), 16));
            bString += tmp.substring(tmp.length() - 4);

        }
        return bString;

    }

    /**
     * hexString2Bytes
     *
     * @param src HexString数据
     * @returns byte[] byte类型数组
     */
    public static byte[] hexStringToBytes(String src) {
        byte[] ret = new byte[src.length() / 2];
        byte[] tmp = src.getBytes();
        // Characters are taken in pairs, so an odd trailing character is ignored.
        for (int i = 0; i < src.length() / 2; i++) {
            ret[i] = CustomTextUtils.uniteBytes(tmp[i * 2], tmp[i * 2 + 1]);
        }
        return ret;
    }

    /**
     * 整型转字节数组
     * <p>
     * int -> byte[4]  byte[3] 为低位
     *
     * @param v int
     * @return buffer
     * <p>
     */
    public static byte[] intToByteArray(int v) {
        // count is the number of low bytes needed to hold v including its sign bit. For negative
        // values ~v is used, so the leading sign bits are not counted. For example, 300 gives (40
        // - 23) / 8 = 2, so the result is {0, 0, 1, 44}. The bytes above them hold the sign: 0, or
        // 0xFF for a negative v.
        int i = v < 0 ? ~v : v;
        int count = (40 - Integer.numberOfLeadingZeros(i)) / 8;
        byte[] buffer = v < 0 ? new byte[]{-1, -1, -1, -1} : new byte[4];
        for (int k = 0; k < count; k++) {
            int offset = k * 8;
            buffer[3 - k] = (byte) (v >>> offset);
        }
        return buffer;
    }

    public static void main(String[] args) {

        System.out.println(DigitalUtils.byteArrayToInt(new byte[]{-111, -128}));
        System.out.println(DigitalUtils.byteArrayToInt(new byte[]{-111, 0}));
        System.out.println(DigitalUtils.byteArrayToInt(new byte[]{-128, 0}));
    }


    /**
     * 字节格式化的String
     *
     * @param length 字节数
     * @return 格式化字串xx B、KB、MB、GB、TB
     */
    public static String prettyBytes(long length) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        StringBuilder sb = new StringBuilder();
        int unit;
        // Thresholds are powers of 1024, and decimal places grow with the unit. 1536 gives "1.5
        // KB" in the default locale's number format.
        if (length < 1024) {
            unit = 0;
            sb.append(String.valueOf(length));
        } else if (length < (1 << 20)) {
            unit = 1;
            sb.append(String.format(Locale.getDefault(), "%.1f", length / 1024.0));
        } else if (length < (1 << 30)) {
            unit = 2;
            sb.append(String.format(Locale.getDefault(), "%.2f", length / (double) (1 << 20)));
        } else if (length < (1L << 40)) {
            unit = 3;
            sb.append(String.format(Locale.getDefault(), "%.3f", length / (double) (1L << 30)));
        } else {
            unit = 4;
            sb.append(String.format(Locale.getDefault(), "%.4f", length / (double) (1L << 40)));
        }
        return sb.append(' ').append(units[unit]).toString();
    }

    /**
     * 数字字符串逐位转字节数组
     *
     * @param v 数字字符串
     * @return 每位数字对应的字节数组
     */
    public static byte[] stringToBytes(String v) {
        byte[] buffer = new byte[v.length()];
        for (int i = 0; i < v.length(); i++) {
            char chr = v.charAt(i);
            // Each character must be a digit, otherwise a NumberFormatException is thrown. "12"
            // gives {1, 2}.
            buffer[i] = Byte.parseByte(String.valueOf(chr));
        }
        return buffer;
    }

    public static String subZeroAndDot(Object object) {
        if (object == null)
            return "";

        String s = object.toString();
        // "0" is returned as-is because stripping zeros would leave an empty string.
        if (s.equals("0"))
            return s;

        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }

        return s;
    }
}
