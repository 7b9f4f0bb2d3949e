/*
 * Android bound service that holds one GATT connection to a BLE device and reports its events as
 * broadcasts. A client binds, gets the service through LocalBinder, calls initialize, then
 * connect. The GATT callback announces the connection, starts service discovery, and turns each
 * read or notified characteristic into an ACTION_DATA_AVAILABLE broadcast via broadcastData.
 * setCharacteristicNotification turns notifications on once services have been discovered.
 * Unbinding closes the connection.
 */
package com.midefen.equipment;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * BLE 连接服务. It broadcasts the com.example.bluetooth.le actions that DeviceHandleForBle listens
 * to. EXTRA_DATA holds the raw bytes of a characteristic, but for the scale's it holds the weight
 * as text with one decimal ("0.0" when the value is empty).
 */
public class BluetoothLeService extends Service {
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
    // 体重秤的数据特征：前两个字节为体重，单位 0.1kg（低字节在前）
    public static final String WEIGHT_CHARACTERISTIC = "1a2ea400-75b9-11e2-be05-0002a5d5c51b";
    /**
     * The standard Client Characteristic Configuration descriptor, which is written to switch
     * notifications or indications on or off.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final IBinder binder = new LocalBinder();
    private BluetoothAdapter adapter;
    /**
     * The current connection. connect replaces it and onUnbind closes and clears it, so every
     * method checks it for null.
     */
    private BluetoothGatt gatt;

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Only the new state is looked at. A connection leads straight to service discovery,
            // and its outcome arrives in onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                sendBroadcast(new Intent(ACTION_GATT_CONNECTED));
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                sendBroadcast(new Intent(ACTION_GATT_DISCONNECTED));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery broadcasts nothing, so receivers waiting for
            // ACTION_GATT_SERVICES_DISCOVERED get no event.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                sendBroadcast(new Intent(ACTION_GATT_SERVICES_DISCOVERED));
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastData(characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            broadcastData(characteristic);
        }
    };

    /**
     * Picks the EXTRA_DATA type by UUID: a String for the weight characteristic and a byte[] for
     * all others. The intent does not carry the UUID, so receivers can tell the two apart only by
     * the extra's type.
     */
    private void broadcastData(BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        byte[] value = characteristic.getValue();
        if (WEIGHT_CHARACTERISTIC.equals(characteristic.getUuid().toString())) {
            // Unsigned little-endian 16-bit value. For example, bytes 0x2C, 0x02 give 0x022C = 556
            // tenths, formatted as 55.6. Masking with 0xff stops a byte such as 0xC8 from turning
            // negative.
            int tenths = value == null || value.length < 2 ? 0 : (value[0] & 0xff) | (value[1] & 0xff) << 8;
            // Locale.US keeps the decimal separator a dot whatever the device locale is.
            intent.putExtra(EXTRA_DATA, String.format(Locale.US, "%.1f", tenths / 10f));
        } else {
            intent.putExtra(EXTRA_DATA, value);
        }
        sendBroadcast(intent);
    }

    /**
     * Hands in-process clients the service object itself, so they call connect and the other
     * methods directly.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // onUnbind runs once every client has unbound, so the connection is freed then; a later
        // connect opens a new one.
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        return super.onUnbind(intent);
    }

    /**
     * Must return true before connect can do anything. It returns false when the device has no
     * Bluetooth manager or adapter.
     */
    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        return adapter != null;
    }

    /**
     * Returns whether a GATT object was created, not whether the link is up; the real outcome
     * comes later as ACTION_GATT_CONNECTED or ACTION_GATT_DISCONNECTED.
     */
    public boolean connect(String address) {
        if (adapter == null || address == null) {
            return false;
        }
        // Closes any earlier connection first, so only one GATT client is held at a time.
        if (gatt != null) {
            gatt.close();
        }
        // autoConnect false asks for a direct connection now instead of waiting for the device to
        // come into range.
        gatt = adapter.getRemoteDevice(address).connectGatt(this, false, callback);
        return gatt != null;
    }

    /**
     * Only drops the link. The GATT object stays until connect or onUnbind closes it, and the drop
     * is reported as ACTION_GATT_DISCONNECTED.
     */
    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (gatt != null && characteristic != null) {
            gatt.setCharacteristicNotification(characteristic, enabled);
            // 设备只有在客户端写入 0x2902 描述符后才会发送通知或指示
            BluetoothGattDescriptor config = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (config != null) {
                // Characteristics that support indication get the indication value and others the
                // notification value; disabling writes the same off value for both.
                boolean indicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
                config.setValue(!enabled ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                        : indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(config);
            }
        }
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (gatt != null && characteristic != null) {
            gatt.readCharacteristic(characteristic);
        }
    }

    /**
     * Returns null before any connect. The list holds services only after
     * ACTION_GATT_SERVICES_DISCOVERED.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        return gatt == null ? null : gatt.getServices();
    }
}
