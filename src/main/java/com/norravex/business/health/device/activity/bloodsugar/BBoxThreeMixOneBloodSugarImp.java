/*
 * Drives one measurement session with a three-in-one meter over Bluetooth LE for the blood sugar
 * screen. startScan begins a scan. The first result found while no device is held is kept, the
 * scan is stopped, and a connection opens through the blood sugar controller from DeviceConfig.
 * Once connected, the current clock is written to the meter after one second, and notified frames
 * are decoded into readings; only blood sugar values reach the activity's processData. Scan
 * timeouts, connection errors and disconnects call back into the activity's stopUi, and the held
 * device field is shared by the scan and GATT callbacks.
 */
package com.norravex.business.health.device.activity.bloodsugar;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.util.Log;

import com.norravex.R;
import com.norravex.bluetooth.FastBluetooth;
import com.norravex.bluetooth.callback.LiteBluetoothGattCallback;
import com.norravex.bluetooth.callback.LiteBluetoothScanCallback;
import com.norravex.business.health.device.DeviceConfig;
import com.norravex.business.health.device.DeviceNameConstant;
import com.norravex.business.health.device.activity.IThreeMixOne;
import com.norravex.business.health.device.dialog.DetectionDialog;
import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.kits.utils.DigitalUtils;
import com.norravex.tts.TTSHelp;

/**
 * Implements IThreeMixOne for one meter family. The activity creates it when the intent's type
 * extra is 0 and forwards scan start, scan stop and destroy to it.
 */
class BBoxThreeMixOneBloodSugarImp implements IThreeMixOne {

  /**
   * Measurement modes. The id values are not what the frame carries: onCharacteristicChanged maps
   * mode bytes 0x01, 0x02 and 0x08 to GLU, HDL and UA directly.
   */
  enum BBoxDeviceType {
    GLU(0x01, "血糖"), UA(0x02, "尿酸"), HDL(0x03, "胆固醇"), OTHER(0x04, "其他");

    private final int id;
    private final String type;

    BBoxDeviceType(int id, String type) {
      this.id = id;
      this.type = type;
    }

    public final int getId() {
      return id;
    }

    public final String getType() {
      return type;
    }
  }

  /**
   * Meter states read from byte 3 of mode frames. As with the mode enum, the ids are labels rather
   * than the wire codes 0x00, 0x11, 0x19, 0x21, 0x29 and 0x31, and getType is only read for
   * logging.
   */
  enum BBoxDeviceState {

    TextPaperIN(0x01, "开机并已经插入试纸"), TextPaperExpire(0x02, "试纸过期"), DropLiquid(0x03,
        "滴入液体"), TestError(0x04, "测量异常"), TestOver(0x05, "测量完成"), TextPaperOut(0x06,
            "试纸拔出"), OTHER(0x07, "其他");

    private final int id;
    private final String type;

    BBoxDeviceState(int id, String type) {
      this.id = id;
      this.type = type;
    }

    public final int getId() {
      return id;
    }

    public final String getType() {
      return type;
    }
  }

  /**
   * Chosen or connected meter. Null means none is held, which lets onLeScan adopt the next scan
   * result; onDisconnect sets it back to null.
   */
  BluetoothDevice device;

  DeviceBloodSugarActivity mContext;

  /**
   * The device may be null, in which case the first scan result is adopted.
   */
  BBoxThreeMixOneBloodSugarImp(DeviceBloodSugarActivity context, BluetoothDevice device) {
    this.mContext = context;
    this.device = device;
  }

  private LiteBluetoothScanCallback scanCallback =
      new LiteBluetoothScanCallback(DeviceNameConstant.THREE_MIX_ONE) {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
          // Only the first result is used. Results that arrive before the scan has fully stopped
          // see a non-null device and are ignored.
          if (BBoxThreeMixOneBloodSugarImp.this.device == null) {
            BBoxThreeMixOneBloodSugarImp.this.device = device;
            FastBluetooth.getFastBluetooth().stopScan();
            DeviceConfig
                .selectBloodSugar(DeviceBloodSugarActivity.class.getName())
                .connect(BBoxThreeMixOneBloodSugarImp.this.device, connectCallback);
          }
        }

