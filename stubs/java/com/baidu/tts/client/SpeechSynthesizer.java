// Stand-in for com.baidu.tts.client.SpeechSynthesizer of the Baidu TTS SDK, which no registry here serves.
package com.baidu.tts.client;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.tts.auth.AuthInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Baidu TTS's SpeechSynthesizer (com.baidu.tts.client), which no registry here
 * serves; the speech engine is the device's. Only what the app calls is here. It keeps the
 * context, parameters and keys it is given; auth(...) checks that an app id and both keys were
 * set; speak(text) plays no sound but records the text (getSpokenTexts(), and the log under the
 * tag "SpeechSynthesizer") once initTts(...) has run, and answers a negative error code before
 * that or for an empty text. As no sound plays, each text is done at once, so pause(), resume()
 * and stop() find nothing to act on. release() ends the engine until the next initTts(...).
 */
public class SpeechSynthesizer {

    private static final String TAG = "SpeechSynthesizer";

    /** 离线文本模型文件路径 */
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    /** 离线声学模型文件路径 */
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    /** 发音人，"0" 为普通女声 */
    public static final String PARAM_SPEAKER = "spk";
    /** 离在线融合时的策略 */
    public static final String PARAM_MIX_MODE = "mix_mode";
    /** 融合策略：WIFI 下在线，其余离线 */
    public static final String MIX_MODE_DEFAULT = "DEFAULT";

    /** 成功 */
    private static final int OK = 0;
    /** 引擎未初始化 */
    private static final int ERROR_NOT_INITIALIZED = -1;
    /** 文本为空 */
    private static final int ERROR_TEXT_EMPTY = -2;
    /** 未设置 context */
    private static final int ERROR_NO_CONTEXT = -3;

    private static SpeechSynthesizer sInstance;

    private Context mContext;
    private final Map<String, String> mParams = new HashMap<>();
    private String mAppId;
    private String mApiKey;
    private String mSecretKey;
    private TtsMode mMode;
    private final List<String> mSpokenTexts = new ArrayList<>();

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer getInstance() {
        if (sInstance == null) {
            sInstance = new SpeechSynthesizer();
        }
        return sInstance;
    }

    public synchronized void setContext(Context context) {
        mContext = context;
    }

    /** 初始化引擎，成功返回 0 */
    public synchronized int initTts(TtsMode mode) {
        if (mContext == null) {
            return ERROR_NO_CONTEXT;
        }
        mMode = mode;
        return OK;
    }

    public synchronized int setParam(String key, String value) {
        mParams.put(key, value);
        return OK;
    }

    public synchronized int setAppId(String appId) {
        mAppId = appId;
        return OK;
    }

    public synchronized int setApiKey(String apiKey, String secretKey) {
        mApiKey = apiKey;
        mSecretKey = secretKey;
        return OK;
    }

    /**
     * 检查授权：需要已设置 app id（非 0）和两个 key
     */
    public synchronized AuthInfo auth(TtsMode mode) {
        if (TextUtils.isEmpty(mAppId) || "0".equals(mAppId)) {
            return AuthInfo.failure("app id is not set");
        }
        if (TextUtils.isEmpty(mApiKey) || TextUtils.isEmpty(mSecretKey)) {
            return AuthInfo.failure("api key or secret key is not set");
        }
        return AuthInfo.success();
    }

    /** 合成并播放；成功返回 0，出错返回负数 */
    public synchronized int speak(String text) {
        if (mMode == null) {
            return ERROR_NOT_INITIALIZED;
        }
        if (TextUtils.isEmpty(text)) {
            return ERROR_TEXT_EMPTY;
        }
        mSpokenTexts.add(text);
        Log.i(TAG, "speak: " + text);
        return OK;
    }

    public synchronized int pause() {
        return OK;
    }

    public synchronized int resume() {
        return OK;
    }

    public synchronized int stop() {
        return OK;
    }

    /** 释放引擎，之后需重新 initTts */
    public synchronized int release() {
        mMode = null;
        mParams.clear();
        return OK;
    }

    /** 本进程中已播报的文本，按先后顺序 */
    public synchronized List<String> getSpokenTexts() {
        return new ArrayList<>(mSpokenTexts);
    }
}
