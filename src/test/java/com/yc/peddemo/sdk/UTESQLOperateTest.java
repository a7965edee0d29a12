/*
 * Drives UTESQLOperate against a real SQLite database under Robolectric, with tests for step
 * totals, hourly steps, sleep, refresh records, heart rate, dynamic heart rate, swimming and blood
 * pressure. Each test writes through the store's save or insert methods and reads back through its
 * queries. The checks cover replacement of repeated keys, ordering, derived totals and deletion.
 * setUp builds the store over the application and opens SettingSP, which the store uses as its
 * live step counters.
 */
package com.yc.peddemo.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.yc.peddemo.utils.GlobalVariable;
import com.yc.pedometer.info.BPVOneDayInfo;
import com.yc.pedometer.info.RateDynamicHistoryInfo;
import com.yc.pedometer.info.RateOneDayInfo;
import com.yc.pedometer.info.RefreshInfo;
import com.yc.pedometer.info.SleepTimeInfo;
import com.yc.pedometer.info.StepInfo;
import com.yc.pedometer.info.StepOneHourInfo;
import com.yc.pedometer.info.SwimInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UTESQLOperateTest {
    /**
     * Two consecutive fixed dates; the sleep tests use them as the evening and morning of one
     * night.
     */
    private static final String DAY = "20260310";
    private static final String NEXT_DAY = "20260311";

    private Application app;
    private UTESQLOperate store;
    private SharedPreferences settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = new UTESQLOperate(app);
        settings = app.getSharedPreferences(GlobalVariable.SettingSP, Context.MODE_PRIVATE);
    }

    /**
     * Today shifted by offset days, formatted as yyyyMMdd. It is needed where the store stamps
     * data with the current date itself, as updateStepSQL and inserChange do.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
    }

    @Test
    public void dailyStepTotalsMoveFromTheCountersIntoTheStore() {
        // Seeds the live counters. updateStepSQL files them under yesterday and resets steps to 0.
        // The calories float of 180f comes back as the int 180.
        settings.edit().putInt("steps", 4200).putFloat("calories", 180f).putFloat("distance", 3.5f).commit();
        store.updateStepSQL();

        StepInfo yesterday = store.queryStepInfo(day(-1));
        assertEquals(4200, yesterday.getStep());
        assertEquals(180, yesterday.getCalories());
        assertEquals(3.5f, yesterday.getDistance(), 0.001f);
        assertEquals(0, settings.getInt("steps", -1));

        // insertLastDayStepSQL moves the counter into the named day the same way, so querying that
        // day gives 900 and the counter is 0 again.
        settings.edit().putInt("steps", 900).commit();
        store.insertLastDayStepSQL(day(-1));
        assertEquals(900, store.queryStepDate(day(-1)));
        assertEquals(0, settings.getInt("steps", -1));
    }

    @Test
    public void aDaySyncedFromTheBandIsStoredAndThenReplaced() {
        // Arguments are date, steps, distance, an unchecked value, calories. The second call for
        // the same date replaces the first, so the day reads back as 6000 steps, 4.1 distance and
        // 260 calories.
        store.inserOneDayOffLineAndBefore(DAY, 5000, 3.2f, 40, 210);
        store.inserOneDayOffLineAndBefore(DAY, 6000, 4.1f, 50, 260);

        StepInfo info = store.queryStepInfo(DAY);
        assertEquals(DAY, info.getDate());
        assertEquals(6000, info.getStep());
        assertEquals(4.1f, info.getDistance(), 0.001f);
        assertEquals(260, info.getCalories());
    }

    @Test
    public void hourlyStepsAreKeptOneRowAnHour() {
        // Arguments are time, steps, date. The second write at time 60 replaces 100 with 150,
        // leaving two rows that come back in ascending time: 60 and then 120.
        store.insertOneHourStep(120, 300, DAY);
        store.insertOneHourStep(60, 100, DAY);
        store.insertOneHourStep(60, 150, DAY);

        List hours = store.queryOneHourStepSQL(DAY);
        assertEquals(2, hours.size());
        assertEquals(60, ((StepOneHourInfo) hours.get(0)).getTime());
        assertEquals(150, ((StepOneHourInfo) hours.get(0)).getStep());
        assertEquals(300, ((StepOneHourInfo) hours.get(1)).getStep());
        assertTrue(store.isExistHourStepTable(DAY));

        // Dropping the day's hour table makes later queries return an empty list rather than fail.
        store.isDeleteTable(DAY);
        assertFalse(store.isExistHourStepTable(DAY));
        assertTrue(store.queryOneHourStepSQL(DAY).isEmpty());
    }

    @Test
    public void aNightOfSleepIsRecordedSummedAndCleared() {
        // One light point at minute 1410 of today is counted as 15 minutes. It is totalled under
        // tomorrow's date, since an evening point belongs to the night that ends the next morning.
        store.updateSleepSQL();
        store.inserChange(1410, 1);
        assertEquals(15, store.querySleepDate(day(1)));

        // Minute 1395 gets a deep point and then an awake one. Deep still comes to 30 below (1395
        // plus 0), so the awake point does not displace the deep one. Light is 1380 plus 15, also
        // 30.
        store.inserChangeCalendar(1380, 1, DAY);
        store.inserChangeCalendar(1395, 0, DAY);
        store.inserChangeCalendar(1395, 2, DAY);
        store.inserChangeCalendar(0, 0, NEXT_DAY);
        store.inserChangeCalendar(15, 1, NEXT_DAY);
        // The night total, deep plus light, is kept under the morning date: 30 + 30 = 60.
        store.insertSleepTotal(DAY, NEXT_DAY, 15);
        assertEquals(60, store.querySleepDate(NEXT_DAY));

        SleepTimeInfo night = store.querySleepInfo(DAY, NEXT_DAY);
        assertEquals(30, night.getDeepTime());
        assertEquals(30, night.getLightTime());
        assertEquals(60, night.getSleepTotalTime());

        // Removes the morning point at 15 and the evening point at 1395. That leaves light at 1380
        // and deep at 0, so the recomputed total is 30.
        store.deleteNoSleepData(NEXT_DAY, 15);
        store.isDeleteLastDayDuskSleepData(DAY, 1395);
        store.insertSleepTotal(DAY, NEXT_DAY, 15);
        assertEquals(30, store.querySleepDate(NEXT_DAY));

        // With both day tables gone, querySleepInfo has nothing to build from and returns null.
        store.isDeleteSleepTable(DAY);
        store.isDeleteSleepTable(NEXT_DAY);
        assertNull(store.querySleepInfo(DAY, NEXT_DAY));

        // A night with no table yet for its evening, or for its morning, keeps the half it has.
        store.inserChangeCalendar(30, 1, "20260316");
        // Only the morning table exists here. Its single light point gives 15 minutes of light;
        // the second check does the same for an evening-only night.
        assertEquals(15, store.querySleepInfo("20260315", "20260316").getLightTime());
        store.inserChangeCalendar(1380, 0, "20260317");
        assertEquals(15, store.querySleepInfo("20260317", "20260318").getDeepTime());
    }

    @Test
    public void refreshRecordsComeBackNewestFirstUntilCleared() {
        // With no refresh rows the query returns an empty list, not null.
        assertTrue(store.queryRefreshData().isEmpty());
        store.saveRefreshData(0, 10, 10, 120, 0.1f, 5);
        store.saveRefreshData(10, 25, 15, 200, 0.2f, 8);

        List records = store.queryRefreshData();
        assertEquals(2, records.size());
        RefreshInfo newest = (RefreshInfo) records.get(0);
        assertEquals(25, newest.getRefreshCurrentMinute());
        assertEquals(200, newest.getRefreshStepsDistance());
        assertEquals(8, newest.getCalories());

        store.isDeleteRefreshTable();
        assertTrue(store.queryRefreshData().isEmpty());
    }

    @Test
    public void aDaysHeartRateIsSummedUpAndCleared() {
        // Arguments are date, minute, rate. Detail comes back in ascending time (480, 540, 600),
        // so the rate at 600, which is 70, is last.
        store.updateRateSQL();
        store.saveRate(DAY, 600, 70);
        store.saveRate(DAY, 480, 60);
        store.saveRate(DAY, 540, 95);

        List detail = store.queryRateOneDayDetailInfo(DAY);
        assertEquals(3, detail.size());
        assertEquals(480, ((RateOneDayInfo) detail.get(0)).getTime());
        assertEquals(70, ((RateOneDayInfo) detail.get(2)).getRate());

        // Average (70 + 60 + 95) / 3 = 75. Current is 70, the rate at the latest time 600, not 95,
        // which was saved last.
        RateOneDayInfo main = store.queryRateOneDayMainInfo(DAY);
        assertEquals(60, main.getLowestRate());
        assertEquals(75, main.getAverageRate());
        assertEquals(95, main.getHighestRate());
        assertEquals(70, main.getCurrentRate());

        store.isDeleteRateTable(DAY);
        assertNull(store.queryRateOneDayMainInfo(DAY));
    }

    @Test
    public void dynamicHeartRateLogReadsBackNewestFirst() {
        // Arguments are date, time, current, test time, average, highest, lowest. The query
        // filters by date and returns the newest first, so 09:30 leads and the NEXT_DAY row is
        // absent.
        store.saveDynamicRate(DAY, "08:00", 80, 10, 78, 90, 70);
        store.saveDynamicRate(DAY, "09:30", 88, 12, 85, 101, 72);
        store.saveDynamicRate(NEXT_DAY, "07:00", 66, 5, 64, 70, 60);

        List log = store.queryDynamicRate(DAY);
        assertEquals(2, log.size());
        RateDynamicHistoryInfo newest = (RateDynamicHistoryInfo) log.get(0);
        assertEquals("09:30", newest.getTheTime());
        assertEquals(DAY, newest.getCalendar());
        assertEquals(88, newest.getCurrentRate());
        assertEquals(12, newest.getTestTime());
        assertEquals(101, newest.getHighestRate());
        assertEquals(72, newest.getLowestRate());
    }

    @Test
    public void aDaysSwimmingIsStoredAndReplaced() {
        // The second save for the same date replaces the first rather than adding to it.
        store.saveSwimData(DAY, 20, 300, 120);
        store.saveSwimData(DAY, 35, 520, 210);

        SwimInfo swim = store.querySwimData(DAY);
        assertEquals(35, swim.getTime());
        assertEquals(520, swim.getSwimStrokeCount());
        assertEquals(210, swim.getCalories());
    }

    @Test
    public void aDaysBloodPressureComesBackInTimeOrderUntilCleared() {
        // Arguments are date, minute, high, low. The later 121/80 at minute 600 replaces 125/82.
        // The two remaining readings come back in ascending time, so 600 is at index 1.
        store.saveBloodPressure(DAY, 600, 125, 82);
        store.saveBloodPressure(DAY, 480, 118, 76);
        store.saveBloodPressure(DAY, 600, 121, 80);

        List readings = store.queryBloodPressureOneDayInfo(DAY);
        assertEquals(2, readings.size());
        BPVOneDayInfo later = (BPVOneDayInfo) readings.get(1);
        assertEquals(600, later.getTime());
        assertEquals(121, later.getHighValue());
        assertEquals(80, later.getLowValue());

        store.isDeleteBpTable(DAY);
        assertTrue(store.queryBloodPressureOneDayInfo(DAY).isEmpty());
    }

    @Test
    public void sleepRunsBreakOnColorChangesAndGapsAndTotalsLeaveAwakeOut() {
        // Runs are light 1320 and 1335 (30 minutes), awake 1350 (15), and deep 1410, 1425 and
        // next-day 0 (45), broken off from the light run by the gap after 1350. The last run is
        // light 15 (15). Points 600 and 1300 form no run.
        int[][] evening = {{600, 0}, {1320, 1}, {1335, 1}, {1350, 2}, {1410, 0}, {1425, 0}};
        int[][] morning = {{0, 0}, {15, 1}, {1300, 1}};
        for (int[] point : evening) store.inserChangeCalendar(point[0], point[1], "20260401");
        for (int[] point : morning) store.inserChangeCalendar(point[0], point[1], "20260402");

        SleepTimeInfo night = store.querySleepInfo("20260401", "20260402");
        // Each run contributes its duration, its state and its last point's minute, at the same
        // index of the three arrays.
        assertArrayEquals(new int[]{30, 15, 45, 15}, night.getDurationTimeArray());
        assertArrayEquals(new int[]{1, 2, 0, 1}, night.getSleepStatueArray());
        assertArrayEquals(new int[]{1335, 1350, 0, 15}, night.getTimePointArray());
        assertEquals(45, night.getDeepTime());
        assertEquals(45, night.getLightTime());
        assertEquals(15, night.getActiveTime());
        assertEquals(90, night.getSleepTotalTime());

        // Seen from the evening or from the morning, the night is the same and is kept under the morning.
        store.insertSleepTotal("20260402", "20260401", 1200);
        // The night totals 90 however the dates are ordered, so the swapped call still stores it
        // under the later date.
        assertEquals(90, store.querySleepDate("20260402"));
        // Removing the morning light point at 15 drops the total by 15 to 75. The evening date
        // never gets a total, so it reads 0.
        store.deleteNoSleepData("20260402", 15);
        store.insertSleepTotal("20260401", "20260402", 15);
        assertEquals(75, store.querySleepDate("20260402"));
        assertEquals(0, store.querySleepDate("20260401"));
    }

    @Test
    public void heartRateDetailKeepsTheLastSevenAndTheAverageIsTruncated() {
        // Nine rates at minutes 60 to 540. Detail keeps only the latest seven (minutes 180 to
        // 540), so it starts at 180 and ends with rate 80.
        int[] rates = {72, 58, 90, 58, 61, 100, 77, 66, 80};
        for (int i = 0; i < rates.length; i++) store.saveRate("20260501", 60 * (i + 1), rates[i]);

        List detail = store.queryRateOneDayDetailInfo("20260501");
        assertEquals(7, detail.size());
        assertEquals(180, ((RateOneDayInfo) detail.get(0)).getTime());
        assertEquals(80, ((RateOneDayInfo) detail.get(6)).getRate());

        // The summary still covers all nine rates. Their sum is 662, and 662 / 9 = 73.5, truncated
        // to 73. The latest seven alone would average 76.
        RateOneDayInfo main = store.queryRateOneDayMainInfo("20260501");
        assertEquals(58, main.getLowestRate());
        assertEquals(73, main.getAverageRate());
        assertEquals(100, main.getHighestRate());
        assertEquals(80, main.getCurrentRate());
    }

    @Test
    public void aDayWithNoRowsGivesNullsZerosAndEmptyLists() {
        // A day with no rows: single-record queries give null, totals give 0, list queries give an
        // empty list and the existence check gives false.
        String empty = "19991231";
        assertNull(store.queryStepInfo(empty));
        assertEquals(0, store.queryStepDate(empty));
        assertFalse(store.isExistHourStepTable(empty));
        assertTrue(store.queryOneHourStepSQL(empty).isEmpty());
        assertEquals(0, store.querySleepDate(empty));
        assertNull(store.querySleepInfo(empty, empty));
        assertNull(store.queryRateOneDayMainInfo(empty));
        assertTrue(store.queryRateOneDayDetailInfo(empty).isEmpty());
        assertTrue(store.queryDynamicRate(empty).isEmpty());
        assertNull(store.querySwimData(empty));
        assertTrue(store.queryBloodPressureOneDayInfo(empty).isEmpty());
    }
}
