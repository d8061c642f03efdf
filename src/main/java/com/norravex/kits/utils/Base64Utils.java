/*
 * Encodes each group of 3 bytes as 4 characters, padding a short final group with '='. Decoding
 * accumulates 6-bit values until 8 bits are available, skips whitespace and stops at the first
 * '='. The INDEX table built in the static block maps ASCII characters back to their 6-bit values
 * and marks every other character with -1.
 */
package com.norravex.kits.utils;

/**
 * Base64 编解码（标准字母表 A-Z a-z 0-9 + /，用 '=' 补位，不换行）。
 * 纯 Java 实现，不依赖 android.util.Base64，AESUtils.main 在普通 JVM 上也能跑。
 */
public class Base64Utils {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * 字符到 6 位值的反查表，不属于字母表的为 -1
     */
    private static final int[] INDEX = new int[128];

    static {
        for (int i = 0; i < INDEX.length; i++) {
            INDEX[i] = -1;
        }
        for (int i = 0; i < ALPHABET.length; i++) {
            INDEX[ALPHABET[i]] = i;
        }
    }

    /**
     * 编码
     *
     * @param data 字节
     * @return Base64 文本，null 得空串
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        // Rounds up to whole groups: 4 bytes gives (4+2)/3*4 = 8 characters.
        StringBuilder builder = new StringBuilder((data.length + 2) / 3 * 4);
        for (int i = 0; i < data.length; i += 3) {
            int b0 = data[i] & 0xff;
            // Missing bytes count as zero. For example, the single byte 0x4D encodes as 19 ('T')
            // and (1<<4)=16 ('Q'), then "==", giving "TQ==".
            int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
            int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
            builder.append(ALPHABET[b0 >> 2]);
            builder.append(ALPHABET[((b0 & 0x03) << 4) | (b1 >> 4)]);
            builder.append(i + 1 < data.length ? ALPHABET[((b1 & 0x0f) << 2) | (b2 >> 6)] : '=');
            builder.append(i + 2 < data.length ? ALPHABET[b2 & 0x3f] : '=');
        }
        return builder.toString();
    }

    /**
     * 解码。空白和换行会被跳过，遇到 '=' 结束；其他不属于字母表的字符抛 IllegalArgumentException。
     *
     * @param str Base64 文本
     * @return 字节，null 得空数组
     */
    public static byte[] decode(String str) {
        if (str == null) {
            return new byte[0];
        }
        // Every 4 characters yield at most 3 bytes; the extra 3 cover input whose length is not a
        // multiple of 4.
        byte[] buffer = new byte[str.length() * 3 / 4 + 3];
        int length = 0;
        int bits = 0;
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '=') {
                break;
            }
            if (Character.isWhitespace(c)) {
                continue;
            }
            // Characters at or above 128 are mapped to -1 so they never index past the table.
            int value = c < INDEX.length ? INDEX[c] : -1;
            if (value < 0) {
                throw new IllegalArgumentException("不是 Base64 字符: " + c);
            }
            bits = (bits << 6) | value;
            count += 6;
            // 攒够 8 位就输出一个字节
            if (count >= 8) {
                count -= 8;
                buffer[length++] = (byte) (bits >> count);
                // Keeps only the bits not yet written, so bits stays below 2^13 however long the
                // input is.
                bits &= (1 << count) - 1;
            }
        }
        byte[] result = new byte[length];
        System.arraycopy(buffer, 0, result, 0, length);
        return result;
    }
}
