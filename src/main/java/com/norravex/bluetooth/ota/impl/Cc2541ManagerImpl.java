/*
 * Updates a BLE device's firmware from a file. After connecting and finding the service, it
 * enables notifications on the service's first characteristic, reads the file into memory, sends
 * an 8-byte handshake on that characteristic and then streams the file in 16-byte blocks on the
 * second. Each write success advances sendDataCount and schedules the next block on the
 * FastBluetooth handler, and each write error schedules a retry with an adaptive delay. The write
 * callbacks, the retry runnable and the disconnect handler all share the counters and flags. init
 * or reset must run before start, because readData clears the binByte list they create.
 */
package com.norravex.bluetooth.ota.impl;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import com.orhanobut.logger.Logger;
import com.norravex.bluetooth.FastBluetooth;
import com.norravex.bluetooth.callback.LiteBluetoothGattCallback;
import com.norravex.bluetooth.connect.LiteBluetoothDeviceController;
import com.norravex.bluetooth.ota.OtaManager;
import com.norravex.bluetooth.ota.listener.OtaScheduleListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class Cc2541ManagerImpl extends OtaManager {
    private static final String TAG = Cc2541ManagerImpl.class.getName();

    /**
     * Upper bound for the adaptive delay: growth stops once sendDelayTime reaches it, and with 200
     * ms steps from 0 it tops out at exactly 1000.
     */
    private static final int MAX_SEND_DELAY_TIME = 1000; // ms
    /**
     * Delay before each next block or retry; raised by failures and lowered by runs of successes,
     * in steps of sendDelayTimeIncrease.
     */
    private int sendDelayTime = 0; // ms
    private int sendDelayTimeIncrease = 200;

    private String OAD_SERVICE;
    private LiteBluetoothDeviceController controller;
    /**
     * Both are taken from the service's characteristic list in getServicesDiscoveredList, identify
     * at index 0 and block at index 1.
     */
    private BluetoothGattCharacteristic mCharIdentify = null, mCharBlock = null;
    /**
     * Index of the block last written; -1 means the handshake has not yet been acknowledged, and
     * sendAllCount means the transfer finished.
     */
    private int sendDataCount = -1;
    private int sendAllCount = 0;
    private int failCount = 0;
    private int successCount = 0;
    /**
     * False while the handshake is pending, so retries and resumes send the identify packet
     * instead of a block.
     */
    private boolean startSendBinFlag = false;
    /**
     * Set by stop and on completion; blocks retries and makes onDisconnect report failure instead
     * of reconnecting.
     */
    private boolean mShouldStop = false;

    /**
     * Whole firmware image held byte by byte; blocks and the handshake are sliced from it by
     * index.
     */
    private ArrayList<Byte> binByte;

    public Cc2541ManagerImpl(String oad_service) {
        OAD_SERVICE = oad_service;
    }

    @Override
    public void init(File file, OtaScheduleListener listener) {
        super.init(file, listener);
        binByte = new ArrayList<>();
    }

    @Override
    public void reset() {
        Logger.i("OTA重置");
        sendDataCount = -1;
        sendAllCount = 0;
        failCount = 0;
        successCount = 0;
        startSendBinFlag = false;
        mShouldStop = false;
        binByte = new ArrayList<>();
        sendDelayTime = 0;
    }

    @Override
    public void sendMessage(byte[] message) {
        if (message != null && message.length > 0) {
            // Needs a started controller and a discovered identify characteristic; null or empty
            // messages are dropped.
            controller.writeCharacteristic(mCharIdentify, message);
        }
    }

    @Override
    public void start(BluetoothDevice device) {
        controller = LiteBluetoothDeviceController.newInstance(device.getAddress());
        connect();
    }

    @Override
    public void start(String address) {
        controller = LiteBluetoothDeviceController.newInstance(address);
        connect();
    }

    @Override
    public void stop() {
        mShouldStop = true;
        // Only the retry runnable is removed here; the controller exit that follows is expected to
        // end the link, and onDisconnect then sees mShouldStop.
        FastBluetooth.getFastBluetooth().removeCallbacks(SendDelayRunable);
        controller.exit();
    }

    private void connect() {
        Logger.i("OTA准备连接");
        controller.connect(callback);
    }

    private Runnable SendDelayRunable = new Runnable() {
        @Override
        public void run() {
            // Clearing every pending post keeps a scheduled next-block write from racing the
            // retry.
            FastBluetooth.getFastBluetooth().removeCallbacksAndMessages(null);
            successCount = 0;
            failCount++;
            // On the 50th consecutive failure the counter resets and the link is dropped;
            // onDisconnect then normally reconnects and resumes the same block.
            if (failCount == 50) {
                failCount = 0;
                Logger.e("发送失败");
                controller.disconnect();
                return;
            }
            // From the 5th consecutive failure on, each retry adds 200 ms, e.g. 0, 200, 400 ...
            // until 1000.
            if (failCount >= 5) {
                if (sendDelayTime < MAX_SEND_DELAY_TIME) {
                    sendDelayTime += sendDelayTimeIncrease;
                }
            }
            if (!mShouldStop) {
                if (!startSendBinFlag) {
                    Logger.e("重试写入标号");
                    writeIdentify();
                } else {
                    Logger.e("重试升级第" + sendDataCount + "包");
                    writeBlock(sendDataCount);
                }
            }
        }
    };

    /**
     * 写入成功后更新进度并发送下一包
     */
    private synchronized void otaGetResult() {
        // Also ignores late callbacks after completion, when sendDataCount already equals
        // sendAllCount.
        if (sendDataCount > sendAllCount - 1) {
            // 如果超过了这个范围，就直接返回
            return;
        }
        // Percentage over the last block index, e.g. 101 blocks and sendDataCount 50 gives
        // 50*100/100 = 50.
        listener.otSchedule(sendDataCount * 100 / (sendAllCount - 1));
        failCount = 0;
        // While a delay is in force, every 5th success in a row lowers it by one step;
        // SendDelayRunable resets this count.
        if (sendDelayTime >= sendDelayTimeIncrease) {
            successCount++;
            if (successCount % 5 == 0) {
                sendDelayTime -= sendDelayTimeIncrease;
            }
        }

        // Any acknowledged write, including the handshake, switches later retries to block mode.
        startSendBinFlag = true;
        FastBluetooth.getFastBluetooth().removeCallbacksAndMessages(null);
        // The acknowledged write was the last block, so sendDataCount moves to sendAllCount, the
        // value onDisconnect treats as done.
        if (sendDataCount == sendAllCount - 1) {
            // 说明结束了,但是还没有完成sendDataCount的更新
            sendDataCount += 1;
            Logger.i("OTA升级完成");
            mShouldStop = true;
            listener.otaFinish();
        } else if (sendDataCount < sendAllCount - 1) {
            sendDataCount++;
            Logger.i("ota升级，第:" + sendDataCount + "包");
            // Every 1280 blocks, i.e. 1280 * 16 = 20480 bytes, the device gets a fixed 1000 ms
            // pause instead of the adaptive delay.
            if (sendDataCount % 1280 == 0 && sendDataCount != 0) {
                Logger.e("上传20k等待1000毫秒");
                FastBluetooth.getFastBluetooth().postDelayed(() -> writeBlock(sendDataCount), 1000);
            } else {
                FastBluetooth.getFastBluetooth().postDelayed(() -> writeBlock(sendDataCount), sendDelayTime);
            }

        }
    }

    /**
     * 读固件文件，并且得到sendAllCount
     *
     * @throws IOException
     */
    private void readData() throws IOException {
        FileInputStream fis = new FileInputStream(mFile);
        // An empty file fails here without sending the handshake, so sendAllCount stays 0.
        if (fis.available() == 0) {
            fis.close();
            listener.otaFailed("文件长度为0");
            return;
        }
        binByte.clear();
        try {
            int read = 0;
            while (true) {
                read = fis.read();
                if (read == -1)
                    break;
                binByte.add((byte) read);
            }
            int allBinDataSize = binByte.size();
            // Rounded-up block count, e.g. 100 bytes gives 6 full blocks plus 4 bytes, so 7
            // blocks.
            sendAllCount = allBinDataSize / 16;
            int sendRemain = allBinDataSize % 16;
            if (sendRemain != 0) {
                sendAllCount += 1;
            }
            Logger.i("allBinDataSize:" + allBinDataSize);
            Logger.i("sendRemain:" + sendRemain);
            Logger.i("sendAllCount:" + sendAllCount);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
            fis.close();
            throw e;
        }
        // Progress starts at 0 and the handshake goes out; its write success starts the first
        // block via otaGetResult.
        listener.otSchedule(0);
        mShouldStop = false;
        writeIdentify();
    }

    /**
     * 发送第number包固件数据
     */
    private void writeBlock(int number) {
        // Layout: 2-byte little-endian block index, then 16 data bytes.
        byte[] block = new byte[18];
        int start = number * 16;
        // Only the low 16 bits of number are sent, e.g. block 300 becomes 0x2C, 0x01.
        block[0] = (byte) (number & 0xFF);
        block[1] = (byte) ((number >> 8) & 0xFF);
        for (int i = 0; i < 16; i++) {
            // 有可能超过范围
            if (start + i >= binByte.size()) {
                // The rest of a block past the end of the file stays zero.
                break;
            }
            block[i + 2] = binByte.get(start + i);
        }
        controller.writeCharacteristic(mCharBlock, block);
    }

    /**
     * 握手
     */
    private void writeIdentify() {
        byte[] identify = new byte[8];
        short u16ImgVer = 0, u16ImgLen = 0;
        // Bytes 4-5 and 6-7 of the image are read as little-endian values and written back in the
        // same order, so identify[0..3] equals image bytes 4..7; the image must hold at least 12
        // bytes.
        u16ImgVer = (short) ((((binByte.get(5) & 0xff) << 8) + (binByte.get(4) & 0xff)) & 0xFFFF);
        u16ImgLen = (short) ((((binByte.get(7) & 0xff) << 8) + (binByte.get(6) & 0xff)) & 0xFFFF);
        identify[0] = (byte) (u16ImgVer & 0xFF);
        identify[1] = (byte) ((u16ImgVer >> 8) & 0xFF);
        identify[2] = (byte) (u16ImgLen & 0xFF);
        identify[3] = (byte) ((u16ImgLen >> 8) & 0xFF);

        // The next four image bytes, 8..11, complete the 8-byte handshake.
        for (int i = 0; i < 4; i++) {
            identify[4 + i] = binByte.get(8 + i);
        }
        mCharIdentify.setValue(identify);
        controller.writeCharacteristic(mCharIdentify, identify);

    }

    private LiteBluetoothGattCallback callback = new LiteBluetoothGattCallback() {

        @Override
        public void onConnectError(String error) {
            listener.otaFailed(error);
            Logger.e(error);
        }

        @Override
        public void onDisconnect() {
            FastBluetooth.getFastBluetooth().removeCallbacksAndMessages(null);
            // sendDataCount equals sendAllCount only after otaGetResult handled the last block, so
            // this disconnect follows success.
            if (sendAllCount != 0 && sendDataCount == sendAllCount) {
                Logger.i("OTA升级完成后断开连接");
            } else if (sendDataCount == sendAllCount - 1 || sendAllCount == 0 || mShouldStop) {
                Logger.i("OTA断开连接");
                listener.otaFailed("OTA断开连接");
            } else {
                Logger.i("OTA断开连接，1秒后重连");
                // Mid-transfer loss: after reconnecting, onDescriptorWrite sees sendAllCount set
                // and resends the handshake or current block instead of rereading the file.
                FastBluetooth.getFastBluetooth().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connect();
                    }
                }, 1000);
            }
        }

        @Override
        public void getServicesDiscoveredList(List<BluetoothGattService> services) {
            if (OAD_SERVICE == null) {
                listener.otaFailed("OTA_SERVICE为空");
                controller.disconnect();
                return;
            }
            BluetoothGattService otaService = controller.getBluetoothGatt().getService(UUID.fromString(OAD_SERVICE));
            if (otaService == null) {
                listener.otaFailed("OTA_SERVICE为空");
                controller.disconnect();
                return;
            }

            List<BluetoothGattCharacteristic> gattCharacteristics = otaService.getCharacteristics();
            // At least two characteristics are needed, since the handshake and block targets are
            // picked by position.
            if (gattCharacteristics == null || gattCharacteristics.size() < 2) {
                listener.otaFailed("gattCharacteristics为空");
                controller.disconnect();
                return;
            }

            // 获取到Identify、Block特征
            mCharIdentify = gattCharacteristics.get(0);
            if (mCharIdentify == null) {
                listener.otaFailed("mCharIdentify为空");
                controller.disconnect();
                return;
            }
            mCharBlock = gattCharacteristics.get(1);
            if (mCharBlock == null) {
                listener.otaFailed("mCharBlock为空");
                controller.disconnect();
                return;
            }

            // The block characteristic becomes the controller's write target and the identify one
            // its notification source; enabling notification leads to onDescriptorWrite, which
            // starts the transfer.
            controller.setUuid(OAD_SERVICE, mCharBlock.getUuid().toString());
            controller.setNotificationUuid(mCharIdentify.getUuid().toString());
            controller.enableNotification(true);
            mCharIdentify.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            mCharBlock.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        }

        @Override
        public void onServicesDiscoveredError(String error) {
            listener.otaFailed(error);
            Logger.e(error);
        }

        @Override
        public void onDescriptorWrite(byte[] response) {
            // 写入描述符之后，首次读取固件，否则继续发送握手包或当前数据包
            if (sendAllCount == 0) {
                try {
                    readData();
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.otaFailed("读取固件失败");
                }
                return;
            }
            // Resuming after a reconnect picks up at the step the state flags record.
            if (!startSendBinFlag) {
                writeIdentify();
            } else {
                writeBlock(sendDataCount);
            }
        }

        @Override
        public void onCharacteristicWrite(byte[] response) {
            // Each write success, handshake or block, advances the transfer by one step.
            otaGetResult();
        }

        @Override
        public void onCharacteristicWriteError(String message, byte[] response) {
            Logger.e("发送失败");
            // The retry runs after the current adaptive delay and itself raises failCount.
            FastBluetooth.getFastBluetooth().postDelayed(SendDelayRunable, sendDelayTime);
        }

        @Override
        public void onCharacteristicChanged(String uuid, byte[] value) {
            // Device notifications are passed to the listener on the main thread.
            FastBluetooth.getFastBluetooth().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.otaNotification(value);
                }
            });

        }
    };
}
