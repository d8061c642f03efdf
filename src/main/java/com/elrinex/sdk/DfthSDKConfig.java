/*
 * Holds the SDK's settings in one process-wide instance: storage root, log tag and levels,
 * database name and version, network base URL, client credentials, server type, and the point
 * switch with its ids. Whichever of getConfig or getFormalConfig runs first creates the instance
 * under the class lock. Every later call to either one returns that same object and ignores its
 * arguments. The setters return this so they can be chained after creation. DfthSDKManager reads
 * these values while it builds its database, network and point components, so settings meant for
 * those components have to be in place before then.
 */
package com.elrinex.sdk;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.elrinex.sdk.Others.Utils.Logger.LogLevel;

public class DfthSDKConfig {

    /**
     * The fully qualified class name of DfthSDKManager is the shared default for the folder, the
     * log tag and the database name. For example, rootPath defaults to the external storage path
     * plus "/com.elrinex.sdk.DfthSDKManager".
     */
    private static final String SDK_NAME = DfthSDKManager.class.getName();
    /**
     * Shared instance, created lazily by getConfig or getFormalConfig and never replaced
     * afterwards.
     */
    private static DfthSDKConfig mConfig;

    private String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + SDK_NAME; // path to app storage
    private String logTag = SDK_NAME; // log tag
    private boolean debugEnable = true; // enable debug info
    private LogLevel logLevel = LogLevel.FULL; // logLevel
    /**
     * Compared as an android.util.Log priority; only that level and above would go to the file.
     */
    private int log2FileLevel = Log.ERROR; // write log to file level
    private String DBName = SDK_NAME; // database name
    private int DBVersion = 1; // database version
    private String netBaseUrl = "http://api.sdk.example "; // base url
    private String mAppSecret;
    private String mClientId;
    private boolean point;
    private String pointChannelId;
    private String pointAppId;
    private int mServer;

    /**
     * Keeps every field default; getFormalConfig uses it.
     */
    private DfthSDKConfig() {
    }

    /**
     * A null rootPath, logTag, DBName or netBaseUrl keeps the field default. logLevel,
     * log2FileLevel and DBVersion are always overwritten, so passing 0 as DBVersion replaces the
     * default 1.
     */
    private DfthSDKConfig(Context context, String rootPath, String logTag, LogLevel logLevel,
                          int log2FileLevel, String DBName, int DBVersion, String netBaseUrl) {
        if (rootPath != null) {
            this.rootPath = rootPath;
        }
        if (logTag != null) {
            this.logTag = logTag;
        }
        this.logLevel = logLevel;
        this.log2FileLevel = log2FileLevel;
        if (DBName != null) {
            this.DBName = DBName;
        }
        this.DBVersion = DBVersion;
        if (netBaseUrl != null) {
            this.netBaseUrl = netBaseUrl;
        }
    }

    public String getAppSecret() {
        return mAppSecret;
    }

    public String getClientId() {
        return mClientId;
    }

    /**
     * The arguments take effect only when no instance exists yet. If getFormalConfig or an earlier
     * getConfig already ran, the existing instance comes back unchanged.
     */
    public static DfthSDKConfig getConfig(Context context, String rootPath, String logTag,
                                          LogLevel logLevel, int log2FileLevel, String databaseName, int databaseVersion,
                                          String netBaseUrl) {
        synchronized (DfthSDKConfig.class) {
            if (mConfig == null) {
                mConfig = new DfthSDKConfig(context, rootPath, logTag, logLevel, log2FileLevel, databaseName, databaseVersion,
                        netBaseUrl);
            }

            return mConfig;
        }
    }

    /**
     * Returns the shared instance, creating it with all defaults if none exists.
     * DfthSDKManager.getManager falls back to this when initWithConfig was not used.
     */
    public static DfthSDKConfig getFormalConfig() {
        synchronized (DfthSDKConfig.class) {
            if (mConfig == null) {
                mConfig = new DfthSDKConfig();
            }
            return mConfig;
        }
    }

    public String getDBName() {
        return DBName;
    }

    public int getDBVersion() {
        return DBVersion;
    }

    public int getLog2FileLevel() {
        return log2FileLevel;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public String getLogTag() {
        return logTag;
    }

    public String getNetBaseUrl() {
        return netBaseUrl;
    }

    public String getPointAppId() {
        return pointAppId;
    }

    public String getPointChannelId() {
        return pointChannelId;
    }

    public String getRootPath() {
        return rootPath;
    }

    public int getServer() {
        return mServer;
    }

    public boolean isDebugEnable() {
        return debugEnable;
    }

    public boolean isPoint() {
        return point;
    }

    /**
     * The client id and secret have no defaults. DfthSDKManager passes them to the local database
     * and to the network builder during onInit, so set them before that call.
     */
    public DfthSDKConfig setClientId(String clientId) {
        mClientId = clientId;
        return this;
    }

    public DfthSDKConfig setClientSecret(String appSecret) {
        mAppSecret = appSecret;
        return this;
    }

    public DfthSDKConfig setDBName(String dBName) {
        DBName = dBName;
        return this;
    }

    public DfthSDKConfig setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
        return this;
    }

    public DfthSDKConfig setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public DfthSDKConfig setLogTag(String logTag) {
        this.logTag = logTag;
        return this;
    }

    public DfthSDKConfig setPoint(boolean point) {
        this.point = point;
        return this;
    }

    public DfthSDKConfig setPointAppId(String pointAppId) {
        this.pointAppId = pointAppId;
        return this;
    }

    public DfthSDKConfig setPointChannelId(String pointChannelId) {
        this.pointChannelId = pointChannelId;
        return this;
    }

    /**
     * Unlike the constructor, the setters store null exactly as given.
     */
    public DfthSDKConfig setRootPath(String rootPath) {
        this.rootPath = rootPath;
        return this;
    }

    public DfthSDKConfig setServerType(int type) {
        mServer = type;
        return this;
    }

    /**
     * Only the stored field changes; a network client that was already built keeps the URL it was
     * given.
     */
    public DfthSDKConfig setbaseUrl(String baseUrl) {
        netBaseUrl = baseUrl;
        return this;
    }

}
