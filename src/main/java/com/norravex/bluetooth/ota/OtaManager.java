/*
 * Abstract base for firmware-upgrade managers. init validates the image file and stores it with
 * the progress listener, and subclasses implement reset, connect-and-start, raw message sending
 * and stop. init must run before start, because subclasses read mFile and report through listener.
 */
package com.norravex.bluetooth.ota;

import android.bluetooth.BluetoothDevice;

import com.norravex.bluetooth.ota.listener.OtaScheduleListener;

import java.io.File;

public abstract class OtaManager {

    protected File mFile;

    public OtaScheduleListener listener;

    /**
     * Throws NullPointerException if the listener is null, or the file is null, missing or empty.
     * mFile is assigned before the file checks, but listener is stored only after all checks pass.
     */
    public void init(File mFile, OtaScheduleListener listener) {
        if (listener == null) {
            throw new NullPointerException("OtaScheduleListener为空");
        }
        this.mFile = mFile;
        if (this.mFile == null || !this.mFile.exists()) {
            throw new NullPointerException("bin文件不存在:");
        }
        if (this.mFile.length() == 0) {
            throw new NullPointerException("bin文件长度为0:");
        }
        this.listener = listener;
    }

    //重置
    public abstract void reset();

    //发送消息
    public abstract void sendMessage(byte[] msg);

    //开始升级
    public abstract void start(String address);

    public abstract void start(BluetoothDevice device);

    //停止升级
    public abstract void stop();
}
