package com.norravex.kits.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具
 */
public class Md5Utils {

    /**
     * 带账号的密码摘要：对 loginName + password 拼接后的 UTF-8 字节取 MD5，
     * 返回 32 位小写十六进制。登录、重置密码和默认密码都用它，所以同一个密码
     * 在不同账号下得到不同的摘要。例如 ("+86-13800000000", "123456") 算的是
     * "+86-13800000000123456" 的 MD5。
     *
     * @param loginName 登录名（调用方传的是带 "+86-" 的手机号）
     * @param password  明文密码，null 按空串处理
     * @return 32 位小写 MD5
     */
    public static String getMD5String(String loginName, String password) {
        String text = (loginName == null ? "" : loginName) + (password == null ? "" : password);
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // 每个字节补足两位，32 位长度不变
                builder.append(Character.forDigit((b >> 4) & 0x0f, 16));
                builder.append(Character.forDigit(b & 0x0f, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 和 UTF-8 在所有 Java 平台上都有，这里不会走到
            throw new IllegalStateException(e);
        }
    }
}
