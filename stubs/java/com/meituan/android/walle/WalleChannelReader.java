package com.meituan.android.walle;

import android.content.Context;

/**
 * Stand-in for Meituan Walle's WalleChannelReader, which no registry here serves. The real class
 * reads the channel written into the APK signing block; this stand-in reads no APK signing block
 * and always returns the default channel the caller passes.
 */
public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
