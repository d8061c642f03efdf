/*
 * Keeps the current OAuth record in a static singleton backed by DfthLocalDatabase and answers
 * whether requests may proceed. init must run first: it loads the stored record, and every static
 * method reads through sInstance. isOauthSuccess and assertOauth check the config flags, the
 * cached record and its expiry time. updateOauthInfo writes a new record to the database and then
 * to the cache.
 */
package com.elrinex.sdk.network;

import com.elrinex.sdk.DfthAuthException;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.database.OauthInfo;

/**
 * OAuth认证信息管理类
 */

public class OauthManager {

    private static OauthManager sInstance;

    private DfthLocalDatabase mDatabase;

    private OauthInfo mOauthInfo;

    private OauthManager(DfthLocalDatabase database) {
        this.mDatabase = database;
        mOauthInfo = mDatabase.getOAuthInfo();
    }

    public static OauthInfo getOauthInfo() {
        return sInstance.mOauthInfo;
    }

    public static void init(DfthLocalDatabase database) {
        sInstance = new OauthManager(database);
    }

    private static boolean isExprie() {
        // With the expire flag off this reports expired, so isOauthSuccess returns false whenever
        // oauth is on and that flag is off.
        if (!DfthConfig.getConfig().oauthConfig.expire) {
            return true;
        }
        // Compares the expiry time with wall-clock milliseconds; an equal value counts as not
        // expired.
        if (System.currentTimeMillis() > sInstance.mOauthInfo.getExprieTime()) {
            return true;
        }
        return false;
    }

    /**
     * 获取没有认证成功的原因
     */
    private static String getFailedString() {
        // Reasons are checked in order: no record, expired, otherwise a generic failure such as a
        // missing token.
        if (!isOauthSuccess()) {
            if (getOauthInfo() == null) {
                return "未认证";
            } else {
                if (isExprie()) {
                    return "认证过期";
                } else {
                    return "认证失败";
                }
            }
        } else {
            return "";
        }
    }

    public static boolean isOauthSuccess() {
        // With the oauth flag off every check passes, whatever the stored record holds.
        if (!DfthConfig.getConfig().oauthConfig.oauth) {
            return true;
        }
        if (getOauthInfo() == null) {
            return false;
        } else if (isExprie()) {
            return false;
        } else {
            return getOauthInfo().getAccessToken() != null;
        }
    }

    /**
     * 如果没有认证成功则抛出异常。
     */
    public static void assertOauth() {
        if (!OauthManager.isOauthSuccess()) {
            throw new DfthAuthException(getFailedString());
        }
    }

    public static void updateOauthInfo(OauthInfo oauthInfo) {
        // A null record is ignored and the cache is kept; the database inserts or updates
        // depending on whether a row already exists.
        if (oauthInfo != null) {
            if (sInstance.mDatabase.getOAuthInfo() == null) {
                sInstance.mDatabase.saveOauthInfo(oauthInfo);
            } else {
                sInstance.mDatabase.updateOAuthInfo(oauthInfo);
            }
            sInstance.mOauthInfo = oauthInfo;
        }
    }

}
