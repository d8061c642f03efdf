/*
 * BLE connection driven by GATT callbacks. connect() only starts the GATT connection; the callback
 * then requests an MTU (Lollipop and later) or goes straight to service discovery, and it enables
 * notifications on the read characteristic. Once the descriptor write succeeds, it starts a
 * ProcessData worker and builds the handle. Incoming notifications are queued into ProcessData,
 * which feeds them to onDataChange on its own thread and sends handshakes when data stops coming.
 * Outgoing data is split into 20-byte chunks paced by the mWritten semaphore.
 */
package com.elrinex.sdk.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.Others.Utils.LockLinkedList;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.device.InnerDfthDevice;
import com.elrinex.sdk.dispatch.DispatchUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * @description 4.0蓝牙连接
 *
 */
public class Bluetooth4_0ConnectAction extends BluetoothConnectAction {

    private BluetoothGatt mGatt;
    private ProcessData mProcessData;
    /**
     * Counts write acknowledgements released by onCharacteristicWrite; write() takes one after
     * each full chunk.
     */
    private final Semaphore mWritten = new Semaphore(0);

    public Bluetooth4_0ConnectAction(InnerDfthDevice device, int deviceType) {
        super("4.0蓝牙连接任务", device, deviceType);
    }

    @Override
    protected void connect() {
        // Returns at once; the action's result comes later from the callbacks, through
        // createHandle or callBackData.
        mGatt = mInputData.getDevice().connectGatt(SdkApp.getContext(),
                false, mBluetoothGattCallback);
    }

