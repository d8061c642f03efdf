/*
 * String keys, one per device kind, named for text-to-speech sounds; each value repeats its field
 * name exactly.
 */
package com.norravex.business.health.device;

/**
 * 设备模块的常量
 */

public interface Constants {
    String sugar_tts_sound = "sugar_tts_sound";
    String breathe_tts_sound = "breathe_tts_sound";
    String pressure_tts_sound = "pressure_tts_sound";
    String ua_tts_sound = "ua_tts_sound";//尿酸
    String weighing_scale_tts_sound = "weighing_scale_tts_sound";//体重计
    String heart_rate_tts_sound = "heart_rate_tts_sound";//心率
    String oxygen_tts_sound = "oxygen_tts_sound";//血氧
    String hdl_tts_sound = "hdl_tts_sound";//心脏仪
    String tk_ecg_tts_sound = "tk_ecg_tts_sound";//心电仪
}
