/*
 * Robolectric tests for DeviceHandleForBle, which reports to a callback as JSON strings collected
 * in answers. The int given to the constructor picks the kind of device: 1, 2 and 4 are used here
 * for blood pressure, glucose and the scale. findAndConnect plays through the discovery broadcasts
 * and binds a real BluetoothLeService, so a connection must follow once discovery ends. The tests
 * then feed data broadcasts or GATT callbacks and check what is reported, and check that destory
 * releases the binding and the receiver.
 */
package com.midefen.equipment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcel;

import com.dallavan.hcn.pub.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceHandleForBleTest {
    /**
     * The data action the handler listens for. Readings arrive in the
     * BluetoothLeService.EXTRA_DATA extra.
     */
    private static final String DATA = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every report from the handler is appended here in order, so each test compares the whole
     * sequence.
     */
    private final List<String> answers = new ArrayList<>();

    private DeviceHandleForBle handle(int type) {
        return new DeviceHandleForBle(app, answers::add, type);
    }

    /**
     * Runs the receivers before the test goes on.
     */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(app.getMainLooper()).idle();
    }

    /** Scans, finds the named device and, once discovery ends, binds the service that connects to it. */
    private BluetoothDevice findAndConnect(DeviceHandleForBle handle, String name) {
        // Granted so that the handler's Bluetooth calls, which need this permission, are allowed.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        // bindService on this component then connects to the service's real binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class), service.onBind(null));
        handle.handleStart();
        // handleStart must begin a scan.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName(name);
        broadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        // The scan is cancelled as soon as the matching device is found, but the connection waits
        // for DISCOVERY_FINISHED. After that there must be exactly one GATT connection.
        assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        broadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        assertEquals(1, shadowOf(device).getBluetoothGatts().size());
        return device;
    }

    @Test
    public void bloodPressureArrivesOnceFromLongEnoughData() {
        handle(1);
        // A 15-byte reading with values at indexes 1, 3 and 14. Byte 142 is stored as a negative
        // byte and must still be reported as 142.
        byte[] reading = new byte[15];
        reading[1] = (byte) 142;
        reading[3] = 91;
        reading[14] = (byte) 130;
        // A 14-byte array is too short and is reported as nothing.
        broadcast(new Intent(DATA).putExtra(BluetoothLeService.EXTRA_DATA, new byte[14]));
        broadcast(new Intent(DATA).putExtra(BluetoothLeService.EXTRA_DATA, reading));
        // The same reading a second time must not be reported again.
        broadcast(new Intent(DATA).putExtra(BluetoothLeService.EXTRA_DATA, reading));
        assertEquals("[{\"code\":0,\"message\":\"success\",\"data\":{\"sbp\":\"142\",\"dbp\":\"91\",\"pulse\":\"130\"}}]",
                answers.toString());
    }

    @Test
    public void theScaleIsFoundConnectedAndReadUntilAWeightArrives() {
        DeviceHandleForBle handle = handle(4);
        BluetoothDevice scale = findAndConnect(handle, "VScale-01");
        BluetoothGattService weightService = new BluetoothGattService(UUID.fromString("f433bd80-75b8-11e2-97d9-0002a5d5c51b"), 0);
        // Readable and notifying, with the notification descriptor added below so that enabling
        // notifications can be checked.
        BluetoothGattCharacteristic weight = new BluetoothGattCharacteristic(UUID.fromString(BluetoothLeService.WEIGHT_CHARACTERISTIC),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        weight.setValue(new byte[]{0x71, 0x02});
        // The standard client characteristic configuration descriptor. Its value must end up set
        // to enable notifications.
        BluetoothGattDescriptor config = new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0);
        weight.addDescriptor(config);
        weightService.addCharacteristic(weight);
        BluetoothGatt gatt = shadowOf(scale).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(weightService);
        // Fires the connected callback for the scale. Service discovery and the read of the
        // characteristic follow from it.
        shadowOf(gatt).notifyConnection(scale.getAddress());
        // a second connected broadcast is not announced again
        broadcast(new Intent("com.example.bluetooth.le.ACTION_GATT_CONNECTED"));
        // The three answers are: trying to connect, connected, and the weight read from the
        // characteristic.
        TestSupport.waitFor(() -> answers.size() == 3);
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, config.getValue());
        assertEquals("[{\"code\":-2,\"message\":\"尝试与VScale-01连接\"}, {\"code\":-1,\"message\":\"成功连接到VScale-01\"}, "
                + "{\"code\":0,\"data\":{\"weight\":\"62.5\"}}]", answers.toString());

        answers.clear();
        // "0.0" is reported as code 0 with no data, an empty string is reported as nothing, and an
        // ACL disconnect is reported as code -3.
        broadcast(new Intent(DATA).putExtra(BluetoothLeService.EXTRA_DATA, "0.0"));
        broadcast(new Intent(DATA).putExtra(BluetoothLeService.EXTRA_DATA, ""));
        broadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        assertEquals("[{\"code\":0}, {\"code\":-3,\"message\":\"未连接到VScale-01\"}]", answers.toString());
        // Must unbind the one service connection and unregister the data receiver.
        handle.destory();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(DATA)).isEmpty());
    }

    @Test
    public void aGlucoseMeterIsFoundAndConnectedTheSameWay() {
        findAndConnect(handle(2), "Vivachek BG");
    }

    @Test
    public void aBloodPressureMonitorIsFoundByItsClass() {
        // BluetoothClass is built from a parcel holding the device-class int. setDataPosition(0)
        // rewinds it so CREATOR reads that int back. The device is then found by this class, since
        // its name does not match.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(BluetoothClass.Device.HEALTH_BLOOD_PRESSURE);
        parcel.setDataPosition(0);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(parcel));
        findAndConnect(handle(1), "BP monitor");
    }
}
