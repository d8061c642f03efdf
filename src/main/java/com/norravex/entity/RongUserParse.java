/*
 * Splits an id of the form prefix_userId_loginName on underscores: a prefix of "u" marks a
 * non-doctor, and any other prefix leaves isDoctor true. Input that does not split cleanly is
 * caught and logged, so the object is still built with whatever fields were filled before the
 * failure.
 */
package com.norravex.entity;

public class RongUserParse {

    private boolean isDoctor = true;
    private String userId;
    private String ryUserId;
    private String loginName;

    public static RongUserParse newInstance(String ryUserId) {
        return new RongUserParse(ryUserId);
    }

    public boolean isDoctor() {
        return isDoctor;
    }

    public void setDoctor(boolean doctor) {
        isDoctor = doctor;
    }

    public String getUserId() {
        return userId;
    }

    public String getRyUserId() {
        return ryUserId;
    }

    public void setRyUserId(String ryUserId) {
        this.ryUserId = ryUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * "u_42" sets isDoctor false and userId "42", then split[2] throws and loginName stays null;
     * "d_7_a_b" gives loginName "a"; a null id throws before any split, leaving isDoctor true.
     */
    public RongUserParse(String ryUserId) {
        this.ryUserId = ryUserId;
        try {
            String[] split = ryUserId.split("_");
            if (split[0].equals("u")) {
                isDoctor = false;
            }
            userId = split[1];
            loginName = split[2];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
