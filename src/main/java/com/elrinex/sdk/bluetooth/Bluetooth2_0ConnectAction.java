/*
 * Classic Bluetooth connection. connect() runs a pairing action synchronously to get a socket and
 * then builds the handle, whose constructor calls initHandle to start a reader thread. The reader
 * polls the socket, passes received bytes to onDataChange, and while the device state is 12 sends
 * a handshake after each 2 s of silence. write() goes straight to the socket output stream.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothSocket;

import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.device.InnerDfthDevice;

import java.io.IOException;
import java.io.OutputStream;

/**
 * @description 2.0蓝牙连接
 *
 */
public class Bluetooth2_0ConnectAction extends BluetoothConnectAction {

    private BluetoothSocket mSocket;
    private ReadThread mReadThread;

    public Bluetooth2_0ConnectAction(InnerDfthDevice device, int deviceType) {
        super("2.0蓝牙连接任务", device, deviceType);
    }

    private BluetoothSocket pair() {
        // The pairing action runs on this thread with the same timeout, so connect() blocks until
        // it yields a socket or null.
        BluetoothPairedAction action = new BluetoothPairedAction(mTimeOut, mInputData.getDevice(), mDeviceType);
        action.run();
        mSocket = action.getReturnData();
        return mSocket;
    }

    @Override
    protected void connect() {
        try {
            mSocket = pair();
            if (mSocket == null) {
                callBackData(null, "连接超时");
                return;
            }
            createHandle();

        } catch (Exception e) {
            callBackData(null, e.getMessage());
        }
    }

    @Override
    protected void disconnect() {
        // Closing the socket reports state 11 to the handle's listeners; the reader then stops at
        // its next loop check.
        if (mSocket != null) {
            IOUtils.closeSlient(mSocket);
            onStateChange(11);
        }

        if (mReadThread != null) {
            mReadThread.cancel();
        }

    }

    @Override
    protected void initHandle() {
        mReadThread = new ReadThread();
        mReadThread.start();
    }

    @Override
    protected void write(byte[] datas) {
        try {
            OutputStream os = mSocket.getOutputStream();
            os.write(datas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class ReadThread extends Thread {

        private volatile boolean running = true;
        private byte[] buffer = new byte[1024];
        private int mCheckCount;
        private long mCheckTime;

        void cancel() {
            running = false;
        }

        void check() throws IOException {
            if (mInputData.getDeviceState() != 12) {
                mCheckCount = 0;
                mCheckTime = System.currentTimeMillis();
                return;
            }

            long time = System.currentTimeMillis() - mCheckTime;
            // Example: after 2 s of silence handshake one is sent, and after 4 s handshake two. At
            // 6 s the count is 2, so it throws, and run() turns that into a disconnect.
            if (time >= 2000) {
                if (mCheckCount >= 2) {
                    throw new IOException("发送超时");
                }
                mCheckCount++;
                mCheckTime = System.currentTimeMillis();
                write(CommandCode.HAND_SHOCK.getCommandBytes());
            }
        }

        @Override
        public void run() {
            mCheckTime = System.currentTimeMillis();
            while (running) {
                int len = -1;
                try {
                    // Reading only when bytes are available keeps read() from blocking, so the
                    // running flag and the handshake check are still reached. An available() value
                    // of 65535 is skipped as well.
                    if (mSocket.getInputStream().available() != 0 &&
                            mSocket.getInputStream().available() != 65535) {
                        len = mSocket.getInputStream().read(buffer);
                    }
                    if (len > 0) {
                        mCheckCount = 0;
                        mCheckTime = System.currentTimeMillis();
                        onDataChange(buffer, len);
                    } else {
                        Thread.sleep(50);
                        check();
                    }
                } catch (Exception e) {
                    // Any failure, including the handshake timeout, disconnects through the
                    // handle, and that cancels this thread and ends the loop.
                    mReturnData.disconnect();
                }
            }
        }
    }

}
