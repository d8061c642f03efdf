// Stand-in for com.baidu.tts.client.SpeechSynthesizer of the Baidu TTS SDK, which no registry here
// serves: it hands the text on to Android's TextToSpeech. The app id and keys (manifest meta-data
// placeholders) are kept but checked by no one; the model file paths are not read.
package com.baidu.tts.client;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.baidu.tts.auth.AuthInfo;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_SPEAKER = "spk";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";

    private static final int OK = 0;
    private static final int ERROR_NOT_INITIALIZED = -1;
    private static final int ERROR_TEXT_EMPTY = -2;
    private static final int ERROR_NO_CONTEXT = -3;
    private static final int ERROR_SPEAK = -4;

    private static SpeechSynthesizer sInstance;

    private Context mContext;
    private final Map<String, String> mParams = new HashMap<>();
    private String mAppId;
    private String mApiKey;
    private String mSecretKey;
    private TextToSpeech mTts;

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

    public synchronized int initTts(TtsMode mode) {
        if (mContext == null) {
            return ERROR_NO_CONTEXT;
        }
        if (mTts == null) {
            mTts = new TextToSpeech(mContext.getApplicationContext(), status -> { });
        }
        return OK;
    }

    /**
     * Parameters are only stored, so the speaker and mix mode change nothing and the system voice
     * speaks, unlike Baidu's SDK, where they choose the voice and synthesis mode.
     */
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

    /** The system engine needs no key: every authorisation succeeds. */
    public synchronized AuthInfo auth(TtsMode mode) {
        return AuthInfo.success();
    }

    public synchronized int speak(String text) {
        if (mTts == null) {
            return ERROR_NOT_INITIALIZED;
        }
        if (TextUtils.isEmpty(text)) {
            return ERROR_TEXT_EMPTY;
        }
        return mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(text.hashCode())) == TextToSpeech.SUCCESS ? OK : ERROR_SPEAK;
    }

    /**
     * Pausing here stops the speech and resume() does nothing, so paused speech never carries on,
     * unlike Baidu's SDK, where resume() continues it.
     */
    public synchronized int pause() {
        return stop();
    }

    public synchronized int resume() {
        return OK;
    }

    public synchronized int stop() {
        if (mTts != null) {
            mTts.stop();
        }
        return OK;
    }

    public synchronized int release() {
        if (mTts != null) {
            mTts.shutdown();
            mTts = null;
        }
        mParams.clear();
        return OK;
    }
}
