/*
 * Bluetooth helpers for pairing and adapter control. Bond, PIN and pairing-confirmation calls go
 * through reflection on hidden BluetoothDevice methods named by string. Those calls depend on the
 * platform still exposing the methods. Turning Bluetooth on takes two steps:
 * startActivityBluetooth launches the system request with REQUEST_CODE_BLUETOOTH_ON, and
 * onActivityResult, when handed that code back, posts the adapter's enabled state on the EventBus.
 * Checks against Build.MODEL choose the pairing retry count.
 */
package com.elrinex.sdk.Others.Utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Build;

import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.event.DfthMessageEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

public class BluetoothUtils
{
    private final static String COOLPAD = "Coolpad";
    public final static int DEFAULT_SOCKET_COUNT = 2;
    public final static int SPCIAL_SOCKET_COUNT = 10;
    private final static String LENOVO_PHONE = "Lenovo";
    private final static String NOTE2 = "GT-N7100";
    private static final String HuaWei = "HUAWEI";
    /**
     * Set once at class load: 10 on models starting with Lenovo or Coolpad, else 2, the same
     * values as SPCIAL_SOCKET_COUNT and DEFAULT_SOCKET_COUNT. The model prefixes it reads are
     * compile-time constants, so their values are in place even though one is declared after this
     * field.
     */
    public static int PAIR_ARTER_OVER_COUNT = isDevicePairAfterSpecial()?10:2;
    public static int PAIR_ARTER_COUNT = -1;

    public static final int BLUETOOTH_SOCKET_TIMEOUT = 2000;

    public static final int REQUEST_CODE_BLUETOOTH_ON = 201;

    /**
     * getMethod finds only public methods, inherited ones included, and a missing method throws
     * NoSuchMethodException to the caller. The result is unboxed, so the invoked method must
     * return a boolean.
     */
    public static boolean createBond(Class btClass, BluetoothDevice btDevice) throws Exception
    {
        Method createBondMethod = btClass.getMethod("createBond");
        Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
        Logger.n("create bond return : " + returnValue);
        return returnValue.booleanValue();
    }

    public static boolean isDevicePairSpecial()
    {
        return false;
    }

    public static boolean isDevicePairAfterSpecial()
    {
        return Build.MODEL.startsWith(LENOVO_PHONE) || Build.MODEL.startsWith(COOLPAD);
    }

    public static boolean isDeviceReadSpecial()
    {
        return Build.MODEL.startsWith(LENOVO_PHONE) ? true : true;
    }

    /**
     * 取消用户输入
     */

    public static boolean cancelPairingUserInput(Class btClass, BluetoothDevice device)
    {
        // Any reflection failure is logged and reported as false, so false does not separate a
        // refused cancel from a method that could not be called.
        boolean rel = false;
        try
        {
            Method cancelPairingUserInputMethod = btClass.getMethod("cancelPairingUserInput");
            rel = (Boolean) cancelPairingUserInputMethod.invoke(device);
        }
        catch (Exception e)
        {

            Logger.e(e.getMessage());
        }
        return rel;
    }

    public static boolean cancelBondProcess(Class btClass, BluetoothDevice device) throws Exception
    {
        Method cancelBondProcessMethod = btClass.getMethod("cancelBondProcess");
        return (Boolean) cancelBondProcessMethod.invoke(device);
    }

    public static boolean removeBond(Class btClass, BluetoothDevice btDevice) throws Exception
    {
        Method removeBondMethod = btClass.getMethod("removeBond");
        Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice);
        return returnValue.booleanValue();
    }

    public static boolean setPin(Class btClass, BluetoothDevice btDevice, String pin) {
        try {
            // getDeclaredMethod looks only at methods declared on btClass itself, not on its
            // superclasses, so btClass must be the class that declares setPin. The PIN is passed
            // as the bytes of pin in the platform default charset.
            Method setPinMethod = btClass.getDeclaredMethod("setPin", new Class[]{byte[].class});
            Boolean returnValue = (Boolean) setPinMethod.invoke(btDevice, new Object[]{pin.getBytes()});
        } catch (SecurityException e) {
            Logger.e(e.getMessage());
        } catch (IllegalArgumentException e) {
            Logger.e(e.getMessage());

        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return true;
    }
    public static void setPairingConfirmation(Class<?> btClass, BluetoothDevice btDevice, boolean confirm) {
        try
        {
            final Method setPairingConfirmation = btClass.getDeclaredMethod("setPairingConfirmation", boolean.class);
            setPairingConfirmation.invoke(btDevice, confirm);
        }
        catch (Exception e)
        {
            Logger.e(e.getMessage());
        }
    }

    public static void onActivityResult(int requestCode) {
        if (requestCode == REQUEST_CODE_BLUETOOTH_ON) {
            // The adapter state is read when the result arrives, so subscribers to
            // "settings_open_blue" learn whether the user turned Bluetooth on. Any other request
            // code is ignored.
            DfthMessageEvent dme = DfthMessageEvent.create("settings_open_blue", BluetoothAdapter.getDefaultAdapter().isEnabled());
            EventBus.getDefault().post(dme);
        }
    }

    public static void restartAdapter() {
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        // Only an enabled adapter is disabled first, with a 10 ms pause before enable is
        // requested. An adapter that is already off just gets enable.
        if (ba.isEnabled()) {
            ba.disable();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Logger.e(e, null);
            }
        }
        ba.enable();
    }

    public static void closeAllSocket(BluetoothDevice device) {
        // Opens and closes an RFCOMM socket on channel 1 thirty times through the hidden
        // createRfcommSocket. Each failure is logged inside the loop, so one failed attempt does
        // not stop the rest.
        for (int i = 0; i < 30; i ++) {
            BluetoothSocket bs = null;
            try {
                bs = (BluetoothSocket) device.getClass().getMethod("createRfcommSocket", new Class[]{int.class}).invoke(device, 1);
                bs.close();
            } catch (Exception e) {
                Logger.e(e, null);
            }
        }
    }

    public static void printAllInform(Class clsShow)
    {
        try
        {
            // 取得所有方法
            Method[] hideMethod = clsShow.getMethods();
            int i = 0;
            for (; i < hideMethod.length; i++)
            {
                Logger.n("method name", hideMethod[i].getName() + ";and the i is:" + i);
            }
            // 取得所有常量
            Field[] allFields = clsShow.getFields();
            for (i = 0; i < allFields.length; i++)
            {
                Logger.n("Field name", allFields[i].getName());
            }
        }
        catch (Exception e)
        {
            Logger.e(e, null);
        }
    }

    public static boolean isSecureConnect(String name) {
        // Only the exact, case-sensitive name "HMSoft" counts as not secure. A null name throws
        // NullPointerException.
        return !name.equals("HMSoft");
    }

    public static void startActivityBluetooth(Activity activity) {
        Intent intentBT = new Intent();
        // Request to enable Bluetooth
        intentBT.setAction(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(intentBT, REQUEST_CODE_BLUETOOTH_ON);
    }

    private static final String HMSOFT_EDR_START = "00:0E:0E";

    public static boolean isHmSoftMac(String mac) {
        // The prefix match is case-sensitive, so the MAC text must use upper-case hex digits. Null
        // gives false.
        return mac != null && mac.startsWith(HMSOFT_EDR_START);
    }
}
