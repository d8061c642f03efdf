package com.norravex.uitls;

/**
 * 表情符检测
 */
public class ContainsEmojiUtils {

    /**
     * 是否含有表情符。逐个 char 检查，凡是 UTF-16 代理项（基本多文种平面以外的字符，
     * 绝大多数 emoji 都在这里）或 XML 不允许的控制字符都算表情符；常用汉字、字母、数字、
     * 标点都不算。null 或空串返回 false。
     *
     * @param source 文本
     * @return true 含有表情符
     */
    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        for (int i = 0; i < source.length(); i++) {
            if (!isNormalCharacter(source.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isNormalCharacter(char c) {
        return c == 0x9 || c == 0xA || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD);
    }
}
