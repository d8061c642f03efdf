/*
 * Uploads a firmware image over BLE GATT. start connects, and service discovery takes the first
 * two characteristics of the configured service as identify and block channels and enables
 * notifications. The descriptor-write callback then reads the file and writes an 8-byte header.
 * Each write callback runs otaGetResult, which advances sendDataCount and posts the next 18-byte
 * block after an adaptive delay. SendDelayRunable repeats the pending write when no callback
 * arrives, and a disconnect before the last block leads to reconnection. GATT callbacks and
 * Handler runnables share all of this state.
 */
package com.norravex.bluetooth.ota.impl;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.orhanobut.logger.Logger;
import com.norravex.bluetooth.FastBluetooth;
import com.norravex.bluetooth.ota.OtaManager;
import com.norravex.bluetooth.ota.listener.OtaScheduleListener;
import com.norravex.kits.utils.DigitalUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class Cc2541FastManagerImpl extends OtaManager {
    private static final String TAG = Cc2541FastManagerImpl.class.getName();

    public static final String OTA_ADDRESS = "01:01:01:01:01:01";
    /**
     * Upper bound for raising sendDelayTime in SendDelayRunable. The check comes before the add,
     * so with 200 ms steps the delay goes 0, 200, …, 800, 1000 and stops there.
     */
    private static final int MAX_SEND_DELAY_TIME = 1000;

    /**
     * Timeout after a write was queued successfully; if no onCharacteristicWrite arrives within
     * it, SendDelayRunable repeats the write.
     */
    private static final int WAIT_SEND_DELAY = 3000;                                    //发送数据包后等待3秒

    /**
     * Service UUID string passed to the constructor; if it is null, onServicesDiscovered fails the
     * upgrade.
     */
    String OAD_SERVICE;
    private static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";    //用于配置GATT特征值是否允许通知

    //业务数据
    private ArrayList<Byte> binByte;

    //配置参数
    private int sendDelayTime = 0;                //发包延时
    /**
     * Step size used both to raise the delay after failures and to lower it after every fifth
     * success.
     */
    private int sendDelayTimeIncrease = 200;

    BluetoothDevice device;
    BluetoothGatt bluetoothGatt;
    BluetoothGattCharacteristic mCharIdentify = null;
    BluetoothGattCharacteristic mCharBlock = null;
    /**
     * Index of the block being sent. At -1 the header is not yet acknowledged, so the first
     * otaGetResult moves it to block 0; after the last block it reaches sendAllCount.
     */
    int sendDataCount = -1;
    /**
     * Number of 16-byte blocks in the image. 0 means the file has not been read, which
     * onDescriptorWrite and the disconnect handler use to tell whether an upgrade is under way.
     */
    int sendAllCount = 0;
    private int failCount = 0;
    private int successCount = 0;
    /**
     * Stays false until the header is acknowledged; after that, retries and reconnects resend a
     * block instead of the header.
     */
    boolean startSendBinFlag = false;
    /**
     * Set by stop() and on completion; suppresses retries and reconnection.
     */
    boolean mShouldStop = false;
    /**
     * Created in init on the calling thread's Looper, so init must run on a thread with a Looper
     * and before start; every timeout and delayed write goes through it.
     */
    Handler mHandler;
    private Context context;

    public Cc2541FastManagerImpl(Context context, String oad_service_uuid) {
        this.context = context;
        OAD_SERVICE = oad_service_uuid;
    }

    public void init(File mFile, OtaScheduleListener listener) {
        super.init(mFile, listener);
        binByte = new ArrayList<>();
        mHandler = new Handler();
    }

    /**
     * Clears upgrade progress so that a later start can connect again. It drops the GATT reference
     * without closing it and leaves device, characteristics and the Handler as they are.
     */
    public void reset() {
        Logger.i("OTA重置");
        bluetoothGatt = null;
        sendDataCount = -1;
        sendAllCount = 0;
        failCount = 0;
        successCount = 0;
        startSendBinFlag = false;
        mShouldStop = false;
        binByte = new ArrayList<>();
        sendDelayTime = 0;
    }

    //开始升级
    public void start(String address) {
        // Does nothing while a GATT reference exists, so a second start during an upgrade is
        // ignored.
        if (bluetoothGatt == null) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = manager.getAdapter();
            this.device = adapter.getRemoteDevice(address);
            connect();
        }
    }

    public void start(BluetoothDevice device) {
        if (bluetoothGatt == null) {
            this.device = device;
            connect();
        }
    }

    /**
     * Connects with autoConnect false and arms a 5-second timeout, which onConnectionStateChange
     * cancels on any state change.
     */
    final void connect() {
        Logger.i("OTA准备连接");
        bluetoothGatt = device.connectGatt(context, false, callback);

        mHandler.postDelayed(ConnectRunnable, 1000 * 5);
    }

    /**
     * Closes the pending connection, ignoring errors, and connects again, so it repeats every 5
     * seconds until a state callback arrives or stop removes it.
     */
    Runnable ConnectRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                bluetoothGatt.close();
            } catch (Exception e) {
            }
            Logger.e("连接超时，重新连接");
            connect();
        }
    };

    /**
     * Runs when a write got no acknowledgement in time. It clears all pending Handler tasks,
     * resets the success streak and counts the failure. The 50th consecutive failure resets the
     * counter and disconnects, leaving the rest to the disconnect callback. From the 5th failure
     * on, each retry adds 200 ms of delay. It then rewrites the header or the current block.
     */
    private Runnable SendDelayRunable = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacksAndMessages(null);
            successCount = 0;
            failCount++;
            if (failCount == 50) {
                failCount = 0;
                Logger.e("发送失败");
                bluetoothGatt.disconnect();
                return;
            } else if (failCount >= 5) {
                if (sendDelayTime < MAX_SEND_DELAY_TIME) {
                    sendDelayTime += sendDelayTimeIncrease;
                }
            }
            if (!mShouldStop) {
                if (!startSendBinFlag) {
                    Logger.e("重试写入标号");
                    writeIdentify();
                } else {
                    Logger.e("重试升级第" + (sendDataCount) + "包");
                    writeBlock(sendDataCount);
                }
            }
        }
    };

    /**
     * Sets the stop flag before disconnecting, so the disconnect callback does not reconnect; if
     * the image was not fully sent, that callback reports otaFailed instead.
     */
    public void stop() {
        mShouldStop = true;
        mHandler.removeCallbacks(SendDelayRunable);
        mHandler.removeCallbacks(ConnectRunnable);
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
    }

    @Override
    public void sendMessage(byte[] msg) {
        // Silently ignores calls made before services are discovered. Because the write goes to
        // the identify characteristic, its acknowledgement also reaches otaGetResult.
        if (mCharIdentify == null || bluetoothGatt == null || msg == null) {
            return;
        }
        mCharIdentify.setValue(msg);
        bluetoothGatt.writeCharacteristic(mCharIdentify);
    }

    private BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Any state change cancels the connect timeout.
            mHandler.removeCallbacks(ConnectRunnable);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // The upgrade continues in onServicesDiscovered.
                    bluetoothGatt.discoverServices();
                    Logger.i("OTA连接成功");
                } else {
                    Logger.e("OTA连接失败，重试");
                    if (bluetoothGatt != null) {
                        try {
                            // The old reference is closed and cleared before connect() assigns a
                            // new one.
                            bluetoothGatt.close();
                        } catch (Exception e) {
                        }
                        bluetoothGatt = null;
                    }
                    connect();
                }
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                if (bluetoothGatt != null) {
                    try {
                        bluetoothGatt.close();
                    } catch (Exception e) {
                    }
                    bluetoothGatt = null;
                }
                // Drops pending retries and delayed block writes so none of them runs against the
                // closed connection.
                mHandler.removeCallbacksAndMessages(null);
                // Reconnect only while a file has been read, the last block has not been reached,
                // and stop() was not called. Otherwise, unless the upgrade finished, the loss is
                // reported through otaFailed.
                if (sendDataCount != sendAllCount - 1 && sendAllCount != 0 && !mShouldStop) {
                    Logger.i("OTA断开连接，1秒后重连");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            connect();
                        }
                    }, 1000);
                } else {
                    // A finished upgrade leaves sendDataCount equal to sendAllCount, so no failure
                    // is reported. For a 63-block image, a disconnect after stop() at block 40
                    // gives 40 < 63 and reports otaFailed.
                    if (device != null && sendDataCount < sendAllCount) {
                        Logger.i("OTA断开连接");
                        listener.otaFailed("OTA断开连接");
                    }
                }
            } else {
                Logger.e("status=" + status + ",newState=" + newState);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            // Forwards notification bytes to the listener on the main thread.
            FastBluetooth.getFastBluetooth().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.otaNotification(characteristic.getValue());
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (OAD_SERVICE == null) {
                listener.otaFailed("OTA_SERVICE为空");
                bluetoothGatt.disconnect();
                return;
            }
            BluetoothGattService otaService = bluetoothGatt.getService(UUID.fromString(OAD_SERVICE));
            if (otaService == null) {
                listener.otaFailed("OTA_SERVICE为空");
                bluetoothGatt.disconnect();
                return;
            }
            List<BluetoothGattCharacteristic> gattCharacteristics = otaService.getCharacteristics();
            if (gattCharacteristics == null || gattCharacteristics.size() < 2) {
                listener.otaFailed("gattCharacteristics为空");
                bluetoothGatt.disconnect();
                return;
            }
            // Channels are chosen by position: the first characteristic carries the header and the
            // second carries the image blocks.
            mCharIdentify = gattCharacteristics.get(0);
            if (mCharIdentify == null) {
                listener.otaFailed("mCharIdentify为空");
                bluetoothGatt.disconnect();
                return;
            }
            mCharBlock = gattCharacteristics.get(1);
            if (mCharBlock == null) {
                listener.otaFailed("mCharBlock为空");
                bluetoothGatt.disconnect();
                return;
            }
            //开启通知
            BluetoothGattDescriptor descriptor = mCharIdentify.getDescriptor(UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG));
            // The transfer starts in onDescriptorWrite, so it depends on the descriptor write
            // below.
            bluetoothGatt.setCharacteristicNotification(mCharIdentify, true);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                bluetoothGatt.writeDescriptor(descriptor);
            }
            // Writes go without response; pacing comes from onCharacteristicWrite plus the posted
            // delay.
            mCharIdentify.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            mCharBlock.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Every write acknowledgement, whether for the header or a block, advances the
            // transfer.
            otaGetResult();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            //sendAllCount不为0，说明正在升级
            if (sendAllCount != 0) {
                // After a reconnect the file is not read again: the header is resent if it was
                // never acknowledged, otherwise the current block.
                if (!startSendBinFlag) {
                    writeIdentify();
                } else {
                    writeBlock(sendDataCount);
                }
                return;
            }
            try {
                // First connection: load the image and send the header.
                readData();
            } catch (IOException e) {
                e.printStackTrace();
                listener.otaFailed("读取文件失败");
            }
        }
    };

    /**
     * Reads the whole file byte by byte into binByte and rounds the block count up. For example,
     * 1000 bytes give 62 full blocks with 8 left over, so 63 blocks. It then reports progress 0,
     * clears the stop flag and sends the header.
     */
    final void readData() throws IOException {
        FileInputStream fis = new FileInputStream(mFile);
        if (fis.available() == 0) {
            fis.close();
            listener.otaFailed("文件长度为0");
            return;
        }
        binByte.clear();
        try {
            int data;
            while ((data = fis.read()) != -1) {
                binByte.add((byte) data);
            }
            int allBinDataSize = binByte.size();
            sendAllCount = allBinDataSize / 16;
            int sendRemain = allBinDataSize % 16;
            if (sendRemain != 0) {
                sendAllCount++;
            }
            Logger.i("allBinDataSize:" + allBinDataSize);
            Logger.i("sendRemain:" + sendRemain);
            Logger.i("sendAllCount:" + sendAllCount);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
            listener.otaFailed("读取文件失败");
            return;
        }
        listener.otSchedule(0);
        mShouldStop = false;
        writeIdentify();
    }

    /**
     * Synchronized because it can be reached from both GATT callbacks and Handler-posted writes.
     * Progress is computed from the index before incrementing; for 63 blocks, the acknowledgement
     * of block 31 reports 31*100/62 = 50.
     */
    final synchronized void otaGetResult() {
        // Ignores acknowledgements that arrive after completion, when sendDataCount already equals
        // sendAllCount.
        if (sendDataCount > sendAllCount - 1) {
            return;
        }
        listener.otSchedule(sendDataCount * 100 / (sendAllCount - 1));

        failCount = 0;
        // Lowers the delay only while it is at least one step. Starting at 400 ms, five
        // acknowledgements bring it to 200 ms and five more bring it to 0.
        if (sendDelayTime >= sendDelayTimeIncrease) {
            successCount++;
            if (successCount % 5 == 0) {
                sendDelayTime -= sendDelayTimeIncrease;
            }
        }
        // The first acknowledgement, for the header, switches retries and reconnects to block
        // mode.
        startSendBinFlag = true;
        // Cancels the retry timeout for the write just acknowledged.
        mHandler.removeCallbacks(SendDelayRunable);
        mHandler.removeCallbacks(ConnectRunnable);
        if (sendDataCount == sendAllCount - 1) {
            // Moves past the last block so that later acknowledgements return early, and sets the
            // stop flag so the coming disconnect does not reconnect.
            sendDataCount++;
            Logger.i("OTA升级完成");
            mShouldStop = true;
            listener.otaFinish();
        } else if (sendDataCount < sendAllCount - 1) {
            sendDataCount++;
            Logger.i("ota升级，第:" + sendDataCount + "包");
            // Every 1280 blocks (1280 × 16 = 20480 bytes), it pauses a fixed 1000 ms instead of
            // using sendDelayTime.
            if (sendDataCount % 1280 == 0 && sendDataCount != 0) {
                Logger.e("上传20k等待1000毫秒");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        writeBlock(sendDataCount);
                    }
                }, 1000);
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        writeBlock(sendDataCount);
                    }
                }, sendDelayTime);
            }
        }
    }

    /**
     * Builds the 8-byte header from image bytes 4 to 11, so binByte must hold at least 12 bytes.
     * Bytes 4–5 and 6–7 are combined low byte first, and the 0xffff mask removes the sign
     * extension of the high byte. For example, 0x34 and 0x12 give 0x1234, which is written back as
     * 0x34, 0x12, so data[0..3] equal image bytes 4..7 and data[4..7] equal bytes 8..11.
     */
    final void writeIdentify() {
        final byte[] data = new byte[8];
        int img_version = (short) (binByte.get(4) & 0xff) + (binByte.get(5) << 8);
        img_version = (img_version & 0xffff);
        int img_length = (short) (binByte.get(6) & 0xff) + (binByte.get(7) << 8);
        img_length = (img_length & 0xffff);
        data[0] = (byte) (img_version & 0xff);
        data[1] = (byte) ((img_version >> 8) & 0xff);
        data[2] = (byte) (img_length & 0xff);
        data[3] = (byte) ((img_length >> 8) & 0xff);
        for (int i = 0; i < 4; i++) {
            data[4 + i] = binByte.get(8 + i);
        }
        mCharIdentify.setValue(data);
        Logger.e(DigitalUtils.bytesToHexString(data));
        // If the write was not queued, it retries after sendDelayTime, which starts at 0; if it
        // was queued, it waits WAIT_SEND_DELAY for the acknowledgement.
        if (!bluetoothGatt.writeCharacteristic(mCharIdentify)) {
            Logger.e("发送失败");
            mHandler.postDelayed(SendDelayRunable, sendDelayTime);
        } else {
            mHandler.postDelayed(SendDelayRunable, WAIT_SEND_DELAY);
        }
    }

    /**
     * Sends an 18-byte packet: the block index, low byte first, followed by 16 image bytes
     * starting at index*16. Index 300 gives 0x2C, 0x01. The last partial block is zero-padded
     * because the array starts zeroed; for block 62 of a 1000-byte image, 8 bytes are copied from
     * offset 992.
     */
    final void writeBlock(int sendBlockCount) {

        final byte[] data = new byte[18];
        int i = sendBlockCount * 16;                //起始索引

        data[0] = (byte) (sendBlockCount & 0xff);
        data[1] = (byte) ((sendBlockCount >> 8) & 0xff);

        for (int j = 0; j < 16; j++) {
            if (binByte.size() <= i + j) {
                break;
            }
            data[j + 2] = binByte.get(i + j);
        }
        mCharBlock.setValue(data);
        // Uses the same retry timing as writeIdentify.
        if (!bluetoothGatt.writeCharacteristic(mCharBlock)) {
            Logger.e("发送失败");
            mHandler.postDelayed(SendDelayRunable, sendDelayTime);
        } else {
            mHandler.postDelayed(SendDelayRunable, WAIT_SEND_DELAY);
        }
    }
}
