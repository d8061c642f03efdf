/*
 * Turns an arbitrary object's annotated methods into ready-made Bluetooth callback objects.
 * getCreateInvokers reflects over the object's declared methods and files each annotated one in a
 * map keyed by its annotation type. It then builds five callbacks from that one shared map: Lite
 * and Spp scan callbacks, Lite and Spp GATT callbacks, and a task callback. Each callback method
 * looks up its annotation key and forwards its arguments to the matching handler, and does nothing
 * when no handler is registered. The result is stored per class in a static map and returned, and
 * getCallBack selects one callback from it by class.
 */
package com.norravex.bluetooth.connect;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothSocket;

import com.norravex.bluetooth.InjectBluetoothScanEntity;
import com.norravex.bluetooth.InjectInvoker;
import com.norravex.bluetooth.annotation.InBluetoothState;
import com.norravex.bluetooth.annotation.InCharacteristicChanged;
import com.norravex.bluetooth.annotation.InCharacteristicNotificationError;
import com.norravex.bluetooth.annotation.InCharacteristicNotificationSuccess;
import com.norravex.bluetooth.annotation.InCharacteristicRead;
import com.norravex.bluetooth.annotation.InCharacteristicWrite;
import com.norravex.bluetooth.annotation.InCharacteristicWriteError;
import com.norravex.bluetooth.annotation.InCharacteristicWriteTimeout;
import com.norravex.bluetooth.annotation.InConnectError;
import com.norravex.bluetooth.annotation.InConnectSuccess;
import com.norravex.bluetooth.annotation.InConnectTimeout;
import com.norravex.bluetooth.annotation.InConnecting;
import com.norravex.bluetooth.annotation.InConnection;
import com.norravex.bluetooth.annotation.InCreateServiceError;
import com.norravex.bluetooth.annotation.InCreateServiceSuccess;
import com.norravex.bluetooth.annotation.InDescriptorRead;
import com.norravex.bluetooth.annotation.InDescriptorWrite;
import com.norravex.bluetooth.annotation.InDescriptorWriteError;
import com.norravex.bluetooth.annotation.InDescriptorWriteTimeout;
import com.norravex.bluetooth.annotation.InDisconnect;
import com.norravex.bluetooth.annotation.InGetCharacteristicDiscoveredList;
import com.norravex.bluetooth.annotation.InGetDescriptorDiscoveredList;
import com.norravex.bluetooth.annotation.InGetServiceDiscoveredList;
import com.norravex.bluetooth.annotation.InRssi;
import com.norravex.bluetooth.annotation.InScan;
import com.norravex.bluetooth.annotation.InScanBound;
import com.norravex.bluetooth.annotation.InScanDenied;
import com.norravex.bluetooth.annotation.InScanError;
import com.norravex.bluetooth.annotation.InScanNeverAskAgain;
import com.norravex.bluetooth.annotation.InScanStart;
import com.norravex.bluetooth.annotation.InScanStop;
import com.norravex.bluetooth.annotation.InServicesDiscoveredError;
import com.norravex.bluetooth.annotation.InServicesDiscoveredSuccess;
import com.norravex.bluetooth.annotation.InServicesDiscoveredTimeout;
import com.norravex.bluetooth.annotation.InTaskError;
import com.norravex.bluetooth.annotation.InTaskFinish;
import com.norravex.bluetooth.annotation.InTaskSuccess;
import com.norravex.bluetooth.annotation.InTaskVerifyError;
import com.norravex.bluetooth.callback.LiteBluetoothGattCallback;
import com.norravex.bluetooth.callback.LiteBluetoothScanCallback;
import com.norravex.bluetooth.callback.LiteBluetoothTaskCallback;
import com.norravex.bluetooth.callback.SppBluetoothGattCallback;
import com.norravex.bluetooth.callback.SppBluetoothScanCallback;
import com.norravex.bluetooth.task.BluetoothParam;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DESCRIPTION：蓝牙启动类，初始化所有回调信息
 */
public class BluetoothInjectController {

    /**
     * Maps the runtime class of each object passed to getCreateInvokers to the callback map last
     * built for it, keyed by callback class. It is keyed by class, not instance, so building
     * callbacks for a second object of the same class replaces the first object's entry. In the
     * shown code it is only written, never read for a result.
     */
    private static Map<Class<?>, HashMap<Class<?>, Object>> all_callback;

