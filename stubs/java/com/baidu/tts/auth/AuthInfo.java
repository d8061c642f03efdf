// Stand-in for com.baidu.tts.auth.AuthInfo of the Baidu TTS SDK, which no registry here serves.
package com.baidu.tts.auth;

/**
 * Stand-in for Baidu TTS's AuthInfo (com.baidu.tts.auth), which no registry here serves: the
 * result of SpeechSynthesizer.auth(...), a success or a failure with its error.
 */
public class AuthInfo {

    private final TtsError ttsError;

    private AuthInfo(TtsError ttsError) {
        this.ttsError = ttsError;
    }

    public static AuthInfo success() {
        return new AuthInfo(null);
    }

    public static AuthInfo failure(String detailMessage) {
        return new AuthInfo(new TtsError(detailMessage));
    }

    public boolean isSuccess() {
        return ttsError == null;
    }

    /** 失败原因，成功时为 null */
    public TtsError getTtsError() {
        return ttsError;
    }
}
