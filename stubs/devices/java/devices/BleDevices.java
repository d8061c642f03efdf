// Device stand-in (test-side host code): the air between the phone and the devices in reach. It
// turns the phone's Bluetooth on, answers the app's LE scans with the devices that advertise, and
// plays each device's side of the GATT connection the app opens, through Robolectric's shadows.
package devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public class BleDevices {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BleDevice> devices = new ArrayList<>();
    private final List<byte[]> written = new ArrayList<>();
    private volatile boolean on = true;

    /** Turns the phone's Bluetooth LE on and brings the given devices into reach. */
    public static BleDevices play(BleDevice... devices) {
        BleDevices air = new BleDevices();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        for (BluetoothAdapter adapter : adapters()) {
            shadowOf(adapter).setEnabled(true);
            shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        }
        for (BleDevice device : devices) {
            air.devices.add(device);
        }
        Thread ticker = new Thread(() -> {
            while (air.on) {
                air.main.post(air::advertise);
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "ble-air");
        ticker.setDaemon(true);
        ticker.start();
        return air;
    }

    /** The commands the app wrote to the devices, in order. */
    public List<byte[]> written() {
        return new ArrayList<>(written);
    }

    public void stop() {
        on = false;
    }

    private static Set<BluetoothAdapter> adapters() {
        Set<BluetoothAdapter> adapters = new HashSet<>();
        adapters.add(BluetoothAdapter.getDefaultAdapter());
        BluetoothManager manager = (BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null && manager.getAdapter() != null) {
            adapters.add(manager.getAdapter());
        }
        return adapters;
    }

    /** Each scanning callback hears every device in reach, with its name in the advertising record. */
    private void advertise() {
        if (!on) {
            return;
        }
        for (BluetoothAdapter adapter : adapters()) {
            for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                for (BleDevice device : devices) {
                    scan.onLeScan(remote(adapter, device), -52, record(device.name));
                }
            }
        }
    }

    private BluetoothDevice remote(BluetoothAdapter adapter, BleDevice device) {
        BluetoothDevice remote = adapter.getRemoteDevice(device.address);
        shadowOf(remote).setName(device.name);
        shadowOf(remote).setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowOf(remote).setGattConnectionInterceptor(gatt -> accept(device, gatt));
        return remote;
    }

    private static byte[] record(String name) {
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        byte[] record = new byte[text.length + 2];
        record[0] = (byte) (text.length + 1);
        record[1] = 0x09;
        System.arraycopy(text, 0, record, 2, text.length);
        return record;
    }

    /** The device accepts the connection: it offers its service and then reports itself connected. */
    private void accept(BleDevice device, BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(device.service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = characteristic(device.notify);
        service.addCharacteristic(notify);
        BluetoothGattCharacteristic write = device.write.equalsIgnoreCase(device.notify) ? notify : characteristic(device.write);
        if (write != notify) {
            service.addCharacteristic(write);
        }
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new Answering(device, gatt, notify, app));
        main.post(() -> shadow.notifyConnection(device.address));
    }

    private static BluetoothGattCharacteristic characteristic(String uuid) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(uuid),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }

    /**
     * The device's side of the link: the acknowledgements of writes and discoveries reach the app a
     * moment after its call returns, as over the air, and each written command is answered.
     */
    private class Answering extends BluetoothGattCallback {
        private final BleDevice device;
        private final BluetoothGatt gatt;
        private final BluetoothGattCharacteristic notify;
        private final BluetoothGattCallback app;

        Answering(BleDevice device, BluetoothGatt gatt, BluetoothGattCharacteristic notify, BluetoothGattCallback app) {
            this.device = device;
            this.gatt = gatt;
            this.notify = notify;
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            main.post(() -> app.onConnectionStateChange(gatt, status, newState));
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            main.post(() -> app.onMtuChanged(gatt, mtu, status));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            main.post(() -> {
                app.onServicesDiscovered(gatt, status);
                send(device.unprompted());
            });
        }

        private void send(List<byte[]> frames) {
            for (byte[] frame : frames) {
                main.post(() -> {
                    notify.setValue(frame);
                    app.onCharacteristicChanged(gatt, notify);
                });
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            main.post(() -> app.onDescriptorWrite(gatt, descriptor, status));
            for (byte[] frame : device.greeting()) {
                main.post(() -> {
                    notify.setValue(frame);
                    app.onCharacteristicChanged(gatt, notify);
                });
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] command = characteristic.getValue() == null ? new byte[0] : characteristic.getValue().clone();
            written.add(command);
            main.post(() -> app.onCharacteristicWrite(gatt, characteristic, status));
            if (!on) {
                return;
            }
            long at = 0;
            for (byte[] frame : device.answer(command)) {
                main.postDelayed(() -> {
                    notify.setValue(frame);
                    app.onCharacteristicChanged(gatt, notify);
                }, at);
                at += device.spacing(command);
            }
            if (device.switchesOffAfter(command)) {
                main.post(() -> shadowOf(gatt).notifyDisconnection(device.address));
            }
        }
    }
}