        @Override
        public void onSanStop() {
          // A scan that ends with no device while the button is still selected counts as a
          // timeout. If the user already stopped measuring, stopUi has unselected the button and
          // nothing is shown.
          if (BBoxThreeMixOneBloodSugarImp.this.device == null && mContext.isButtonSelected()) {
            //测量超时
            DetectionDialog.show(mContext);
            mContext.stopUi();
            if (TTSHelp.getSound()) {
              TTSHelp.play(mContext, mContext.getString(R.string.blood_sugar_timeout));
            }
          }
        }

      };

  private LiteBluetoothGattCallback connectCallback = new LiteBluetoothGattCallback() {

    @Override
    public void connection(BluetoothGatt gatt) {
      if (TTSHelp.getSound()) {
        TTSHelp.play(mContext, mContext.getString(R.string.blood_sugar_ing));
      }
      // The clock packet is sent one second after connecting rather than at once. The Handler is
      // bound to the looper of the thread that calls connection.
      new Handler().postDelayed(() -> {
        CustomTimeUtils timeUtils = CustomTimeUtils.getInstance();
        // Layout is header 7F F7, command F1, then year minus 2000, month, day, hour, minute and
        // second, one byte each, so only the offset of the year from 2000 is sent.
        byte[] bytes = new byte[]{0x7f, (byte) 0xf7, (byte) 0xf1,
          (byte) (timeUtils.getYear() - 2000), (byte) timeUtils.getMonth(),
          (byte) timeUtils.getDay(), (byte) timeUtils.getHour(), (byte) timeUtils.getMinute(),
          (byte) timeUtils.getSecond()};
        DeviceConfig
            .selectBloodSugar(DeviceBloodSugarActivity.class.getName())
            .writeCharacteristic(bytes);
      }, 1000);
    }

    @Override
    public void onCharacteristicChanged(String uuid, byte[] bytes) {
      // Only frames starting 7F F7 are handled, and byte 2 selects the frame kind. The frame is
      // assumed long enough for every index that kind reads: up to 10 for record frames and 11 for
      // finished mode frames.
      if (bytes[0] == 0x7f && bytes[1] == (byte) 0xf7) {
        BBoxDeviceType type;

        byte[] year;
        byte[] month;
        byte[] day;
        byte[] hour;
        byte[] minute;
        byte[] second;

        switch (bytes[2]) {
          case (byte) 0xEE: {
            //单机当前时间，解析后不使用
            DigitalUtils.byteArrayToInt(new byte[]{bytes[3], bytes[4]});
            year = new byte[]{bytes[5]};
            month = new byte[]{bytes[6]};
            day = new byte[]{bytes[7]};
            hour = new byte[]{bytes[8]};
            minute = new byte[]{bytes[9]};
            second = new byte[]{bytes[10]};

            StringBuilder times = new StringBuilder();
            times.append("");
            times.append(DigitalUtils.byteArrayToInt(year) + 2000);
            times.append('-');

            times.append(DigitalUtils.byteArrayToInt(month));
            times.append('-');

            times.append(DigitalUtils.byteArrayToInt(day));
            times.append(' ');

            times.append("");
            times.append(DigitalUtils.byteArrayToInt(hour));
            times.append(':');

            times.append(DigitalUtils.byteArrayToInt(minute));
            times.append(':');

            times.append(DigitalUtils.byteArrayToInt(second));
            break;
          }
          case (byte) 0xEF: {
            //当前时间，解析后不使用
            DigitalUtils.byteArrayToInt(new byte[]{bytes[3], bytes[4]});
            year = new byte[]{bytes[5]};
            month = new byte[]{bytes[6]};
            day = new byte[]{bytes[7]};
            hour = new byte[]{bytes[8]};
            minute = new byte[]{bytes[9]};
            second = new byte[]{bytes[10]};

            StringBuilder times = new StringBuilder();
            times.append("");
            times.append(DigitalUtils.byteArrayToInt(year) + 2000);
            times.append('-');

            times.append(DigitalUtils.byteArrayToInt(month));
            times.append('-');

            times.append(DigitalUtils.byteArrayToInt(day));
            times.append(' ');

            times.append("");
            times.append(DigitalUtils.byteArrayToInt(hour));
            times.append(':');

            times.append(DigitalUtils.byteArrayToInt(minute));
            times.append(':');

            times.append(DigitalUtils.byteArrayToInt(second));
            break;
          }
          // A stored record: bytes 3-4 hold the value in tenths and bytes 5-10 the time fields.
          // For example, a raw value of 56 becomes 5.6.
          case (byte) 0xF0: {
            //测量记录：结果（十分之一）与日期时间
            byte[] result = new byte[]{bytes[3], bytes[4]};
            float results = DigitalUtils.byteArrayToInt(result) / 10f;

            year = new byte[]{bytes[5]};
            month = new byte[]{bytes[6]};
            day = new byte[]{bytes[7]};
            hour = new byte[]{bytes[8]};
            minute = new byte[]{bytes[9]};
            second = new byte[]{bytes[10]};

            // Builds the timestamp text from year (byte plus 2000), month, day, hour, minute and
            // second. Each field after the year goes through flushLeft with '0' and width 2 before
            // CustomTimeUtils parses it.
            String time = "";
            time +=
                DigitalUtils.byteArrayToInt(year) + 2000;
            time +=
                "-" + CustomTextUtils.flushLeft('0', 2,
                    "" + DigitalUtils.byteArrayToInt(month));
            time += "-" + CustomTextUtils.
                flushLeft('0', 2, "" + DigitalUtils.byteArrayToInt(day));
            time += " " + CustomTextUtils.
                flushLeft('0', 2, "" + DigitalUtils.byteArrayToInt(hour));
            time += ":" + CustomTextUtils.
                flushLeft('0', 2, "" + DigitalUtils.byteArrayToInt(minute));
            time += ":" + CustomTextUtils.
                flushLeft('0', 2, "" + DigitalUtils.byteArrayToInt(second));

            // processData drops records stamped 30 seconds or more in the past, so history
            // replayed by the meter does not count as a new reading.
            mContext.processData(results, CustomTimeUtils.getInstance(time));
            break;
          }
          // Live mode frames: byte 2 is the mode and byte 3 the state, and only a finished
          // measurement carries a value and time.
          case 0x01:
          case 0x02:
          case 0x08: {
            switch (bytes[2]) {
              case 0x01:
                //GLU 血糖模式
                type = BBoxDeviceType.GLU;
                break;
              case 0x02:
                //HDL 胆固醇模式
                type = BBoxDeviceType.HDL;
                break;
              case 0x08:
                //UA 尿酸模式
                type = BBoxDeviceType.UA;
                break;
              default:
                type = BBoxDeviceType.OTHER;
            }

            BBoxDeviceState state;
            switch (bytes[3]) {
              case (byte) 0x00:
                //状态-1：试纸拔出 表示测试结束关机
                state = BBoxDeviceState.TextPaperOut;
                break;
              case (byte) 0x11:
                //状态-2：试纸正常插入 LCD显示对应的模式符号
                state = BBoxDeviceState.TextPaperIN;
                break;
              case (byte) 0x19:
                //状态-3：试纸过期，请更换试纸
                state = BBoxDeviceState.TextPaperExpire;
                break;
              case (byte) 0x21:
                //状态-4：滴入液体灌注测试状态 等待测量的过程，流程图里面的进度条也可以用于此阶段
                state = BBoxDeviceState.DropLiquid;
                break;
              case (byte) 0x29:
                //状态-5：测量异常，请重新测试
                state = BBoxDeviceState.TestError;
                break;
              case (byte) 0x31:
                //状态-6：测量完成 可以通过配对是否关闭通知来获取关机状态，参考历史数据
                state = BBoxDeviceState.TestOver;
                break;
              default:
                state = BBoxDeviceState.OTHER;
                Log.d("tql", "onCharacteristicChanged() " + state.getType() + "]");
            }
            // A finished frame is shifted by one byte compared with F0: the value is in bytes 4-5
            // and the time in bytes 6-11.
            if (state == BBoxDeviceState.TestOver) {
              //获取日期时间
              year = new byte[]{bytes[6]};
              month = new byte[]{bytes[7]};
              day = new byte[]{bytes[8]};
              hour = new byte[]{bytes[9]};
              minute = new byte[]{bytes[10]};
              second = new byte[]{bytes[11]};

              String time = "";
              time +=
                  DigitalUtils.byteArrayToInt(year) + 2000;
              time +=
                  "-" + CustomTextUtils.flushLeft('0', 2,
                      "" + DigitalUtils.byteArrayToInt(month));
              time += "-" + CustomTextUtils.
                  flushLeft('0', 2, "" + DigitalUtils.byteArrayToInt(day));
              time += " " + CustomTextUtils.
                  flushLeft('0', 2, "" + DigitalUtils.byteArrayToInt(hour));
              time += ":" + CustomTextUtils.
                  flushLeft('0', 2, "" + DigitalUtils.byteArrayToInt(minute));
              time += ":" + CustomTextUtils.
                  flushLeft('0', 2, "" + DigitalUtils.byteArrayToInt(second));

              //测量结果
              byte[] result = new byte[]{bytes[4], bytes[5]};

              // The raw integer is scaled by mode: GLU in tenths (56 gives 5.6), UA unchanged, HDL
              // in hundredths (450 gives 4.5). OTHER cannot reach here, because the outer case
              // only admits the three mode bytes.
              float results = DigitalUtils.byteArrayToInt(result) / 1f;
              switch (type) {
                case GLU:
                  results = results / 10f;
                  break;
                case UA:
                  results = results / 1f;
                  break;
                case HDL:
                  results = results / 100f;
                  break;
              }

              // Only blood sugar readings reach the activity; uric acid and cholesterol values go
              // no further.
              if (type == BBoxDeviceType.GLU) {
                mContext.processData(results, CustomTimeUtils.getInstance(time));
              }
            }

            break;
          }
        }
      }
    }

    @Override
    public void onConnectError(String errorMessage) {
      // A failed connection is reported to the user the same way as a scan timeout: dialog, reset
      // UI and optional spoken prompt.
      DetectionDialog.show(mContext);
      mContext.stopUi();
      if (TTSHelp.getSound()) {
        TTSHelp.play(mContext, mContext.getString(R.string.blood_sugar_timeout));
      }
    }

    @Override
    public void onDisconnect() {
      super.onDisconnect();
      // Clearing the device lets the next scan adopt a device again.
      BBoxThreeMixOneBloodSugarImp.this.device = null;
      mContext.stopUi();
    }

  };

  /**
   * Disconnects first, then stops any scan and removes the blood sugar controller from
   * FastBluetooth. Called from the activity's onDestroy.
   */
  @Override
  public void onDestroy() {
    DeviceConfig
        .selectBloodSugar(DeviceBloodSugarActivity.class.getName())
        .disconnect();
    FastBluetooth.getFastBluetooth().stopScan();
    FastBluetooth.getFastBluetooth()
        .deleteLiteDeviceController(
            DeviceConfig.selectBloodSugar(DeviceBloodSugarActivity.class.getName()));
  }

  @Override
  public void startScan() {
    // Results and the end of the scan arrive in scanCallback, which connects or reports a timeout.
    FastBluetooth.getFastBluetooth().startLeScan(mContext, scanCallback);
  }

  @Override
  public void stopScan() {
    FastBluetooth.getFastBluetooth().stopScan();
  }
}
