package com.norravex.entity;

/**
 * description：微信用户信息
 * <p>
 * Parsed with Gson from the "remark" text of the WeChat login answer.
 */
public class WxUserBean {
    //    昵称
    private String nickname;
    //    头像地址
    private String userImg;

    public String getNickname() {
        return nickname;
    }

    public String getUserImg() {
        return userImg;
    }
}
