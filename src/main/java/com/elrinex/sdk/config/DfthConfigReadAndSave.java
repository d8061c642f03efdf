/*
 * Persists server-sent configuration sections in a private SharedPreferences file and applies them
 * to the shared DfthConfig. Each section is stored under its datasCode, together with a
 * datasCode_saveTime entry. updateConfig drops a section older than the stored one, writes the
 * rest, then parses it into the live config. DfthConfig.getConfig calls readConfig to overlay
 * every stored section on fresh defaults. Both paths go through apply, which maps a code to its
 * section class and leaves the section untouched when parsing fails.
 */
package com.elrinex.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 服务器下发配置的保存与读取。每份配置由 datasCode 区分（oauthConfig、ecgConfig、deviceConfig、payConfig，
 * 与 DfthConfig 的字段同名），datas 为该部分的 JSON，按 saveTime 只保留较新的一份。
 */
public class DfthConfigReadAndSave {
    /**
     * All sections share this one preferences file.
     */
    private static final String PREFERENCES_NAME = "dfth_sdk_config";
    private static final String SAVE_TIME_SUFFIX = "_saveTime";

    private static final Gson sGson = new Gson();

    /**
     * 本进程中是否已经从服务器更新过配置
     */
    private static volatile boolean sUpdated;

    public static boolean isUpdated() {
        return sUpdated;
    }

    /**
     * 保存一份服务器配置，并更新正在使用的 DfthConfig。比已保存的更旧的配置被忽略。
     */
    public static void updateConfig(String datas, String datasCode, long saveTime) {
        // Set before any checks, so isUpdated() turns true even for a null or stale update.
        sUpdated = true;
        if (datas == null || datasCode == null) {
            return;
        }
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            // With Long.MIN_VALUE as the default, the first save for a code always passes; an
            // equal saveTime also passes and overwrites.
            long oldTime = preferences.getLong(datasCode + SAVE_TIME_SUFFIX, Long.MIN_VALUE);
            if (saveTime < oldTime) {
                return;
            }
            // Editor.apply() changes the in-memory preferences at once and writes to disk later,
            // so a getConfig() that first runs in the next step already reads the new section.
            preferences.edit()
                    .putString(datasCode, datas)
                    .putLong(datasCode + SAVE_TIME_SUFFIX, saveTime)
                    .apply();
        }
        // Runs even without a Context, so the section still takes effect in memory without being
        // stored. Unknown codes are stored above but only logged here.
        apply(DfthConfig.getConfig(), datasCode, datas);
    }

    /**
     * 把已保存的各部分配置读进 config
     */
    static void readConfig(DfthConfig config) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }
        // Must list the same codes as the switch in apply; a code missing here is stored but never
        // reloaded.
        String[] codes = {"oauthConfig", "ecgConfig", "deviceConfig", "payConfig"};
        for (String code : codes) {
            String datas = preferences.getString(code, null);
            if (datas != null) {
                apply(config, code, datas);
            }
        }
    }

    private static void apply(DfthConfig config, String datasCode, String datas) {
        try {
            // A null parse result keeps the current section, and a syntax error is logged and also
            // keeps it.
            switch (datasCode) {
                case "oauthConfig":
                    DfthConfig.OauthConfig oauthConfig = sGson.fromJson(datas, DfthConfig.OauthConfig.class);
                    if (oauthConfig != null) config.oauthConfig = oauthConfig;
                    break;
                case "ecgConfig":
                    DfthConfig.ECGConfig ecgConfig = sGson.fromJson(datas, DfthConfig.ECGConfig.class);
                    if (ecgConfig != null) config.ecgConfig = ecgConfig;
                    break;
                case "deviceConfig":
                    DeviceConfig deviceConfig = sGson.fromJson(datas, DeviceConfig.class);
                    if (deviceConfig != null) config.deviceConfig = deviceConfig;
                    break;
                case "payConfig":
                    PayConfig payConfig = sGson.fromJson(datas, PayConfig.class);
                    if (payConfig != null) config.payConfig = payConfig;
                    break;
                default:
                    Logger.e("未知配置:" + datasCode);
                    break;
            }
        } catch (JsonSyntaxException e) {
            Logger.e("配置解析失败:" + datasCode + "," + e.getMessage());
        }
    }

    private static SharedPreferences getPreferences() {
        Context context = SdkApp.getContext();
        if (context == null) {
            return null;
        }
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
