/*
 * Tests GetWeather end to end against a weather server launched from stubs/WeatherServer.java. The
 * server runs in a child JVM started once before the tests and destroyed after them. Each test
 * runs the fetch thread to completion and then checks the SettingSP entries it leaves. It also
 * checks what reached a band connected through WriteCommandToBLETest's helpers.
 */
package com.yc.pedometer.weather;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;

import com.yc.peddemo.sdk.WriteCommandToBLETest;
import com.yc.peddemo.utils.GlobalVariable;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fetches the weather from the stand-in weather service in stubs/, run in its own process. */
@RunWith(RobolectricTestRunner.class)
public class GetWeatherTest {
    private static Process weatherService;

    @BeforeClass
    public static void startWeatherService() throws Exception {
        // Uses the java binary of the running JVM, which can launch a single .java source file
        // directly.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Merging stderr into stdout means a startup error shows up in the first line read below.
        weatherService = new ProcessBuilder(java, "stubs/WeatherServer.java").redirectErrorStream(true).start();
        // Blocks until the server prints its first line. If the process dies first, line is null
        // and the assertion fails with that message.
        String line = new BufferedReader(new InputStreamReader(weatherService.getInputStream())).readLine();
        assertTrue("the weather stand-in did not start: " + line, line != null && line.contains("ready"));
    }

    @AfterClass
    public static void stopWeatherService() {
        weatherService.destroy();
    }

    @Test
    public void aCitysWeatherIsStoredAndSentToTheBand() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothDevice band = WriteCommandToBLETest.connectBand(app);

        // The fetch runs on its own thread, and join waits for it to finish so the preferences are
        // complete before they are read. The band write itself happens later, inside
        // bytesWrittenTo.
        GetWeather fetch = new GetWeather("Hong Kong", app);
        fetch.start();
        fetch.join();

        // Hong Kong in stubs/weather.txt
        SharedPreferences settings = app.getSharedPreferences(GlobalVariable.SettingSP, Context.MODE_PRIVATE);
        String[] keys = {"todayWeather", "todayCurrentTmp", "todayTmpMax", "todayTmpMin", "todayPM25",
                "todayAqi", "tommorrowWeather", "tommorrowTmpMax", "tommorrowTmpMin"};
        // The expected entries are strings. They reach the band as shorts, so 305 becomes the
        // bytes 1 49 and 24 becomes 0 24.
        String[] values = {"101", "24", "27", "21", "18", "42", "305", "25", "20"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], values[i], settings.getString(keys[i], null));
        }
        assertArrayEquals(new byte[]{(byte) 0xF2, 0, 101, 0, 24, 0, 27, 0, 21, 0, 18, 0, 42, 1, 49, 0, 25, 0, 20},
                WriteCommandToBLETest.bytesWrittenTo(band));
    }

    @Test
    public void aCityTheServiceDoesNotKnowChangesNothing() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothDevice band = WriteCommandToBLETest.connectBand(app);
        SharedPreferences settings = app.getSharedPreferences(GlobalVariable.SettingSP, Context.MODE_PRIVATE);
        // Seeds one entry, so the check below can show that an unknown city neither adds, changes
        // nor clears any entry.
        settings.edit().putString("todayWeather", "104").commit();

        GetWeather fetch = new GetWeather("Atlantis", app);
        fetch.start();
        fetch.join();

        assertEquals(Collections.singletonMap("todayWeather", "104"), settings.getAll());
        // No GATT connection was ever opened, so no command was sent to the band.
        assertTrue(shadowOf(band).getBluetoothGatts().isEmpty());
    }
}