    /**
     * Assigns the static map when the single instance is created. Because getCreateInvokers is an
     * instance method reached through getController, the map is non-null whenever it runs.
     */
    private BluetoothInjectController() {
        all_callback = new HashMap<>();
    }


    /**
     * Returns the one shared instance. The first call triggers LazyHolder's class initialisation,
     * which the JVM runs exactly once.
     */
    public static BluetoothInjectController getController() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created only when LazyHolder is first touched, which happens in
     * getController. This gives lazy, once-only construction without explicit locking.
     */
    private static class LazyHolder {

        private static final BluetoothInjectController INSTANCE = new BluetoothInjectController();
    }

    /**
     * Builds a GATT callback whose every override checks methods for its annotation key and, if a
     * handler is present, forwards its arguments unchanged. The map is captured, not copied, so
     * this callback shares it with the other callbacks built in the same getCreateInvokers call.
     */
    private LiteBluetoothGattCallback getLiteGattCallback(HashMap<Class<?>, InjectInvoker> methods) {
        return new LiteBluetoothGattCallback() {
            // The BluetoothGatt object itself is handed to the InConnection handler, so the target
            // method receives the live GATT handle.
            @Override
            public void connection(BluetoothGatt gatt) {
                if (methods.get(InConnection.class) != null) {
                    methods.get(InConnection.class).invoke(gatt);
                }
            }

            @Override
            public void getCharacteristicDiscoveredList(List<BluetoothGattCharacteristic> list) {
                if (methods.get(InGetCharacteristicDiscoveredList.class) != null) {
                    methods.get(InGetCharacteristicDiscoveredList.class).invoke(list);
                }
            }

            @Override
            public void getDescriptorDiscoveredList(List<BluetoothGattDescriptor> list) {
                if (methods.get(InGetDescriptorDiscoveredList.class) != null) {
                    methods.get(InGetDescriptorDiscoveredList.class).invoke(list);
                }
            }

            @Override
            public void getServicesDiscoveredList(List<BluetoothGattService> list) {
                if (methods.get(InGetServiceDiscoveredList.class) != null) {
                    methods.get(InGetServiceDiscoveredList.class).invoke(list);
                }
            }

            // Arguments go to the handler in the same order they arrive: the uuid string first,
            // then the data bytes.
            @Override
            public void onCharacteristicChanged(String uuid, byte[] data) {
                if (methods.get(InCharacteristicChanged.class) != null) {
                    methods.get(InCharacteristicChanged.class).invoke(uuid, data);
                }
            }

            @Override
            public void onCharacteristicNotificationError() {
                if (methods.get(InCharacteristicNotificationError.class) != null) {
                    methods.get(InCharacteristicNotificationError.class).invoke();
                }
            }

            @Override
            public void onCharacteristicNotificationSuccess() {
                if (methods.get(InCharacteristicNotificationSuccess.class) != null) {
                    methods.get(InCharacteristicNotificationSuccess.class).invoke();
                }
            }

            @Override
            public void onCharacteristicRead(byte[] data) {
                if (methods.get(InCharacteristicRead.class) != null) {
                    methods.get(InCharacteristicRead.class).invoke(data);
                }
            }

            @Override
            public void onCharacteristicWrite(byte[] data) {
                if (methods.get(InCharacteristicWrite.class) != null) {
                    methods.get(InCharacteristicWrite.class).invoke(data);
                }
            }

            // Error callbacks of this shape pass the message first and the bytes that failed
            // second, so an InCharacteristicWriteError handler receives (message, data).
            @Override
            public void onCharacteristicWriteError(String message, byte[] data) {
                if (methods.get(InCharacteristicWriteError.class) != null) {
                    methods.get(InCharacteristicWriteError.class).invoke(message, data);
                }
            }

            @Override
            public void onCharacteristicWriteTimeout(byte[] data) {
                if (methods.get(InCharacteristicWriteTimeout.class) != null) {
                    methods.get(InCharacteristicWriteTimeout.class).invoke(data);
                }
            }

            // With no InConnectError handler registered, the error message is dropped silently,
            // because nothing else observes it here.
            @Override
            public void onConnectError(String message) {
                if (methods.get(InConnectError.class) != null) {
                    methods.get(InConnectError.class).invoke(message);
                }
            }

            @Override
            public void onConnectSuccess() {
                if (methods.get(InConnectSuccess.class) != null) {
                    methods.get(InConnectSuccess.class).invoke();
                }
            }

            @Override
            public void onConnectTimeout() {
                if (methods.get(InConnectTimeout.class) != null) {
                    methods.get(InConnectTimeout.class).invoke();
                }
            }

            @Override
            public void onConnecting() {
                if (methods.get(InConnecting.class) != null) {
                    methods.get(InConnecting.class).invoke();
                }
            }

            @Override
            public void onDescriptorRead(byte[] data) {
                if (methods.get(InDescriptorRead.class) != null) {
                    methods.get(InDescriptorRead.class).invoke(data);
                }
            }

            @Override
            public void onDescriptorWrite(byte[] data) {
                if (methods.get(InDescriptorWrite.class) != null) {
                    methods.get(InDescriptorWrite.class).invoke(data);
                }
            }

            @Override
            public void onDescriptorWriteError(String message, byte[] data) {
                if (methods.get(InDescriptorWriteError.class) != null) {
                    methods.get(InDescriptorWriteError.class).invoke(message, data);
                }
            }

            @Override
            public void onDescriptorWriteTimeout(byte[] data) {
                if (methods.get(InDescriptorWriteTimeout.class) != null) {
                    methods.get(InDescriptorWriteTimeout.class).invoke(data);
                }
            }

            @Override
            public void onDisconnect() {
                if (methods.get(InDisconnect.class) != null) {
                    methods.get(InDisconnect.class).invoke();
                }
            }

            // The int rssi is forwarded as the single argument of the InRssi handler.
            @Override
            public void onReadRemoteRssi(int rssi) {
                if (methods.get(InRssi.class) != null) {
                    methods.get(InRssi.class).invoke(rssi);
                }
            }

            @Override
            public void onServicesDiscoverTimeout() {
                if (methods.get(InServicesDiscoveredTimeout.class) != null) {
                    methods.get(InServicesDiscoveredTimeout.class).invoke();
                }
            }

            @Override
            public void onServicesDiscoveredError(String message) {
                if (methods.get(InServicesDiscoveredError.class) != null) {
                    methods.get(InServicesDiscoveredError.class).invoke(message);
                }
            }

            @Override
            public void onServicesDiscoveredSuccess() {
                if (methods.get(InServicesDiscoveredSuccess.class) != null) {
                    methods.get(InServicesDiscoveredSuccess.class).invoke();
                }
            }
        };
    }

