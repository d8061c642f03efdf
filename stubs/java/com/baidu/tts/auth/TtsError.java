// Part of the stand-in for the Baidu TTS SDK, which no registry here serves: com.baidu.tts.auth.TtsError.
package com.baidu.tts.auth;

/**
 * Part of the Baidu TTS stand-in (see com.baidu.tts.client.SpeechSynthesizer): why an
 * authorisation check failed.
 */
public class TtsError {

    private final String detailMessage;

    TtsError(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public String getDetailMessage() {
        return detailMessage;
    }
}
