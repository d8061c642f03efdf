// Stand-in for io.rong.imlib.IRongCallback of RongCloud IM, which no registry here serves.
package io.rong.imlib;

import io.rong.imlib.model.Message;

/**
 * Stand-in for RongCloud's send callbacks.
 */
public interface IRongCallback {

    interface ISendMessageCallback {
        /** The message is in the local conversation store. */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    /**
     * For images, files and voice. The stand-in uploads nothing (the file stays where it is), so
     * there is no progress to report beyond the send callback.
     */
    interface ISendMediaMessageCallback extends ISendMessageCallback {
    }
}
