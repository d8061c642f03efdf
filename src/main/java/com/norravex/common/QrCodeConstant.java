/*
 * Path values of scanned QR codes, matched against the parsed URI path when a code is handled.
 */
package com.norravex.common;

public interface QrCodeConstant {
    /**
     * 邀请成员的二维码
     */
    String BIND_MEMBER = "/user/bind_member";

    /**
     * 医生二维码
     */
    String DOCTOR_QRCODE = "/doctor/qr_code";

    /**
     * 申请加入团队
     */
    String STUDIO_APPLY_QRCODE = "/studio/apply";
}
