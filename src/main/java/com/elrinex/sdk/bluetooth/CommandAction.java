/*
 * Base for actions that send one command to a device through DeviceActionHandle and may resend it.
 * perform writes the command once, then schedules up to mAgainCount resends 2000 ms apart, each
 * one rebinding this action as the listener for the command code. Resending stops early when the
 * action stops or when destroy clears the handle. Subclasses can override getCommand to change the
 * bytes that are sent.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.handle.DeviceActionHandle;

public abstract class CommandAction<T> extends Action<CommandCode, T> implements DeviceActionHandle.CommandEventListener {

    /**
     * Number of resends allowed after the first write; 0 sends the command once.
     */
    protected int mAgainCount;
    protected int mCurrentCount;
    protected DeviceActionHandle mHandle;

    public CommandAction(String name, CommandCode input, DeviceActionHandle handle) {
        this(name, input, handle, 0);
    }

    public CommandAction(String name, CommandCode input, DeviceActionHandle handle, int againCount) {
        super(name, 5000L, input);
        mAgainCount = againCount;
        mHandle = handle;
    }

    private void sendAgain() {

        if (mCurrentCount < mAgainCount) {
            // Each resend schedules the next one, so with mAgainCount 2 the command is written at
            // 0, 2000 and 4000 ms, unless the 5000 ms timeout stops the action first.
            DispatchUtils.performDelay(new DispatchTask() {

                @Override
                public void accept(Object o) throws Exception {
                    if (mHandle == null || mStop) { //没必要继续发送命令了
                        return;
                    }
                    sendCommand();
                    mCurrentCount++;
                    sendAgain();
                }
            }, 2000L);
        }

    }

    private void sendCommand() {
        byte[] cmd = getCommand();
        // Because the listener is bound before the write, a fast reply already finds it in place.
        mHandle.bindEventListener(mInputData, this);
        mHandle.write(cmd);
    }

    @Override
    protected void destroy() {
        mHandle = null;
    }

    protected byte[] getCommand() {
        return mInputData.getCommandBytes();
    }

    @Override
    protected void perform() {
        if (mHandle == null) {
            mErrorMessage = "蓝牙未连接";
            stop();
        } else {
            sendCommand();
            sendAgain();
        }
    }

}