    /**
     * Builds the LE scan callback in two steps. It first wires each scan event to its annotation
     * handler, then copies filter and timing settings onto the callback from the InScan entry.
     * Without an InScan-annotated method, no settings are copied and the fields keep whatever
     * defaults LiteBluetoothScanCallback gives them.
     */
    private LiteBluetoothScanCallback getLiteScanCallback(HashMap<Class<?>, InjectInvoker> methods) {
        LiteBluetoothScanCallback liteBluetoothScanCallback = new LiteBluetoothScanCallback() {
            // An LE scan result reaches the InScan handler with three arguments: device, rssi and
            // the raw scan record. The Spp scan callback calls the same handler with the device
            // alone.
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (methods.get(InScan.class) != null) {
                    methods.get(InScan.class).invoke(device, rssi, scanRecord);
                }
            }

            @Override
            public void onPermissionsDenied() {
                if (methods.get(InScanDenied.class) != null) {
                    methods.get(InScanDenied.class).invoke();
                }
            }

            @Override
            public void onPermissionsNeverAskAgain() {
                if (methods.get(InScanNeverAskAgain.class) != null) {
                    methods.get(InScanNeverAskAgain.class).invoke();
                }
            }

            @Override
            public void onSanStop() {
                if (methods.get(InScanStop.class) != null) {
                    methods.get(InScanStop.class).invoke();
                }
            }

            @Override
            public void onScanError(String msg) {
                if (methods.get(InScanError.class) != null) {
                    methods.get(InScanError.class).invoke(msg);
                }
            }

            @Override
            public void onScanStart() {
                if (methods.get(InScanStart.class) != null) {
                    methods.get(InScanStart.class).invoke();
                }
            }
        };
        //设置参数
        if (methods.get(InScan.class) != null) {
            // The cast holds because getCreateInvokers is the only shown caller, and it stores an
            // InjectBluetoothScanEntity under the InScan key, never a plain InjectInvoker.
            InjectBluetoothScanEntity injectBluetoothScanEntity = (InjectBluetoothScanEntity) methods.get(InScan.class);
            // The scan settings are read once, when the callback is built. Later changes to the
            // entity are not seen by this callback.
            liteBluetoothScanCallback.uuid = injectBluetoothScanEntity.getUuids();
            liteBluetoothScanCallback.mac = injectBluetoothScanEntity.getMac();
            liteBluetoothScanCallback.names = injectBluetoothScanEntity.getNames();
            liteBluetoothScanCallback.timeout = injectBluetoothScanEntity.getTimeout();
            liteBluetoothScanCallback.timeoutEnable = injectBluetoothScanEntity.getTimeoutEnable();
            liteBluetoothScanCallback.spaceScanTime = injectBluetoothScanEntity.getSpaceScanTime();
            liteBluetoothScanCallback.spaceScanEnable = injectBluetoothScanEntity.getSpaceScanEnable();
        }

