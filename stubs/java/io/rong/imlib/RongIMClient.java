// Stand-in for io.rong.imlib.RongIMClient of RongCloud IM, which no registry here serves.
package io.rong.imlib;

import io.rong.imlib.model.Message;

/**
 * Stand-in for RongCloud's RongIMClient: only the callbacks, listeners and error codes the app
 * uses with io.rong.imkit.RongIM.
 */
public class RongIMClient {

    /** Why a call failed. */
    public enum ErrorCode {
        /** Nobody is connected (RongIM.connect has not succeeded, or the user logged out or was kicked off). */
        NOT_CONNECTED
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback {
        /** The token is not one the service gave out (see io.rong.imkit.RongServer). */
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);
    }

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            CONNECTED,
            DISCONNECTED,
            CONNECTING,
            /** The same user connected from another device, which ends this connection. */
            KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /**
         * @param left how many more messages of the same batch follow this one
         * @return whether the listener handled the message
         */
        boolean onReceived(Message message, int left);
    }
}