    @Override
    protected void disconnect() {
        try {
            if (mGatt != null) {
                mGatt.disconnect();
                mGatt.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so that state 11 is reported and the worker is stopped even when
            // closing the GATT throws.
            onStateChange(11);
            mGatt = null;
            if (mProcessData != null) {
                mProcessData.clear();
            }
        }
    }

    @Override
    protected void initHandle() {
    }

    @Override
    protected void write(byte[] data) {
        try {
            // Data goes out in 20-byte writes. Example: 45 bytes gives two 20-byte writes and then
            // one 5-byte write. The stack takes one write at a time, so each full chunk waits (up to
            // 1 s) for its acknowledgement before the next one goes.
            BluetoothGattCharacteristic characteristic = mGatt
                    .getService(SupportedDevice.getServiceUUID(2))
                    .getCharacteristic(SupportedDevice.getWriteUUID());

            if (mGatt != null && characteristic != null) {
                int size = 20;
                // Drops permits left by earlier acknowledgements, so each chunk below waits for
                // its own.
                mWritten.drainPermits();
                for (int i = 0; i < data.length / size; i++) {
                    byte[] datas = new byte[size];
                    System.arraycopy(data, i * size, datas, 0, datas.length);
                    characteristic.setValue(datas);
                    mGatt.writeCharacteristic(characteristic);
                    // The result of the wait is ignored: after 1 s without an acknowledgement the
                    // next chunk goes anyway.
                    mWritten.tryAcquire(1, TimeUnit.SECONDS);
                }

                // The tail is sent only when the length is not a multiple of 20, copied from
                // offset (length / 20) * 20, and no wait follows it.
                if (data.length > (data.length / size) * size) {
                    byte[] datas = new byte[data.length % size];
                    System.arraycopy(data, (data.length / size) * size, datas, 0, datas.length);
                    characteristic.setValue(datas);
                    mGatt.writeCharacteristic(characteristic);
                }
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Below Lollipop there is no MTU request, so discovery starts here; otherwise
            // discovery starts from onMtuChanged after the request for 151.
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                if (Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
                    mGatt.discoverServices();
                } else {
                    mGatt.requestMtu(151);
                }
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                // A drop before the handle exists ends the connect action with a failure. Once the
                // handle exists, the action has already stopped and callBackData does nothing, so
                // the handle is disconnected and state 11 is reported instead.
                callBackData(null, "连接失败");
                if (mReturnData != null) {
                    mReturnData.disconnect();
                    onStateChange(11);
                }
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Asks for high connection priority, then starts discovery whatever MTU status
                // came back.
                mGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            }
            mGatt.discoverServices();
        }

        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Only a successful descriptor write, the last setup step, starts the worker and
            // completes the connect action with the handle.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mProcessData = new ProcessData();
                DispatchUtils.performAsnycAction(
                        mProcessData, Schedulers.newThread());
                createHandle();
            } else {
                callBackData(null, "连接失败");
            }
        }

        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Each acknowledgement lets write() move on to its next chunk.
            mWritten.release();
        }

        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            if (characteristic.getValue() != null) {
                byte[] datas = characteristic.getValue();
                // Notifications that arrive before the worker is created are dropped.
                if (mProcessData != null) {
                    mProcessData.addBuffer(datas);
                }
            }
        }

        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            String message;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Looks up the same service, getServiceUUID(2), that write() uses.
                BluetoothGattService service = gatt.getService(SupportedDevice.getServiceUUID(2));
                if (service != null) {

                    BluetoothGattCharacteristic readCharacteristic
                            = service.getCharacteristic(SupportedDevice.getReadUUID());
                    if (readCharacteristic == null) {
                        message = "error, read characteristic not found!";
                    } else {
                        //使能读特性的notification回调
                        gatt.setCharacteristicNotification(readCharacteristic, true);

                        //Descriptor 用来描述 Characteristic特性相关
                        BluetoothGattDescriptor des
                                = readCharacteristic.getDescriptor(SupportedDevice.getDesUUID());
                        //使能通知
                        des.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        // The outcome of this write arrives in onDescriptorWrite, which finishes
                        // setup.
                        gatt.writeDescriptor(des);

                        BluetoothGattCharacteristic writeCharacteristic
                                = service.getCharacteristic(SupportedDevice.getWriteUUID());
                        if (writeCharacteristic == null) {
                            message = "error, write characteristic not found!";
                        } else {
                            gatt.setCharacteristicNotification(writeCharacteristic, true);
                            // Success returns here. The failure branches below only log and do not
                            // call callBackData.
                            return;
                        }
                    }
                } else {
                    message = "error, service not found!";
                }
            } else {
                message = "onServicesDiscovered error: " + status;
            }
            Logger.e(message);
        }
    };

    /**
     * Queue-draining worker run as an Action on a new thread. With a timeout of 0, run() does not
     * wait after perform() returns.
     */
    private final class ProcessData extends Action {
        private volatile boolean mRunner = true;
        private LockLinkedList<byte[]> mDatas;
        private long mCheckTime;
        private int mCheckCount;

        public ProcessData() {
            super(0);
            mDatas = new LockLinkedList<>(100, 0L);
        }

        public void addBuffer(byte[] buffer) {
            mDatas.addObject(buffer);
        }

        void check() throws IOException {
            // Same handshake rule as the classic reader. Outside state 12 the clock keeps
            // resetting. In that state, each 2 s of silence sends a handshake, and a third silent
            // interval disconnects the GATT and throws, which ends perform().
            if (Bluetooth4_0ConnectAction.this.mInputData.getDeviceState() != 12) {
                mCheckCount = 0;
                mCheckTime = System.currentTimeMillis();
                return;
            }

            long time = System.currentTimeMillis() - mCheckTime;
            if (time >= 2000) {
                if (mCheckCount >= 2) {
                    mCheckCount = 0;
                    mCheckTime = System.currentTimeMillis();
                    Bluetooth4_0ConnectAction.this.disconnect();
                    throw new IOException("发送超时");
                }
                mCheckCount++;
                mCheckTime = System.currentTimeMillis();
                write(CommandCode.HAND_SHOCK.getCommandBytes());
            }
        }

        void clear() {
            // Clearing the flag ends perform() at its next loop check; queued buffers are
            // discarded.
            mRunner = false;
            mDatas.clear();
        }

        @Override
        protected void perform() {
            mCheckTime = System.currentTimeMillis();
            while (mRunner) {
                try {
                    // Data resets the silence clock. On null the worker sleeps 50 ms and runs the
                    // handshake check.
                    byte[] buffer = mDatas.getObject();
                    if (buffer != null) {
                        mCheckCount = 0;
                        mCheckTime = System.currentTimeMillis();
                        Bluetooth4_0ConnectAction.this.onDataChange(buffer, buffer.length);
                    } else {
                        Thread.sleep(50);
                        check();
                    }
                } catch (Exception e) {
                    // Any exception, including the handshake timeout, stops the worker for good.
                    mRunner = false;
                    e.printStackTrace();
                }
            }
        }
    }
}
