// Stand-in for io.rong.message.FileMessage of RongCloud IM, which no registry here serves.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for RongCloud's file message: a local file.
 */
public class FileMessage extends MessageContent {

    private final Uri localPath;

    private FileMessage(Uri localPath) {
        this.localPath = localPath;
    }

    public static FileMessage obtain(Uri localPath) {
        return new FileMessage(localPath);
    }

    public Uri getLocalPath() {
        return localPath;
    }
}
