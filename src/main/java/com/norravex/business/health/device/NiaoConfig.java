/*
 * Builds MD5-based request signatures from a fixed app key and secret, plus a user binding id.
 * getSign hashes the key pair, takes characters 8–23 of that hex, appends ":" and the timestamp,
 * and hashes again. getCheck hashes the app key, characters 10–29 of that sign, ":" and the same
 * timestamp.
 */
package com.norravex.business.health.device;

import com.norravex.business.health.HealthDataInjector;

import java.math.BigInteger;
import java.security.MessageDigest;

public class NiaoConfig {
    public static String appKey = "YOUR_APP_KEY";

    /**
     * sign = Md5(Md5(appKey+":"+secretKey).substring(8,24)+":"+timestamp);
     **/
    public static String getSign(long timestamp) {
        String secretKey = "YOUR_SECRET_KEY";
        String signText = appKey + ":" + secretKey;
        String signMd5 = getMD5(signText);

        signMd5 = getMD5(signMd5.substring(8, 24) + ":" + timestamp);
        return signMd5;
    }

    /**
     * check = Md5(appKey+sign.substring(10,30)+":"+timestamp);
     *
     * @param sign
     * @param timestamp
     * @return
     */
    public static String getCheck(String sign, long timestamp) {
        // Needs a sign of at least 30 characters; getSign's 32-character hex output meets that.
        String signPart = sign.substring(10, 30);
        String subString = appKey + signPart;

        String checkSign = subString + ":" + timestamp;
        String check = getMD5(checkSign);
        return check;
    }


    /**
     * 生成Md5
     *
     * @param md5
     * @return
     */
    private static String getMD5(String md5) {
        String s = null;
        // Null input returns null; a hashing failure returns an empty string.
        if (null != md5) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(md5.getBytes());
                byte tmp[] = md.digest(); // MD5 的计算结果是一个 128 位的长整数，
                s = new BigInteger(1, tmp).toString(16);
                // 补足前导零，保持 32 位十六进制
                while (s.length() < 32) {
                    s = "0" + s;
                }
            } catch (Exception e) {
                s = "";
                e.printStackTrace();
            }
        }

        return s;
    }

    public static String getUserBind() {
        // Characters 8–15 of the login name's hash, followed by the member id. A null login name
        // makes getMD5 return null, and substring then throws.
        return getMD5(HealthDataInjector.getInstance().getCurrentLoginName()).substring(8, 16) + HealthDataInjector.getInstance().getCurrentMember().getId();
    }
}
