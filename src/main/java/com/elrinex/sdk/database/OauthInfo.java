/*
 * Holds one authorization record for Sugar ORM to persist. Each field maps to a named column, and
 * the appid column is marked unique, so the table keeps at most one row per client id.
 */
package com.elrinex.sdk.database;

import com.orm.dsl.Column;
import com.orm.dsl.Table;
import com.orm.dsl.Unique;

import java.io.Serializable;

/**
 * 授权表
 */

@Table
public class OauthInfo implements Serializable {


    /**
     * Of the shown members, only the five-argument constructor assigns this; it has no getter or
     * setter. RealLocalDatabase looks rows up through this appid column.
     */
    @Column(name = "appid")
    @Unique
    private String mClientId;

    @Column(name = "code")
    private String mCode; //授权码

    @Column(name = "accessToken")
    private String mAccessToken;

    @Column(name = "exprieTime")
    private long mExprieTime;

    @Column(name = "orgId")
    private String mOrgId;

    @Column(name = "userId")
    private String mUserId;


    /**
     * Sugar ORM uses this no-argument constructor to build instances when it reads rows.
     */
    public OauthInfo() {

    }

    /**
     * Leaves the access token null until setAccessToken is called.
     */
    public OauthInfo(String clientId, String code, String userId, long exprieTime, String orgId) {
        this.mClientId = clientId;
        this.mCode = code;
        this.mUserId = userId;
        this.mExprieTime = exprieTime;
        this.mOrgId = orgId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getCode() {
        return mCode;
    }

    public long getExprieTime() {
        return mExprieTime;
    }


    public String getOrgId() {
        return mOrgId;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setAccessToken(String accessToken) {
        this.mAccessToken = accessToken;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public void setExprieTime(long exprieTime) {
        this.mExprieTime = exprieTime;
    }


    public void setOrgId(String orgId) {
        this.mOrgId = orgId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }


    @Override
    public String toString() {
        // Prints only the appid, code and access token; the expiry, org id and user id are left
        // out.
        return String.format("appid=%s,code = %s,accessToken=%s", mClientId, mCode, mAccessToken);
    }
}
