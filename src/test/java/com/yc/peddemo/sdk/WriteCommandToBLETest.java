/*
 * Checks the weather command that WriteCommandToBLE sends, using Robolectric's Bluetooth shadows
 * in place of a band. connectBand registers a connected GATT device. bytesWrittenTo then gives it
 * a service and brings the connection up, which runs the write path's callbacks in order, and
 * returns the bytes written. Both helpers are public and static so other tests can drive a band
 * the same way.
 */
package com.yc.peddemo.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.yc.peddemo.utils.GlobalVariable;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WriteCommandToBLETest {

    /** Connects a band with one writable characteristic, through Robolectric's Bluetooth shadows. */
    public static BluetoothDevice connectBand(Application app) {
        // Connected-device lookup and connectGatt need this permission on recent Android levels.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothDevice band = manager.getAdapter().getRemoteDevice("00:11:22:33:44:55");
        // Lists the device as connected over GATT, so getConnectedDevices in the code under test
        // finds it.
        shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, band);
        return band;
    }

    /** Lets the band's GATT connection come up and returns what was written to it. */
    public static byte[] bytesWrittenTo(BluetoothDevice band) {
        // The connection that connectGatt opened. A band must already have been asked to connect,
        // or this list is empty.
        BluetoothGatt gatt = shadowOf(band).getBluetoothGatts().get(0);
        // The read-only characteristic comes first, so the code under test has to skip it and
        // write to the second.
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // The service must be added before the connection comes up, because discovery runs from
        // the connect callback.
        shadowOf(gatt).addDiscoverableService(service);
        // Raises the connected state, which leads to service discovery, then onServicesDiscovered,
        // then the write.
        shadowOf(gatt).notifyConnection(band.getAddress());
        return shadowOf(gatt).getLatestWrittenBytes();
    }

    @Test
    public void storedWeatherGoesToTheBandAsOneCommand() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothDevice band = connectBand(app);
        app.getSharedPreferences(GlobalVariable.SettingSP, Context.MODE_PRIVATE).edit()
                .putString("todayWeather", "101").putString("todayCurrentTmp", "-3")
                .putString("todayTmpMax", "2").putString("todayTmpMin", "-8")
                .putString("todayPM25", "35").putString("todayAqi", "300")
                .putString("tommorrowWeather", "305").putString("tommorrowTmpMax", "4").commit();

        WriteCommandToBLE.getInstance(app).sendKeyWeatherForecast();

        // Each value is a big-endian short after 0xF2. For example, 101 is 0 101, -3 is -1 -3
        // (0xFFFD), 300 is 1 44 (0x012C) and 305 is 1 49. The tomorrow minimum is not stored, so
        // it goes as 0 0.
        assertArrayEquals(new byte[]{(byte) 0xF2, 0, 101, -1, -3, 0, 2, -1, -8, 0, 35, 1, 44, 1, 49, 0, 4, 0, 0},
                bytesWrittenTo(band));
    }

    @Test
    public void withNoBandConnectedTheCommandIsDropped() {
        // With no connected device the command is logged and dropped, so the test passes as long
        // as nothing throws.
        WriteCommandToBLE.getInstance(RuntimeEnvironment.getApplication()).sendKeyWeatherForecast();
    }
}
