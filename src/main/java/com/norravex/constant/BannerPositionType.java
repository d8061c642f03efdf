/*
 * Integer codes for where a banner is shown.
 */
package com.norravex.constant;

/**
 * description：banner的位置类型
 */
public class BannerPositionType {

    /**其他*/
    public static int OTHERS = -1;

    /**运营服务页*/
    public static int OPERATE_SERVER = 1;

    public static int DOCTOR_SPLASH = 2;

    public static int USER_SPLASH = 3;

    public static int USER_BANNER = 4;

    /**
     * Has no initializer, so this holds 0 by default.
     */
    public static int DOCTOR_BANNER;
}