        // Returned whether or not scan settings were applied. The event forwarding works either
        // way.
        return liteBluetoothScanCallback;
    }

    /**
     * Builds the classic SPP connection callback. Its read and write events reuse the
     * characteristic annotations: onRead goes to InCharacteristicRead, onWrite to
     * InCharacteristicWrite, and onWriteError to InCharacteristicWriteError. One annotated method
     * can therefore serve both the Lite and the Spp paths.
     */
    private static SppBluetoothGattCallback getSppCallback(HashMap<Class<?>, InjectInvoker> methods) {
        return new SppBluetoothGattCallback() {

            @Override
            public void onConnectError(String message) {
                if (methods.get(InConnectError.class) != null) {
                    methods.get(InConnectError.class).invoke(message);
                }
            }

            // The InConnectSuccess handler is invoked with no arguments, the same as the Lite
            // onConnectSuccess. A single handler fits both callbacks.
            @Override
            public void onConnectSuccess(BluetoothSocket bluetoothSocket) {
                if (methods.get(InConnectSuccess.class) != null) {
                    methods.get(InConnectSuccess.class).invoke();
                }
            }

            @Override
            public void onCreateServiceError(String message) {
                if (methods.get(InCreateServiceError.class) != null) {
                    methods.get(InCreateServiceError.class).invoke(message);
                }
            }

            @Override
            public void onCreateServiceSuccess() {
                if (methods.get(InCreateServiceSuccess.class) != null) {
                    methods.get(InCreateServiceSuccess.class).invoke();
                }
            }

            @Override
            public void onDisconnect() {
                if (methods.get(InDisconnect.class) != null) {
                    methods.get(InDisconnect.class).invoke();
                }
            }

            // SPP data arriving is routed to the same handler key as a Lite characteristic read.
            @Override
            public void onRead(byte[] data) {
                if (methods.get(InCharacteristicRead.class) != null) {
                    methods.get(InCharacteristicRead.class).invoke(data);
                }
            }

            @Override
            public void onWrite(byte[] data) {
                if (methods.get(InCharacteristicWrite.class) != null) {
                    methods.get(InCharacteristicWrite.class).invoke(data);
                }
            }

            @Override
            public void onWriteError(String message, byte[] data) {
                if (methods.get(InCharacteristicWriteError.class) != null) {
                    methods.get(InCharacteristicWriteError.class).invoke(message, data);
                }
            }
        };
    }

    /**
     * Builds the classic scan callback with the same two steps as getLiteScanCallback: event
     * forwarding first, then copying settings from the InScan entry. It copies every setting
     * except the uuid list, which the Lite version also copies.
     */
    private SppBluetoothScanCallback getSppScanCallback(HashMap<Class<?>, InjectInvoker> methods) {
        SppBluetoothScanCallback sppBluetoothScanCallback = new SppBluetoothScanCallback() {
            @Override
            public void onPermissionsDenied() {
                if (methods.get(InScanDenied.class) != null) {
                    methods.get(InScanDenied.class).invoke();
                }
            }

            @Override
            public void onPermissionsNeverAskAgain() {
                if (methods.get(InScanNeverAskAgain.class) != null) {
                    methods.get(InScanNeverAskAgain.class).invoke();
                }
            }

            @Override
            public void onSanStop() {
                if (methods.get(InScanStop.class) != null) {
                    methods.get(InScanStop.class).invoke();
                }
            }

            // Only the device is forwarded here. An InScan handler shared with LE scanning
            // receives one argument on this path and three on the LE path.
            @Override
            public void onScan(BluetoothDevice device) {
                if (methods.get(InScan.class) != null) {
                    methods.get(InScan.class).invoke(device);
                }
            }

            // InScanBound exists only on this scan path. It has no counterpart in the Lite scan
            // callback.
            @Override
            public void onScanBound(BluetoothDevice device) {
                if (methods.get(InScanBound.class) != null) {
                    methods.get(InScanBound.class).invoke(device);
                }
            }

            @Override
            public void onScanError(String msg) {
                if (methods.get(InScanError.class) != null) {
                    methods.get(InScanError.class).invoke(msg);
                }
            }

            @Override
            public void onScanStart() {
                if (methods.get(InScanStart.class) != null) {
                    methods.get(InScanStart.class).invoke();
                }
            }
        };

        //配置参数
        if (methods.get(InScan.class) != null) {
            // Safe for the same reason as in getLiteScanCallback: the InScan key always holds an
            // InjectBluetoothScanEntity built by getCreateInvokers.
            InjectBluetoothScanEntity injectBluetoothScanEntity = (InjectBluetoothScanEntity) methods.get(InScan.class);
            // The mac, names, timeout and spacing settings mirror the Lite assignments, so the
            // InScan annotation configures both scan modes alike.
            sppBluetoothScanCallback.mac = injectBluetoothScanEntity.getMac();
            sppBluetoothScanCallback.names = injectBluetoothScanEntity.getNames();
            sppBluetoothScanCallback.timeout = injectBluetoothScanEntity.getTimeout();
            sppBluetoothScanCallback.timeoutEnable = injectBluetoothScanEntity.getTimeoutEnable();
            sppBluetoothScanCallback.spaceScanTime = injectBluetoothScanEntity.getSpaceScanTime();
            sppBluetoothScanCallback.spaceScanEnable = injectBluetoothScanEntity.getSpaceScanEnable();
        }
        return sppBluetoothScanCallback;
    }

    /**
     * Builds the task callback. Three of its events pass the BluetoothParam straight to the
     * handler, and taskFinish passes nothing. Like getSppCallback it is static, since it needs
     * only the methods map.
     */
    private static LiteBluetoothTaskCallback getTaskCallback(HashMap<Class<?>, InjectInvoker> methods) {
        return new LiteBluetoothTaskCallback() {
            // The BluetoothParam the task layer supplies is forwarded unchanged, so the
            // InTaskError handler receives the same object.
            @Override
            public void taskError(BluetoothParam param) {
                if (methods.get(InTaskError.class) != null) {
                    methods.get(InTaskError.class).invoke(param);
                }
            }

            @Override
            public void taskFinish() {
                if (methods.get(InTaskFinish.class) != null) {
                    methods.get(InTaskFinish.class).invoke();
                }
            }

            @Override
            public void taskSuccess(BluetoothParam param) {
                if (methods.get(InTaskSuccess.class) != null) {
                    methods.get(InTaskSuccess.class).invoke(param);
                }
            }

            @Override
            public void taskVerifyError(BluetoothParam param) {
                if (methods.get(InTaskVerifyError.class) != null) {
                    methods.get(InTaskVerifyError.class).invoke(param);
                }
            }
        };
    }

    /**
     * 获取回调
     */
    public Object getCallBack(Object o, Class<?> clazz) {
        // Rebuilds every callback on each call, so two calls for the same object return different
        // callback instances, and the cached entry for that class is replaced. clazz must be one
        // of the five callback classes used as keys in getCreateInvokers; any other class yields
        // null. For example, getCallBack(listener, LiteBluetoothGattCallback.class) returns a GATT
        // callback wired to the annotated methods of listener.
        HashMap<Class<?>, Object> objectHashMap = getCreateInvokers(o);
        return objectHashMap.get(clazz);
    }


    /**
     * Returns a fresh map of the five callback objects for o, keyed by their callback classes, and
     * records it in all_callback under o's class. o must be non-null, because o.getClass() is
     * called first.
     */
    @SuppressWarnings("all")
    public HashMap<Class<?>, Object> getCreateInvokers(Object o) {
        // Any earlier map for this class is discarded before building, and the put at the end
        // stores the new one.
        if (all_callback.get(o.getClass()) != null) {
            all_callback.remove(o.getClass());
        }
        // getDeclaredMethods returns the methods declared directly on o's runtime class, including
        // non-public ones, but not inherited ones. Annotated methods in a superclass are therefore
        // never found.
        Method[] declaredMethods = o.getClass().getDeclaredMethods();
        HashMap<Class<?>, Object> all = new HashMap<>();
        // Holds at most one handler per annotation type. If two methods carry the same annotation,
        // the one visited later wins. getDeclaredMethods returns methods in no particular order,
        // so which one wins is not fixed.
        HashMap<Class<?>, InjectInvoker> methods = new HashMap<>();
        // Tests each method against the annotations in a fixed order. After a branch that ends in
        // continue, later annotations on that same method are not checked, so the order of these
        // tests decides which key a method with several annotations is filed under.
        for (Method method : declaredMethods) {
            if (method.getAnnotation(InScanStart.class) != null) {
                methods.put(InScanStart.class, new InjectInvoker(o, method));
                continue;
            }
            // InScan alone is wrapped in an InjectBluetoothScanEntity instead of a plain
            // InjectInvoker. The annotation instance is passed along so the scan settings later
            // copied into both scan callbacks can be read from it.
            if (method.getAnnotation(InScan.class) != null) {
                InScan inScan = method.getAnnotation(InScan.class);
                methods.put(InScan.class, new InjectBluetoothScanEntity(o, method, inScan));

                continue;
            }
            if (method.getAnnotation(InScanStop.class) != null) {
                methods.put(InScanStop.class, new InjectInvoker(o, method));
                continue;
            }

            if (method.getAnnotation(InScanError.class) != null) {
                methods.put(InScanError.class, new InjectInvoker(o, method));
                continue;
            }

            if (method.getAnnotation(InScanDenied.class) != null) {
                methods.put(InScanDenied.class, new InjectInvoker(o, method));
                continue;
            }

            if (method.getAnnotation(InScanNeverAskAgain.class) != null) {
                methods.put(InScanNeverAskAgain.class, new InjectInvoker(o, method));
                continue;
            }
            if (method.getAnnotation(InDisconnect.class) != null) {
                methods.put(InDisconnect.class, new InjectInvoker(o, method));
                continue;
            }
            if (method.getAnnotation(InConnectSuccess.class) != null) {
                methods.put(InConnectSuccess.class, new InjectInvoker(o, method));
                continue;
            }
            if (method.getAnnotation(InConnecting.class) != null) {
                methods.put(InConnecting.class, new InjectInvoker(o, method));
                continue;
            }
            if (method.getAnnotation(InConnectError.class) != null) {
                methods.put(InConnectError.class, new InjectInvoker(o, method));
                continue;
            }
            if (method.getAnnotation(InConnectTimeout.class) != null) {
                methods.put(InConnectTimeout.class, new InjectInvoker(o, method));
                continue;
            }
            if (method.getAnnotation(InServicesDiscoveredSuccess.class) != null) {
                methods.put(InServicesDiscoveredSuccess.class, new InjectInvoker(o, method));
                continue;
            }

            if (method.getAnnotation(InServicesDiscoveredError.class) != null) {
                methods.put(InServicesDiscoveredError.class, new InjectInvoker(o, method));
                continue;
            }

            if (method.getAnnotation(InServicesDiscoveredTimeout.class) != null) {
                methods.put(InServicesDiscoveredTimeout.class, new InjectInvoker(o, method));
                continue;
            }
            if (method.getAnnotation(InGetServiceDiscoveredList.class) != null) {
                methods.put(InGetServiceDiscoveredList.class, new InjectInvoker(o, method));
                continue;
            }

            if (method.getAnnotation(InGetCharacteristicDiscoveredList.class) != null) {
                methods.put(InGetCharacteristicDiscoveredList.class, new InjectInvoker(o, method));
                continue;
            }

            if (method.getAnnotation(InGetDescriptorDiscoveredList.class) != null) {
                methods.put(InGetDescriptorDiscoveredList.class, new InjectInvoker(o, method));
                continue;
            }

            if (method.getAnnotation(InCharacteristicNotificationSuccess.class) != null) {
                methods.put(InCharacteristicNotificationSuccess.class, new InjectInvoker(o, method));
                continue;
            }

            if (method.getAnnotation(InCharacteristicNotificationError.class) != null) {
                methods.put(InCharacteristicNotificationError.class, new InjectInvoker(o, method));
                continue;
            }

            if (method.getAnnotation(InConnection.class) != null) {
                methods.put(InConnection.class, new InjectInvoker(o, method));
                continue;
            }

            if (method.getAnnotation(InCharacteristicRead.class) != null) {
                methods.put(InCharacteristicRead.class, new InjectInvoker(o, method));
                continue;
            }
            if (method.getAnnotation(InCharacteristicWrite.class) != null) {
                methods.put(InCharacteristicWrite.class, new InjectInvoker(o, method));
            }
            if (method.getAnnotation(InCharacteristicWriteError.class) != null) {
                methods.put(InCharacteristicWriteError.class, new InjectInvoker(o, method));
            }
            if (method.getAnnotation(InCharacteristicWriteTimeout.class) != null) {
                methods.put(InCharacteristicWriteTimeout.class, new InjectInvoker(o, method));
            }
            if (method.getAnnotation(InCharacteristicChanged.class) != null) {
                methods.put(InCharacteristicChanged.class, new InjectInvoker(o, method));
                continue;
            }

            if (method.getAnnotation(InDescriptorRead.class) != null) {
                methods.put(InDescriptorRead.class, new InjectInvoker(o, method));
                continue;
            }

            if (method.getAnnotation(InDescriptorWrite.class) != null) {
                methods.put(InDescriptorWrite.class, new InjectInvoker(o, method));
                continue;
            }

            if (method.getAnnotation(InDescriptorWriteError.class) != null) {
                methods.put(InDescriptorWriteError.class, new InjectInvoker(o, method));
                continue;
            }

            if (method.getAnnotation(InDescriptorWriteTimeout.class) != null) {
                methods.put(InDescriptorWriteTimeout.class, new InjectInvoker(o, method));
                continue;
            }

            if (method.getAnnotation(InRssi.class) != null) {
                methods.put(InRssi.class, new InjectInvoker(o, method));
                continue;
            }
            if (method.getAnnotation(InTaskSuccess.class) != null) {
                methods.put(InTaskSuccess.class, new InjectInvoker(o, method));
                continue;
            }

            if (method.getAnnotation(InTaskError.class) != null) {
                methods.put(InTaskError.class, new InjectInvoker(o, method));
                continue;
            }
            if (method.getAnnotation(InTaskFinish.class) != null) {
                methods.put(InTaskFinish.class, new InjectInvoker(o, method));
                continue;
            }

            if (method.getAnnotation(InTaskVerifyError.class) != null) {
                methods.put(InTaskVerifyError.class, new InjectInvoker(o, method));
                continue;
            }

            if (method.getAnnotation(InBluetoothState.class) != null) {
                methods.put(InBluetoothState.class, new InjectInvoker(o, method));
                continue;
            }
            if (method.getAnnotation(InCreateServiceSuccess.class) != null) {
                methods.put(InCreateServiceSuccess.class, new InjectInvoker(o, method));
                continue;
            }
            if (method.getAnnotation(InCreateServiceError.class) != null) {
                methods.put(InCreateServiceError.class, new InjectInvoker(o, method));
                continue;
            }

            if (method.getAnnotation(InScanBound.class) != null) {
                methods.put(InScanBound.class, new InjectInvoker(o, method));
                continue;
            }
        }

        // Both scan callbacks, both GATT callbacks and the task callback are built from the same
        // methods map. Every one of them is created even when o has no handler for it, in which
        // case its methods simply do nothing.
        all.put(LiteBluetoothScanCallback.class, getLiteScanCallback(methods));
        all.put(SppBluetoothScanCallback.class, getSppScanCallback(methods));


        // GATT-side callbacks are built after the scan ones. Their order does not matter, because
        // none reads anything the others write.
        all.put(LiteBluetoothGattCallback.class, getLiteGattCallback(methods));
        all.put(SppBluetoothGattCallback.class, getSppCallback(methods));

        // Task events are kept apart from connection events and are served by the InTask*
        // annotations only.
        all.put(LiteBluetoothTaskCallback.class, getTaskCallback(methods));

        // Records the new map under o's class, replacing any earlier entry, so the static map
        // holds at most one entry per class.
        all_callback.put(o.getClass(), all);
        // The same map instance that was just cached is returned to the caller, not a copy.
        return all;
    }
}
