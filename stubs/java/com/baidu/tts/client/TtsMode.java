// Stand-in for com.baidu.tts.client.TtsMode of the Baidu TTS SDK, which no registry here serves.
package com.baidu.tts.client;

/**
 * Stand-in for Baidu TTS's TtsMode (com.baidu.tts.client), which no registry here serves. Only the
 * mode the app uses is here: MIX, offline and online together, online first.
 */
public enum TtsMode {
    MIX
}
