/*
 * Encrypts and decrypts strings with AES in ECB mode without padding. The key is the UTF-8 bytes
 * of a 16-character string, and ciphertext travels as Base64 via `Base64Utils`. `Encrypt` pads the
 * plaintext's UTF-8 bytes with zero bytes up to a multiple of 16, and `Decrypt` strips trailing
 * zero bytes after decryption. As a result, plaintext that itself ends in zero bytes loses them on
 * a round trip. Both methods print the stack trace and return null on any error.
 */
package com.norravex.kits.utils;

import android.annotation.SuppressLint;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对称加密
 */
@SuppressLint("GetInstance")
public class AESUtils {

    /**
     * Sample run: encrypts a test string and decrypts a fixed Base64 value with the same key.
     */
    public static void main(final String[] args) {
        String testStr = "Hi, I'm secret!";
        String key = "1234567890abcdef";
        String str = Encrypt(testStr, key);
        System.out.println(str);
        str = Decrypt("LQ95s23+t6PK0mmokJFSYg==", key);
        System.out.println(str);
    }

    public static String Decrypt(final String String, final String key) {
        try {
            // This counts characters, not bytes: a 16-character key with non-ASCII characters
            // gives more than 16 UTF-8 bytes, `SecretKeySpec`/`init` then rejects it, and the
            // method returns null.
            if (0 != (key.length() - 16)) {
                throw new Exception("Key长度不是16位");
            }
            final byte[] text = Base64Utils.decode(String);
            byte[] keyBytes = key.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
            String cType = "AES/ECB/NoPadding";
            Cipher cipher = Cipher.getInstance(cType);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            // With `NoPadding` the decoded input must be a multiple of 16 bytes, otherwise
            // `doFinal` throws and null is returned.
            byte[] result = cipher.doFinal(text);
            String returnValue;
            int end = result.length;
            // Removes the zero bytes `Encrypt` added, e.g. "abc" was padded to 16 bytes, so 13 are
            // dropped here.
            while (end > 0 && result[end - 1] == 0) {
                end--;
            }
            returnValue = new String(result, 0, end, "UTF-8");
            return returnValue;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String Encrypt(final String source, final String key) {
        try {
            if (0 != (key.length() - 16)) {
                throw new Exception("Key长度不是16位");
            }
            byte[] keyBytes = key.getBytes("utf-8");

            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
            String cType = "AES/ECB/NoPadding";
            Cipher cipher;
            cipher = Cipher.getInstance(cType);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            final byte[] raw = source.getBytes("utf-8");
            // Rounds up to the next multiple of 16: 15 bytes become 16, 16 stay 16, 17 become 32,
            // and 0 stays 0.
            final byte[] encrypted = cipher.doFinal(Arrays.copyOf(raw, (raw.length + 15) / 16 * 16));
            final String s = Base64Utils.encode(encrypted);
            return s;
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 用'\0'补齐到16的整数倍
     */
    private static String flushRight(String String) {
        // Pads with '\0' characters to a multiple of 16 by character count. `repm` starts at 16
        // minus the length and is raised by 16 until it is non-negative, e.g. length 20 gives -4,
        // then 12, so 12 characters are added to reach 32; length 5 gets 11.
        int off = 16;
        if (0 == (String.length() % off)) {
            return String;
        }
        int repm = off - String.length();

        while (repm < 0) {
            repm = repm + off;
        }
        int i = repm + String.length();
        String s = "";
        if (String.length() < i) {
            for (int m = 0; m < (i - String.length()); m++) {
                s = s + (char) 0;
            }
        }
        String = String + s;
        return String;
    }
}
