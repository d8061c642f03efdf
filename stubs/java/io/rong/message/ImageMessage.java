// Stand-in for io.rong.message.ImageMessage of RongCloud IM, which no registry here serves.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for RongCloud's image message: a thumbnail and the image (the stand-in shows the
 * thumbnail and keeps no more), and an extra string (the doctors' side sends cards as image
 * messages with JSON there).
 */
public class ImageMessage extends MessageContent {

    private final Uri thumUri;
    private String extra;

    private ImageMessage(Uri thumUri, Uri localUri) {
        this.thumUri = thumUri;
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return new ImageMessage(thumUri, localUri);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    /**
     * Whether the image goes as it is rather than scaled down. The stand-in uploads nothing and
     * keeps the image where it is, so both ways are the same here.
     */
    public void setIsFull(boolean isFull) {
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
