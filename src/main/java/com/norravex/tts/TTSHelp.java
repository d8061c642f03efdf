/*
 * Gives callers a small playback front end over BaiduTtsHelp, plus a voice on/off switch stored
 * per device type. play, release and stop pass straight through, and play first checks for a
 * network. getSound and setSound map DeviceConfig's selected index to a preference key for the
 * selected device type, such as oxygen_tts_sound, so each device type keeps its own setting.
 */
package com.norravex.tts;

import android.app.Activity;

import com.norravex.business.health.device.Constants;
import com.norravex.business.health.device.DeviceConfig;
import com.norravex.entity.DeviceBean;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.NetworkUtil;
import com.norravex.kits.utils.PreferencesUtil;

public class TTSHelp implements Constants{
    /**
     * The network is checked here and again inside BaiduTtsHelp, both before init and before
     * speaking.
     */
    public static void play(Activity activity, String text) {
        if (NetworkUtil.haveNetwork(activity)) {
            BaiduTtsHelp.init(activity, text);
        }
    }

    /**
     * 释放
     */
    public static void release() {
        BaiduTtsHelp.release();
    }

    public static void stop() {
        // Delegates to BaiduTtsHelp.stop, which catches its own exceptions.
        BaiduTtsHelp.stop();
    }

    /**
     * Each known device index reads its own key and defaults to true when nothing is stored; any
     * other index returns false without reading preferences. Example: with BLOOD_SUGAR selected
     * and no stored value, sugar_tts_sound is missing, so the result is true.
     */
    public static boolean getSound() {
        int state = DeviceConfig.getSelectIndex();
        boolean tts;
        if (state == DeviceBean.BLOOD_OXYGEN) {
            tts = PreferencesUtil.getBoolean(BaseApp.getApp(), "oxygen_tts_sound", true);
        } else if (state == DeviceBean.BLOOD_SUGAR) {
            tts = PreferencesUtil.getBoolean(BaseApp.getApp(), "sugar_tts_sound", true);
        } else if (state == DeviceBean.UA) {
            tts = PreferencesUtil.getBoolean(BaseApp.getApp(), "ua_tts_sound", true);
        } else if (state == DeviceBean.HDL) {
            tts = PreferencesUtil.getBoolean(BaseApp.getApp(), "hdl_tts_sound", true);
        } else if (state == DeviceBean.BLOOD_PRESSURE) {
            tts = PreferencesUtil.getBoolean(BaseApp.getApp(), "pressure_tts_sound", true);
        } else if (state == DeviceBean.WEIGHT_SCALE) {
            tts = PreferencesUtil.getBoolean(BaseApp.getApp(), "weighing_scale_tts_sound", true);
        } else if (state == DeviceBean.TK_ECG) {
            tts = PreferencesUtil.getBoolean(BaseApp.getApp(), "tk_ecg_tts_sound", true);
        } else if (state == DeviceBean.BREATHE) {
            tts = PreferencesUtil.getBoolean(BaseApp.getApp(), "breathe_tts_sound", true);
        } else if (state == DeviceBean.HEART_RATE) {
            tts = PreferencesUtil.getBoolean(BaseApp.getApp(), "heart_rate_tts_sound", true);
        } else tts = false;
        return tts;
    }

    /**
     * Toggles the setting by writing the inverse of getSound under the same key. Example: with HDL
     * selected and nothing stored, getSound gives true, so false is written to hdl_tts_sound. An
     * unknown index writes nothing.
     */
    public static void setSound() {
        boolean tts = !getSound();
        int state = DeviceConfig.getSelectIndex();
        if (state == DeviceBean.BLOOD_OXYGEN) {
            PreferencesUtil.putBoolean(BaseApp.getApp(), "oxygen_tts_sound", tts);
        } else if (state == DeviceBean.BLOOD_SUGAR) {
            PreferencesUtil.putBoolean(BaseApp.getApp(), "sugar_tts_sound", tts);
        } else if (state == DeviceBean.UA) {
            PreferencesUtil.putBoolean(BaseApp.getApp(), "ua_tts_sound", tts);
        } else if (state == DeviceBean.HDL) {
            PreferencesUtil.putBoolean(BaseApp.getApp(), "hdl_tts_sound", tts);
        } else if (state == DeviceBean.BLOOD_PRESSURE) {
            PreferencesUtil.putBoolean(BaseApp.getApp(), "pressure_tts_sound", tts);
        } else if (state == DeviceBean.WEIGHT_SCALE) {
            PreferencesUtil.putBoolean(BaseApp.getApp(), "weighing_scale_tts_sound", tts);
        } else if (state == DeviceBean.TK_ECG) {
            PreferencesUtil.putBoolean(BaseApp.getApp(), "tk_ecg_tts_sound", tts);
        } else if (state == DeviceBean.BREATHE) {
            PreferencesUtil.putBoolean(BaseApp.getApp(), "breathe_tts_sound", tts);
        } else if (state == DeviceBean.HEART_RATE) {
            PreferencesUtil.putBoolean(BaseApp.getApp(), "heart_rate_tts_sound", tts);
        }
    }
}
