package com.yc.peddemo.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.yc.peddemo.utils.GlobalVariable;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Writes commands to the band connected over Bluetooth LE.
 * <p>
 * The band's protocol is not part of this SDK, so the weather command is laid out here: the
 * leading command byte WEATHER_COMMAND, then the nine weather values that GetWeather stores in
 * SettingSP, in the order of WEATHER_KEYS, each a signed 16-bit big-endian number (19 bytes,
 * sent in one write to the band's first writable characteristic).
 */
public class WriteCommandToBLE {
    private static final String TAG = "WriteCommandToBLE";
    private static final byte WEATHER_COMMAND = (byte) 0xF2;
    /**
     * This order fixes each value's byte position in the command, so reordering or adding a key
     * changes what the band reads.
     */
    private static final String[] WEATHER_KEYS = {"todayWeather", "todayCurrentTmp", "todayTmpMax",
            "todayTmpMin", "todayPM25", "todayAqi", "tommorrowWeather", "tommorrowTmpMax", "tommorrowTmpMin"};

    private static WriteCommandToBLE instance;
    private final Context context;

    private WriteCommandToBLE(Context context) {
        this.context = context;
    }

    /**
     * One instance per application context.
     */
    public static synchronized WriteCommandToBLE getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context replaces the instance, so it never writes through a
        // context other than the caller's application.
        if (instance == null || instance.context != appContext) {
            instance = new WriteCommandToBLE(appContext);
        }
        return instance;
    }

    /**
     * Sends the stored weather to the band; a value that is not stored is sent as 0.
     */
    public void sendKeyWeatherForecast() {
        SharedPreferences settingsPrefs = context.getSharedPreferences(GlobalVariable.SettingSP, Context.MODE_PRIVATE);
        // 1 + 2 × 9 = 19 bytes. ByteBuffer writes big-endian unless told otherwise.
        ByteBuffer command = ByteBuffer.allocate(1 + 2 * WEATHER_KEYS.length);
        command.put(WEATHER_COMMAND);
        for (String key : WEATHER_KEYS) {
            String value = settingsPrefs.getString(key, null);
            // A missing or empty value is sent as 0. The cast keeps the low 16 bits, so 40000 goes
            // out as -25536. A non-numeric string makes parseInt throw, and nothing is sent.
            command.putShort((short) (TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value)));
        }
        writeToBand(command.array());
    }

    private void writeToBand(final byte[] value) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Only an already-connected band is used, and with several the first one listed gets the
        // command.
        List<BluetoothDevice> devices = manager.getConnectedDevices(BluetoothProfile.GATT);
        if (devices.isEmpty()) {
            Log.i(TAG, "no band connected, command not sent");
            return;
        }
        devices.get(0).connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // getServices is empty until discovery finishes, so the write waits for
                    // onServicesDiscovered.
                    gatt.discoverServices();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                int writable = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
                // The first characteristic in discovery order with either write property takes the
                // whole command. The return keeps it to one write.
                for (BluetoothGattService service : gatt.getServices()) {
                    for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                        if ((characteristic.getProperties() & writable) != 0) {
                            characteristic.setValue(value);
                            gatt.writeCharacteristic(characteristic);
                            return;
                        }
                    }
                }
                Log.i(TAG, "the band has no writable characteristic");
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                // Each command opens its own GATT client, which is closed once the write is
                // reported, whatever its status.
                gatt.close();
            }
        });
    }
}
