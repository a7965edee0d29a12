/*
 * Stores and reads a wearable's health records in one SQLite database handle obtained from
 * DbHelper at construction. There are two kinds of table. Per-day tables carry a yyyyMMdd suffix
 * and hold hourly steps, sleep points, heart rate and blood pressure. Shared tables are keyed by a
 * date column and hold daily step totals, daily sleep totals, swim totals, dynamic heart-rate
 * sessions and refresh snapshots. Most writes follow one pattern: create the day table if missing,
 * query by key, then insert or update. The step rollover methods copy running totals from the
 * settings SharedPreferences and then zero them, and the sleep queries merge two adjacent day
 * tables split at time 1080, leaving intermediate results in instance fields that each call
 * overwrites.
 */
package com.yc.peddemo.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.yc.peddemo.utils.GlobalVariable;
import com.yc.pedometer.info.BPVOneDayInfo;
import com.yc.pedometer.info.RateDynamicHistoryInfo;
import com.yc.pedometer.info.RateOneDayInfo;
import com.yc.pedometer.info.RefreshInfo;
import com.yc.pedometer.info.SleepPointInfo;
import com.yc.pedometer.info.SleepTimeInfo;
import com.yc.pedometer.info.StepInfo;
import com.yc.pedometer.info.StepOneHourInfo;
import com.yc.pedometer.info.SwimInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UTESQLOperate {
    /**
     * Tag used by the rate, swim and blood-pressure log lines below.
     */
    private final String logTag = "MySQLOperate";
    //更改睡眠
    public final String KEY_CHANGE_CURRENTTIME = "change_time";
    public final String KEY_CHANGE_COLOR = "change_color";

    /**
     * Both handles are set once in the constructor, and every method reuses the same writable
     * database.
     */
    private DbHelper dbHelper;
    private SQLiteDatabase db;

    private Context context;

    /**
     * Replaced with a new list on every queryOneHourStepSQL call, so lists already returned to
     * callers are not touched by later calls.
     */
    private List hStepInfoList;
    private StepOneHourInfo hstepInfo;

    //当前睡眠时间点，睡眠颜色
    private int sleepTime;
    private int sleepColor;

    /**
     * Run list built by querySleepInfo. Its first entry comes from the starting values -1/-1 and
     * carries no real state, so the tally and arrays skip index 0.
     */
    private List listSi;
    private SleepPointInfo oneSi;
    private SleepTimeInfo sleepInfo;

    /**
     * 睡眠间隔
     */
    private int[] dur;
    /**
     * 睡眠状态
     */
    private int[] states;

    /**
     * Per-run row counts, parallel to dur, states and timePoint. All four have length
     * listSi.size() - 1 after a querySleepInfo call that found rows.
     */
    private int[] stateCount;
    /**
     * Time of the last row in each sleep run, not of its first row.
     */
    private int[] timePoint;
    /**
     * 深睡时间
     */
    private int deepTime;
    /**
     * 浅睡时间
     */
    private int lightTime;
    /**
     * 清醒时间
     */
    private int activeTime;
    private int awakeTime;
    /**
     * Set only when listSi has more than one entry; otherwise both keep the values from an earlier
     * call.
     */
    private int firstimepoint;
    private int lasttimepoint;
    private final String sleepDataKey = "sleep_data";

    /**
     * The database is opened here, so construct this object before calling any other method; every
     * method relies on db being non-null.
     */
    public UTESQLOperate(Context context) {
        this.context = context;
        //建立数据库
        dbHelper = DbHelper.getInstance(this.context);
        db = dbHelper.getWritableDatabase();
    }

    //------------------------------------------------更新更改同步------------------------//
    //更新库
    public void updateStepSQL() {
        // Day rollover. Copies the running step, calorie and distance totals kept in
        // SharedPreferences into step_total_table under yesterday's date, then zeroes the counters
        // and creates today's hourly table. The prefs must be read before they are reset, or
        // yesterday would be saved as zeros.
        settingsPrefs = context.getSharedPreferences(GlobalVariable.SettingSP, Context.MODE_PRIVATE);
        //首先更新总步行表
        ContentValues cv = new ContentValues();
        // formatDate(-1) is the previous calendar day in yyyyMMdd form, computed fresh on each
        // use.
        cv.put("date", formatDate(-1));
        cv.put("step", settingsPrefs.getInt("steps", 0));
        cv.put("calories", settingsPrefs.getFloat("calories", 0));
        cv.put("distance", settingsPrefs.getFloat("distance", 0));
        //查询是否已有
        boolean exist = false;
        // Existence check by date. A count above 0 selects update, and if several rows share the
        // date, all of them are updated.
        Cursor cur = db.query("step_total_table", null, "date=?", new String[]{formatDate(-1)},
                null, null, null);
        if (cur.getCount() > 0) {
            exist = true;
        }
        if (!exist) { //数据库中没有此天的总步数，将此天的步数添加
            db.insert("step_total_table", "id", cv);
        } else {//数据库中有此天的总步数，更新此天的步数
            db.update("step_total_table", cv, "date=?", new String[]{formatDate(-1)});
        }


        // The reset follows the copy. commit() writes synchronously, so the zeros are stored
        // before this method continues.
        SharedPreferences.Editor edit = settingsPrefs.edit();
        edit.putInt("steps", 0);
        edit.putFloat("distance", 0);
        edit.putFloat("calories", 0);
        edit.putInt("unfinish_hour_step", 0);
        edit.putInt("unfinish_hour_value", 0);
        edit.putInt("current_day_saved_step_count", 0);
        edit.commit();

        // "if not exists" lets a second call on the same day leave today's existing hourly rows in
        // place.
        db.execSQL("create table if not exists step_table_" + formatDate(0) + "(" +
                "id" + " integer primary key," +
                "time" + " integer," +
                "step" + " integer )");


        // The cursor stays open across the writes above and is closed only at the end.
        if (cur != null)
            cur.close();
    }


    public void insertLastDayStepSQL(String date) {
        // Same rollover as updateStepSQL but for a caller-given date. It also zeroes pace and
        // speed, and it leaves current_day_saved_step_count unchanged.
        settingsPrefs = context.getSharedPreferences(GlobalVariable.SettingSP, Context.MODE_PRIVATE);
        //首先更新总步行表
        ContentValues cv = new ContentValues();
        cv.put("date", date);
        cv.put("step", settingsPrefs.getInt("steps", 0));
        cv.put("calories", settingsPrefs.getFloat("calories", 0));
        cv.put("distance", settingsPrefs.getFloat("distance", 0));
        //查询是否已有
        boolean exist = false;
        Cursor cur = db.query("step_total_table", null, "date=?", new String[]{date},
                null, null, null);
        if (cur.getCount() > 0) {
            exist = true;
        }
        if (!exist) { //数据库中没有此天的总步数，将此天的步数添加
            db.insert("step_total_table", "id", cv);
        } else {
            //数据库中有此天的总步数，更新此天的步数
            db.update("step_total_table", cv, "date=?", new String[]{date});
        }


        SharedPreferences.Editor edit = settingsPrefs.edit();
        edit.putInt("steps", 0);
        edit.putInt("pace", 0);
        edit.putFloat("distance", 0);
        edit.putFloat("speed", 0);
        edit.putFloat("calories", 0);
        edit.putInt("unfinish_hour_step", 0);
        edit.putInt("unfinish_hour_value", 0);
        edit.commit();

        // Creates today's hourly table, not one for the date argument.
        db.execSQL("create table if not exists step_table_" + formatDate(0) + "(" +
                "id" + " integer primary key," +
                "time" + " integer," +
                "step" + " integer )");

        if (cur != null)
            cur.close();
    }

    //同步离线数据
    public void inserOneDayOffLineAndBefore(String calendar, int step, float distance, int sportime, int kcal) {
        //查询是否已有
        boolean exist = false;
        // Upserts one day's totals from a device sync into step_total_table. On update, sport_time
        // is read from the existing row and written back, so a sync never changes it; a newly
        // inserted row gets no sport_time value.
        Cursor cur = db.query("step_total_table", null, "date=?", new String[]{calendar},
                null, null, null);
        if (cur.getCount() > 0) {
            exist = true;
        }
        if (!exist) { //数据库中没有此天的总步数，将此天的步数添加
            ContentValues cv = new ContentValues();
            cv.put("date", calendar);
            cv.put("step", step);
            cv.put("calories", kcal);
            cv.put("distance", distance);
            settingsPrefs = context.getSharedPreferences(GlobalVariable.SettingSP, Context.MODE_PRIVATE);
            db.insert("step_total_table", "id", cv);
        } else {//数据库中有此天的总步数，更新此天的步数，保留总运动时间
            // moveToFirst is required because a fresh cursor sits before the first row. If several
            // rows share the date, only the first one's sport_time is kept.
            cur.moveToFirst();
            int time = cur.getInt(cur.getColumnIndex("sport_time"));
            ContentValues cv = new ContentValues();
            cv.put("date", calendar);
            cv.put("step", step);
            cv.put("calories", kcal);
            cv.put("distance", distance);
            cv.put("sport_time", time);
            db.update("step_total_table", cv, "date=?", new String[]{calendar});
        }
        if (cur != null)
            cur.close();
    }

    //添加小时记录
    public void insertOneHourStep(int time, int step, String calendar) {
        // Upserts one hourly bucket into step_table_<calendar>, keyed by time. The table is
        // created first so the query cannot fail, and an existing row with the same time is
        // overwritten rather than duplicated.
        Log.d("insertOneHourStep", "insertOneHourStep calendar =" + calendar + ",time =" + time + ",step =" + step);
        boolean exist = false;
        ContentValues cv = new ContentValues();
        cv.put("time", time);
        cv.put("step", step);
        db.execSQL("create table if not exists step_table_" + calendar + "(" +
                "id" + " integer primary key," +
                "time" + " integer," +
                "step" + " integer )");
        // 查询是否已有
        Cursor cur = db.query("step_table_" + calendar, null, "time" + "=?", new String[]{String.valueOf(time)}, null, null, null);
        if (cur.getCount() > 0) {
            exist = true;
        }
        if (!exist) { //数据库中没有此时间的记录，将此时间的步数添加
            db.insert("step_table_" + calendar, "id", cv);
        } else {//数据库中有此时间的记录，更新此时间的步数
            db.update("step_table_" + calendar, cv, "time" + "=?", new String[]{String.valueOf(time)});
        }

        if (cur != null) {
            cur.close();
        }
    }


    /**
     * Reports whether step_table_<calendar> has any row whose id is non-zero, since "id" alone is
     * the WHERE clause. A missing table makes the query throw, the exception is swallowed, and the
     * result is false.
     */
    public boolean isExistHourStepTable(String calendar) {
        boolean exist = false;
        Cursor cur = null;
        try {
            cur = db.query("step_table_" + calendar, null, "id", null,
                    null, null, null);
            if (cur.getCount() > 0) {
                exist = true;
            }
            Log.e("mStepCount", "exist=" + cur.getCount());
        } catch (Exception e) {
        }
        if (cur != null) {
            cur.close();
        }
        return exist;
    }

    /**
     * Empties the day's step table but keeps the table itself. If the table does not exist, the
     * exception is swallowed.
     */
    public void isDeleteTable(String calendar) {
        try {
            db.delete("step_table_" + calendar, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Same as isDeleteTable for the sleep day table; a missing table is ignored.
     */
    public void isDeleteSleepTable(String calendar) {
        try {
            db.delete("sleep_table_" + calendar, null, null);
        } catch (Exception e) {
        }
    }

    //删除某天中不早于指定时间点的睡眠数据
    public void isDeleteLastDayDuskSleepData(String calendar, int time) {
        // Removes the rows of sleep_table_<calendar> whose time is at or after the given value.
        // The delete's WHERE clause matches all such rows at once, and any exception, such as a
        // missing table, is swallowed.
        boolean exist = false;
        Cursor cur = null;
        try {
            cur = db.query("sleep_table_" + calendar, null, "time" + ">=?", new String[]{String.valueOf(time)},
                    null, null, null);
            if (cur.getCount() > 0) {
                exist = true;
            }
            if (exist) {
                for (int i = 0; i < cur.getCount(); i++) {
                    db.delete("sleep_table_" + calendar, "time" + ">=?", new String[]{String.valueOf(time)});
                    cur.moveToNext();
                }
            }
        } catch (Exception e) {
        }
        if (cur != null) {
            cur.close();
        }
    }

    /**
     * Reads step_table_<calendar> grouped and ordered by time, so each time appears once. For a
     * duplicated time, SQLite takes step from one row of the group. A missing table or no rows
     * gives an empty list, never null.
     */
    public List queryOneHourStepSQL(String calendar) {
        hStepInfoList = new ArrayList<>();
        hstepInfo = new StepOneHourInfo();
        boolean exist = false;
        Cursor cur = null;
        try {
            cur = db.query("step_table_" + calendar, null, null, null, "time", null,
                    "time");
            if (cur.getCount() > 0) {
                exist = true;
            }
        } catch (Exception e) {
        }

        if (exist) {
            // The loop runs getCount() times from the first row, so each distinct time becomes one
            // StepOneHourInfo in ascending order.
            if (cur.moveToFirst()) {
                for (int i = 0; i < cur.getCount(); i++) {
                    int time = cur.getInt(cur.getColumnIndex("time"));
                    int step = cur.getInt(cur.getColumnIndex("step"));
                    hstepInfo = new StepOneHourInfo(time, step);
                    hStepInfoList.add(hstepInfo);
                    cur.moveToNext();
                }
            }
        }
        if (cur != null) {
            cur.close();
        }
        return hStepInfoList;
    }


    /**
     * ------------------------------------------sleep Table-------------------------------------------------------------
     */
    public void updateSleepSQL() {
        // Creates only today's sleep table; inserChange writes into it without creating it.
        db.execSQL("create table if not exists sleep_table_" + formatDate(0) + "(" +
                "id" + " integer primary key," +
                "time" + " integer," +
                "color" + " integer )");

    }

    /**
     * Rows gathered from both tables by insertSleepTotal. Rebuilt on each call and read only
     * inside that method.
     */
    private List totalSi;

    //同步睡眠，插入处理
    public void insertSleepTotal(String yestoday, String today, int time) {
        // Recomputes one night's total sleep minutes from two day tables and upserts the result
        // into sleep_total_table. Both tables are created first so the queries below never hit a
        // missing table.
        db.execSQL("create table if not exists sleep_table_" + today + "(" +
                "id" + " integer primary key," +
                "time" + " integer," +
                "color" + " integer )");
        db.execSQL("create table if not exists sleep_table_" + yestoday + "(" +
                "id" + " integer primary key," +
                "time" + " integer," +
                "color" + " integer )");
        /**
         * 当天
         */
        Cursor cur1 = null;
        /**
         * 相邻的一天
         */
        Cursor cur2 = null;
        // At or below 1080, the method takes today's rows ≤1080 and yestoday's rows >1080 and
        // saves the total under today. Above 1080, it takes today's rows >1080 and yestoday's rows
        // ≤1080 and saves under yestoday.
        if (time <= 1080) {
            cur1 = db.query("sleep_table_" + today, null, "time" + "<=?", new String[]{String.valueOf(1080)},
                    "time", null, "time");

            cur2 = db.query("sleep_table_" + yestoday, null, "time" + ">?", new String[]{String.valueOf(1080)},
                    "time", null, "time");
        } else {
            cur1 = db.query("sleep_table_" + today, null, "time" + ">?", new String[]{String.valueOf(1080)},
                    "time", null, "time");

            cur2 = db.query("sleep_table_" + yestoday, null, "time" + "<=?", new String[]{String.valueOf(1080)},
                    "time", null, "time");
        }


        int size1 = 0;
        int size2 = 0;
        /**
         * 清醒状态的时间点个数
         */
        int awakePointCount = 0;


        size1 = cur1.getCount();
        size2 = cur2.getCount();

        /**
         * 两天内的睡眠数据
         */
        totalSi = new ArrayList<>();


        if (size1 > 0) {
            if (cur1.moveToFirst()) {
                for (int i = 0; i < cur1.getCount(); i++) {

                    int time_re = cur1.getInt(cur1.getColumnIndex("time"));
                    int sleepColor = cur1.getInt(cur1.getColumnIndex("color"));
                    SleepPointInfo oneSi = new SleepPointInfo(time_re, sleepColor);

                    totalSi.add(oneSi);
                    // 每个循环录入一条数据
                    cur1.moveToNext();
                }
            }
        }
        if (size2 > 0) {
            if (cur2.moveToFirst()) {
                for (int i = 0; i < cur2.getCount(); i++) {

                    int time_re = cur2.getInt(cur2.getColumnIndex("time"));
                    int sleepColor = cur2.getInt(cur2.getColumnIndex("color"));
                    SleepPointInfo oneSi = new SleepPointInfo(time_re, sleepColor);

                    totalSi.add(oneSi);
                    // 每个循环录入一条数据
                    cur2.moveToNext();
                }
            }
        }
        // Rows with color 2 are awake points and are excluded from the sleep minutes.
        for (int j = 0; j < totalSi.size(); j++) {
            if (((SleepPointInfo) totalSi.get(j)).getColor() == 2)
                awakePointCount++;
        }
        int sleepMinutes = 0;
        // Each non-awake row counts as 15 minutes. For example, 30 rows with 4 awake give 15 × 26
        // = 390. With no rows, or only awake rows, the total stays 0.
        if (size1 + size2 - awakePointCount > 0)

        {
            sleepMinutes = 15 * (size1 + size2 - awakePointCount);
        }

        if (cur1 != null)
            cur1.close();
        if (cur2 != null)
            cur2.close();
        // The chosen date and the minutes go into one row, which is upserted by date, so
        // recomputing a night replaces its earlier total.
        ContentValues cv = new ContentValues();
        if (time <= 1080) {
            cv.put("date", today);
            cv.put("time", sleepMinutes);
            //查询是否已有
            boolean exist = false;
            Cursor cur = db.query("sleep_total_table", null, "date" + "=?", new String[]{today},
                    null, null, null);
            if (cur.getCount() > 0)
            {
                exist = true;
            }
            if (!exist)
            { //数据库中没有此天的睡眠总时间，添加
                db.insert("sleep_total_table", "id", cv);
            } else {//数据库中有此天的睡眠总时间，更新
                db.update("sleep_total_table", cv, "date=?", new String[]{today});
            }
            if (cur != null)
                cur.close();
        } else {
            cv.put("date", yestoday);
            cv.put("time", sleepMinutes);
            //查询是否已有
            boolean exist = false;
            Cursor cur = db.query("sleep_total_table", null, "date" + "=?", new String[]{yestoday},
                    null, null, null);
            if (cur.getCount() > 0)
            {
                exist = true;
            }
            if (!exist)
            { //数据库中没有此天的睡眠总时间，添加
                db.insert("sleep_total_table", "id", cv);
            } else {//数据库中有此天的睡眠总时间，更新
                db.update("sleep_total_table", cv, "date=?", new String[]{yestoday});
            }
            if (cur != null)
                cur.close();
        }

    }


    private SharedPreferences settingsPrefs;

    /**
     * Returns the local date shifted by the given number of days, as yyyyMMdd; for example, 0 is
     * today, -1 yesterday and 1 tomorrow. Calendar.add rolls the month and year, so an offset
     * across a month end still gives a real date.
     */
    private String formatDate(int date) {
        Calendar mCal = Calendar.getInstance();
        mCal.setTime(new Date());
        mCal.add(Calendar.DATE, date);  //按偏移天数调整日期
        Date d = mCal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateNowStr = sdf.format(d);
        return dateNowStr;
    }

    //更改睡眠
    public void inserChange(int registered_time, int change_color) {
        // Appends a sleep point to today's table without checking for an existing row, so repeated
        // calls for one time add repeated rows. It then recomputes the affected night total.
        ContentValues orderCV = new ContentValues();
        orderCV.put("time", registered_time);
        orderCV.put("color", change_color);

        // If today's table does not exist yet, SQLiteDatabase.insert logs the error and returns -1
        // instead of throwing.
        db.insert("sleep_table_" + formatDate(0), null, orderCV);
        // At or below 1080, the pair passed is (yesterday, today). Above 1080, tomorrow is passed
        // as the first argument, so insertSleepTotal's else branch stores the total under
        // tomorrow's date.
        if (registered_time <= 1080) {
            insertSleepTotal(formatDate(-1), formatDate(0), registered_time);
        } else {
            insertSleepTotal(formatDate(1), formatDate(0), registered_time);
        }
    }

    //插入某天的睡眠记录，此时间点已有记录则不变
    public void inserChangeCalendar(int registered_time, int change_color, String calendar) {

        // Adds a point only if none exists at that time, so an existing row keeps its original
        // color; the table is created first so the query cannot throw.
        ContentValues orderCV = new ContentValues();
        db.execSQL("create table if not exists sleep_table_" + calendar + "(" +
                "id" + " integer primary key," +
                "time" + " integer," +
                "color" + " integer )");

        // 查询是否已有
        Cursor cur = db.query("sleep_table_" + calendar, null, "time" + "=?", new String[]{String.valueOf(registered_time)}, null, null, null);
        boolean exist = false;
        if (cur.getCount() > 0) {
            exist = true;
        }
        if (!exist) { //数据库中没有此时间点的记录，添加
            orderCV.put("time", registered_time);
            orderCV.put("color", change_color);
            db.insert("sleep_table_" + calendar, null, orderCV);
        }

        if (cur != null) {
            cur.close();
        }
    }

    /**
     * Deep plus light minutes from the last querySleepInfo call; active minutes are not included.
     */
    private int totalSleepTime;

    //某天的完整睡眠数据：date 取 18:00 及之后的数据，date2 取 18:00 及之前的数据
    public SleepTimeInfo querySleepInfo(String date, String date2) {
        // Builds one night from two tables: date rows with time ≥1080 come first, then date2 rows
        // with time ≤1080, each in time order. Each row stands for 15 minutes. Returns null when
        // both queries are empty or fail; otherwise it returns the filled SleepTimeInfo, which is
        // also kept in sleepInfo.
        int deep = 0;
        int light = 0;
        int active = 0;
        int awake = 0;
        listSi = new ArrayList<>();
        sleepInfo = new SleepTimeInfo();
        Cursor cur2 = null;
        Cursor cur1 = null;
        boolean exist1 = false;
        boolean exist2 = false;
        try {

            // Each query has its own try, so a missing table for one day still lets the other
            // day's rows be used; the failed side keeps a null cursor and a false flag.
            cur2 = db.query("sleep_table_" + date2, null, "time" + "<=?", new String[]{String.valueOf(1080)},
                    "time", null, "time");
            if (cur2.getCount() > 0) {
                exist2 = true;
            }
        } catch (Exception e) {
        }
        try {
            cur1 = db.query("sleep_table_" + date, null, "time" + ">=?", new String[]{String.valueOf(1080)},
                    "time", null, "time");
            if (cur1.getCount() > 0) {
                exist1 = true;
            }
        } catch (Exception e) {
        }

        if (exist1 || exist2) {
            // size is the row total across both cursors. i counts rows across both loops, so the i
            // == size check fires only on the last row of the whole night.
            int size = (exist2 ? cur2.getCount() : 0) + (exist1 ? cur1.getCount() : 0);
            int i = 0;
            // Because lasts and lastcolor start at -1, the first row emits an entry with time -1,
            // color -1 and count 1 (unless a stored color is -1), and index 0 is later skipped for
            // that reason.
            int lasts = -1;
            int lastcolor = -1;
            int k = 0;
            if (exist1) {
                // A fresh cursor sits before its first row, so moveToNext alone visits every row
                // starting with the first.
                while (cur1.moveToNext()) {
                    ++i;
                    sleepTime = cur1.getInt(cur1.getColumnIndex("time"));
                    sleepColor = cur1.getInt(cur1.getColumnIndex("color"));
                    //判断
                    boolean timeOver = sleepTime - lasts > 15;
                    // k equals the rows of the run that just ended when an entry is emitted. A run
                    // ends when the color changes or the gap from the previous row exceeds 15.
                    // Example with rows 1380/1, 1395/1, 1410/0: 1380 emits (-1, -1, 1); 1410
                    // changes color and emits (1395, color 1, count 2); as the last row it also
                    // emits (1410, 0, 1).
                    ++k;
                    if (!timeOver) {//没有超过15分钟
                        if (sleepColor != lastcolor) {//颜色变换
                            // The constructor values are overwritten at once by the setters, so
                            // the entry holds the previous row's time and color plus k.
                            oneSi = new SleepPointInfo(sleepTime, sleepColor, k);
                            oneSi.setColor(lastcolor);
                            oneSi.setTime(lasts);
                            oneSi.setCount(k);
                            listSi.add(oneSi);
                            k = 0;
                        }
                    } else {//超过15分钟时间
                        // A gap over 15 closes the run even when the color is unchanged. For
                        // example, 1380/1 then 1410/1 gives two runs of one row each.
                        oneSi = new SleepPointInfo(sleepTime, sleepColor, k);
                        oneSi.setColor(lastcolor);
                        oneSi.setTime(lasts);
                        oneSi.setCount(k);
                        listSi.add(oneSi);
                        k = 0;

                    }

                    if (i == size) {//最后一条记录
                        // The last row closes its own run. k + 1 adds back the row that opened the
                        // run, which the previous reset of k left uncounted; for example, 1380/1,
                        // 1395/1 ends with count 2.
                        oneSi = new SleepPointInfo(sleepTime, sleepColor, k);
                        oneSi.setColor(sleepColor);
                        oneSi.setTime(sleepTime);
                        oneSi.setCount(k + 1);
                        listSi.add(oneSi);

                    }

                    lasts = sleepTime;
                    lastcolor = sleepColor;
                }
            }
            if (exist2) {
                // The date2 loop continues with the lasts, lastcolor and k values left by the date
                // loop, so a run can span both tables. Times restart in date2, so the first gap is
                // negative, never over 15, and a run breaks there only on a color change.
                while (cur2.moveToNext()) {
                    ++i;
                    sleepTime = cur2.getInt(cur2.getColumnIndex("time"));
                    sleepColor = cur2.getInt(cur2.getColumnIndex("color"));
                    //判断
                    boolean timeOver = sleepTime - lasts > 15;
                    ++k;
                    if (!timeOver) {//没有超过15分钟
                        if (sleepColor != lastcolor) {//颜色变换
                            oneSi = new SleepPointInfo(sleepTime, sleepColor, k);
                            oneSi.setColor(lastcolor);
                            oneSi.setTime(lasts);
                            oneSi.setCount(k);
                            listSi.add(oneSi);
                            k = 0;
                        }
                    } else {//超过15分钟时间
                        oneSi = new SleepPointInfo(sleepTime, sleepColor, k);
                        oneSi.setColor(lastcolor);
                        oneSi.setTime(lasts);
                        oneSi.setCount(k);
                        listSi.add(oneSi);
                        k = 0;

                    }

                    if (i == size) {//最后一条记录
                        oneSi = new SleepPointInfo(sleepTime, sleepColor, k);
                        oneSi.setColor(sleepColor);
                        oneSi.setTime(sleepTime);
                        oneSi.setCount(k + 1);
                        listSi.add(oneSi);

                    }

                    lasts = sleepTime;
                    lastcolor = sleepColor;
                }
            }

            // Minutes per state are 15 × count. Index 0 subtracts 1, which cancels the first
            // entry's count of 1; its color -1 matches no state anyway. In the example, light is
            // 30 and deep is 15.
            for (int j = 0; j < listSi.size(); j++) {
                int state = ((SleepPointInfo) listSi.get(j)).getColor();
                int scount_m = 0;
                if (j == 0) {//去掉第一个（开始睡眠点）
                    scount_m = ((SleepPointInfo) listSi.get(j)).getCount() - 1;
                } else {//其他不变
                    scount_m = ((SleepPointInfo) listSi.get(j)).getCount();
                }
                if (state == 0)
                {//深睡
                    deep += 15 * scount_m;
                } else if (state == 1)
                {//浅睡
                    light += 15 * scount_m;
                } else if (state == 2)
                {//清醒
                    active += 15 * scount_m;
                }
            }
            deepTime = deep;
            lightTime = light;
            activeTime = active;
            awakeTime = awake;


            // Both time points skip the first entry. With only that entry present, the fields keep
            // earlier values.
            if (listSi.size() > 1) {
                firstimepoint = ((SleepPointInfo) listSi.get(1)).getTime();//去掉第0个点（开始睡眠点）
                lasttimepoint = ((SleepPointInfo) listSi.get(listSi.size() - 1)).getTime();
            }
            // The arrays drop index 0, so entry j of the list maps to slot j - 1. In the example,
            // dur is [30, 15], states is [1, 0] and timePoint is [1395, 1410].
            if (listSi.size() != 0) {
                dur = new int[listSi.size() - 1];
                states = new int[listSi.size() - 1];
                stateCount = new int[listSi.size() - 1];
                timePoint = new int[listSi.size() - 1];
                for (int j = 1; j < listSi.size(); j++) {
                    stateCount[j - 1] = ((SleepPointInfo) listSi.get(j)).getCount();
                    dur[j - 1] = 15 * stateCount[j - 1];
                    states[j - 1] = ((SleepPointInfo) listSi.get(j)).getColor();
                    timePoint[j - 1] = ((SleepPointInfo) listSi.get(j)).getTime();
                }

                totalSleepTime = deepTime + lightTime;

                sleepInfo.setSleepTotalTime(totalSleepTime);
                sleepInfo.setDeepTime(deepTime);
                sleepInfo.setLightTime(lightTime);
                sleepInfo.setActiveTime(activeTime);
                sleepInfo.setDurationTimeArray(dur);
                sleepInfo.setSleepStatueArray(states);
                sleepInfo.setTimePointArray(timePoint);


            }

            // Cursors are closed on both return paths; either may still be null if its query
            // threw.
            if (cur1 != null)
                cur1.close();
            if (cur2 != null)
                cur2.close();
            return sleepInfo;
        } else {
            if (cur1 != null)
                cur1.close();
            if (cur2 != null)
                cur2.close();
            return null;
        }
    }

    //针对历史数据的每日数据

    public StepInfo queryStepInfo(String date) {
        // Returns null when no row exists for the date; if several rows match, the last one read
        // wins. calories is read with getInt, so a fractional stored value comes back truncated.
        StepInfo stepInfo = null;
        Cursor cur = db.rawQuery(
                "select * from step_total_table where date = ?", new String[]{date});
        boolean exist = false;
        if (cur.getCount() > 0) {
            exist = true;
        }
        if (exist) {
            if (cur.moveToFirst()) {
                for (int i = 0; i < cur.getCount(); i++) {
                    String mDate = cur.getString(cur.getColumnIndex("date"));
                    int step = cur.getInt(cur.getColumnIndex("step"));
                    int calories = cur.getInt(cur.getColumnIndex("calories"));
                    float distance = cur.getFloat(cur.getColumnIndex("distance"));
                    int sportTime = cur.getInt(cur.getColumnIndex("sport_time"));
                    stepInfo = new StepInfo(mDate, step, calories, distance, sportTime);
                    cur.moveToNext();
                }
            }
        }
        if (cur != null) {
            cur.close();
        }
        return stepInfo;
    }

    public int queryStepDate(String date) {
        // Returns 0 both when the date has no row and when the stored step count is 0; callers
        // cannot tell these apart.
        int step = 0;
        Cursor cur = db.rawQuery(
                "select * from step_total_table where date = ?", new String[]{date});
        boolean exist = false;
        if (cur.getCount() > 0) {
            exist = true;
        }
        if (exist) {
            if (cur.moveToFirst()) {
                for (int i = 0; i < cur.getCount(); i++) {
                    step = cur.getInt(cur.getColumnIndex("step"));
                    cur.moveToNext();
                }
            }
        }

        if (cur != null) {
            cur.close();
        }
        return step;
    }

    public int querySleepDate(String date) {
        // Sleep minutes saved by insertSleepTotal for that date, or 0 when there is no row.
        int time = 0;
        Cursor cur = db.rawQuery(
                "select * from sleep_total_table where date = ?", new String[]{date});
        boolean exist = false;
        if (cur.getCount() > 0) {
            exist = true;
        }
        if (exist) {
            if (cur.moveToFirst()) {
                for (int i = 0; i < cur.getCount(); i++) {
                    time = cur.getInt(cur.getColumnIndex("time"));
                    cur.moveToNext();
                }
            }
        }
        if (cur != null) {
            cur.close();
        }
        return time;
    }

    public void deleteNoSleepData(String date, int time) {
        // Deletes the rows at exactly this time. The query is not wrapped in a try, so a missing
        // sleep_table_<date> throws to the caller.
        boolean exist = false;
        Cursor cur = db.query("sleep_table_" + date, null, "time" + "=?", new String[]{String.valueOf(time)},
                null, null, null);
        if (cur.getCount() > 0) {
            exist = true;
        }
        if (exist) {
            for (int i = 0; i < cur.getCount(); i++) {
                db.delete("sleep_table_" + date, "time" + "=?", new String[]{String.valueOf(time)});
                cur.moveToNext();
            }
        }
        if (cur != null) {
            cur.close();
        }
    }

    public void saveRefreshData(int refresh_last_minute, int refresh_current_minute, int refresh_minute_distance, int refresh_steps_distance, float distance, int kcal) {
        // Appends a new snapshot row on every call and does not deduplicate; among these methods
        // only queryRefreshData creates refresh_table.
        ContentValues cv = new ContentValues();
        cv.put("refresh_last_minute", refresh_last_minute);
        cv.put("refresh_current_minute", refresh_current_minute);
        cv.put("refresh_minute_distance", refresh_minute_distance);
        cv.put("refresh_steps_distance", refresh_steps_distance);
        cv.put("distance", distance);
        cv.put("calories", kcal);
        db.insert("refresh_table", "id", cv);
    }


    public List queryRefreshData() {
        List refreshInfoList = new ArrayList<RefreshInfo>();
        // Creating the table here lets the read below run even before any snapshot was saved.
        db.execSQL("create table if not exists refresh_table(" +
                "id" + " integer primary key," +
                "refresh_last_minute" + " integer," +
                "refresh_current_minute" + " integer," +
                "refresh_minute_distance" + " integer," +
                "refresh_steps_distance" + " integer," +
                "distance" + " integer," +
                "calories" + " integer )");
        // Rows are ordered by refresh_current_minute descending, so the list starts with the most
        // recent snapshot.
        Cursor cur = db.query("refresh_table", null, null, null, null, null, "refresh_current_minute" + " DESC");

        boolean exist = false;
        if (cur.getCount() > 0) {
            exist = true;
        }
        if (exist) {
            int last_min = 0;
            float distance = 0;
            if (cur.moveToFirst()) {
                for (int i = 0; i < cur.getCount(); i++) {
                    int lastMinute = cur.getInt(cur.getColumnIndex("refresh_last_minute"));
                    int currentMinute = cur.getInt(cur.getColumnIndex("refresh_current_minute"));
                    int minuteDistance = cur.getInt(cur.getColumnIndex("refresh_minute_distance"));
                    int step_distance = cur.getInt(cur.getColumnIndex("refresh_steps_distance"));
                    float dis = cur.getFloat(cur.getColumnIndex("distance"));
                    int kcal = cur.getInt(cur.getColumnIndex("calories"));
                    RefreshInfo refreshInfo = new RefreshInfo(lastMinute, currentMinute, minuteDistance, step_distance, dis, kcal);

                    refreshInfoList.add(refreshInfo);
                    cur.moveToNext();
                }
            }
        }
        if (cur != null) {
            cur.close();
        }
        return refreshInfoList;
    }

    public void isDeleteRefreshTable() {
        // Clears all snapshots and zeroes the two prefs keys that track the last refresh; any
        // exception skips the rest and is swallowed.
        try {
            db.delete("refresh_table", null, null);
            settingsPrefs = context.getSharedPreferences(GlobalVariable.SettingSP, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = settingsPrefs.edit();
            edit.putInt("last_refresh_step", 0);
            edit.putInt("last_refresh_phone_minute", 0);
            edit.commit();
            Log.d("refreshUi", "isDeleteRefreshTable");
        } catch (Exception e) {
        }
    }

    public void isDeleteRateTable(String calendar) {
        try {
            // Empties the day's heart-rate table; a missing table is ignored.
            db.delete("rate_table_" + calendar, null, null);
        } catch (Exception e) {
        }
    }

//-----------------------------心率----------------------------

    /**
     * 创建心率表
     */
    public void updateRateSQL() {
        // Creates today's heart-rate table; saveRate also creates its own day table, so calling
        // this first is not required.
        db.execSQL("create table if not exists rate_table_" + formatDate(0) + "(" +
                "id" + " integer primary key," +
                "time" + " integer," +
                "rate" + " integer )");
    }
    public void saveRate(String calstr, int TimeNo, int rate) { //calstr表示当天的日期，TimeNo表示时间戳，rate表示当前值
        // Upserts one reading in rate_table_<calstr>, keyed by TimeNo, so a second reading at the
        // same time replaces the first.
        ContentValues cv = new ContentValues();
        cv.put("time", TimeNo);
        cv.put("rate", rate);

        db.execSQL("create table if not exists rate_table_" + calstr + "(" +
                "id" + " integer primary key," +
                "time" + " integer," +
                "rate" + " integer )");
        // 查询是否已有
        Cursor cur = db.query("rate_table_" + calstr, null, "time" + "=?", new String[]{String.valueOf(TimeNo)}, null, null, null);
        boolean exist = false;
        if (cur.getCount() > 0) {
            exist = true;
        }
        if (!exist) { //数据库中没有此时间点的心率，添加
            db.insert("rate_table_" + calstr, "id", cv);
        } else {//数据库中有此时间点的心率，更新
            db.update("rate_table_" + calstr, cv, "time" + "=?", new String[]{String.valueOf(TimeNo)});
        }
        if (cur != null) {
            cur.close();
        }
    }

    /**
     * 获取某天中最近取的的7个心率值
     */
    public List queryRateOneDayDetailInfo(String calendar) {
        // Returns at most 7 readings, the latest by time, in ascending order. A missing table or
        // no rows gives an empty list.
        List oneDayRateDetailInfoList = new ArrayList<RateOneDayInfo>();

        Cursor cur = null;
        boolean exist = false;
        try {
            cur = db.query("rate_table_" + calendar, null, null, null,
                    "time", null, "time" + " asc");
            if (cur.getCount() > 0) {
                exist = true;
            }
        } catch (Exception e) {

        }

        if (exist) {
            int size = cur.getCount();
            if (size > 7) {
                // With more than 7 rows, reading starts at position size - 7; for example, 10 rows
                // are read from position 3 through 9.
                if (cur.moveToPosition(size - 7)) {
                    for (int i = 0; i < 7; i++) {
                        int TimeNo = cur.getInt(cur.getColumnIndex("time"));
                        int rate = cur.getInt(cur.getColumnIndex("rate"));
                        RateOneDayInfo oneDayRateDetailInfo = new RateOneDayInfo(TimeNo, rate);

                        oneDayRateDetailInfoList.add(oneDayRateDetailInfo);
                        cur.moveToNext();
                    }
                }
            } else {
                if (cur.moveToFirst()) {
                    for (int i = 0; i < size; i++) {
                        int TimeNo = cur.getInt(cur.getColumnIndex("time"));
                        int rate = cur.getInt(cur.getColumnIndex("rate"));
                        RateOneDayInfo oneDayRateDetailInfo = new RateOneDayInfo(TimeNo, rate);

                        oneDayRateDetailInfoList.add(oneDayRateDetailInfo);
                        cur.moveToNext();
                    }
                }
            }
        }

        if (cur != null) {
            cur.close();
        }
        return oneDayRateDetailInfoList;
    }

    /**
     * 从心率表中读取心率最大值，最小值，平均值，最近测得的一个心率值
     */
    public RateOneDayInfo queryRateOneDayMainInfo(String calendar) {
        // Summarises the day's readings into low, average, high and the last reading by time;
        // returns null when there are no rows or the table is missing.
        RateOneDayInfo oneDayRateMainInfo = null; //某天主要心率信息

        Cursor cur = null;
        boolean exist = false;
        try {
            cur = db.query("rate_table_" + calendar, null, null, null,
                    "time", null, "time" + " asc");
            if (cur.getCount() > 0) {
                exist = true;
            }
        } catch (Exception e) {

        }

        if (exist) {
            int averageRate = 0; //平均心率值
            int lastRate = 0; //某天测得的最后一个心率值
            int Sum = 0;
            // lowRate starts at 1000 and highRate at 0, so the first reading below 1000 sets both
            // bounds. The <= test makes equal lows simply overwrite.
            int lowRate = 1000;
            int highRate = 0;
            int size = cur.getCount();

            if (cur.moveToFirst()) {
                for (int i = 0; i < size; i++) {
                    int TimeNo = cur.getInt(cur.getColumnIndex("time"));
                    int rate = cur.getInt(cur.getColumnIndex("rate"));
                    if (i == size - 1) { //取最后一个心率值
                        lastRate = rate;
                    }
                    if (rate > highRate) {//最大值
                        highRate = rate;
                    }
                    if (rate <= lowRate) {//最小值
                        lowRate = rate;
                    }

                    Sum = rate + Sum;
                    Log.d(logTag, "取出time=" + TimeNo + ",rate=" + rate);
                    cur.moveToNext();
                }
            }
            // Integer division truncates; for example, 70, 80 and 91 sum to 241, and 241 / 3 gives
            // 80. size is above 0 here because exist was set.
            averageRate = Sum / size;

            Log.i(logTag, "rate sum=" + Sum + ",verageRate=" + averageRate);

            oneDayRateMainInfo = new RateOneDayInfo(lowRate, averageRate, highRate, lastRate);

        }

        if (cur != null) {
            cur.close();
        }
        return oneDayRateMainInfo;
    }


    public void saveDynamicRate(String calendar, String currentTime, int currentRate, int testTime, int averageRate, int highestRate, int lowestRate) {
        // Appends one session row per call, with no upsert, so several sessions on one date each
        // keep their own row; the table is created first so the insert does not fail.
        db.execSQL("create table if not exists dynamic_rate_table(" +
                "id" + " integer primary key," +
                "date" + " TEXT ," +
                "current_time" + " TEXT ," +
                "current_rate" + " integer ," +
                "test_time" + " integer ," +
                "average_rate" + " integer ," +
                "max_rate" + " integer ," +
                "min_rate" + " integer )");
        ContentValues cv = new ContentValues();
        cv.put("date", calendar);
        cv.put("current_time", currentTime);
        cv.put("current_rate", currentRate);
        cv.put("test_time", testTime);
        cv.put("average_rate", averageRate);
        cv.put("max_rate", highestRate);
        cv.put("min_rate", lowestRate);
        db.insert("dynamic_rate_table", "id", cv);
    }


    public ArrayList queryDynamicRate(String calendar) {
        Cursor cursor = null;
        try {
            // A missing table makes the query throw, which is swallowed; the cursor stays null,
            // size stays 0 and an empty list is returned.
            cursor = db.query("dynamic_rate_table", null, "date" + "=?", new String[]{calendar},
                    null, null, null);
        } catch (Exception e) {
        }
        ArrayList array = new ArrayList<RateDynamicHistoryInfo>();
        int size = 0;
        if (cursor != null) {
            size = cursor.getCount();
        }
        if (size != 0) {
            // The cursor is walked from its last row back to its first, so the list is in the
            // reverse of the cursor's order.
            if (cursor.moveToLast()) {
                for (int i = 0; i < size; i++) {
                    RateDynamicHistoryInfo info = new RateDynamicHistoryInfo();
                    String date = cursor.getString(cursor.getColumnIndex("date"));
                    String currentTime = cursor.getString(cursor.getColumnIndex("current_time"));
                    int currentRate = cursor.getInt(cursor.getColumnIndex("current_rate"));
                    int testTime = cursor.getInt(cursor.getColumnIndex("test_time"));
                    int averageRate = cursor.getInt(cursor.getColumnIndex("average_rate"));
                    int highestRate = cursor.getInt(cursor.getColumnIndex("max_rate"));
                    int lowestRate = cursor.getInt(cursor.getColumnIndex("min_rate"));
                    info.setCalendar(date);
                    info.setTheTime(currentTime);
                    info.setCurrentRate(currentRate);
                    info.setTestTime(testTime);
                    info.setAverageRate(averageRate);
                    info.setHighestRate(highestRate);
                    info.setLowestRate(lowestRate);
                    array.add(info);
                    cursor.moveToPrevious();
                }

            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return array;
    }

    /**
     * 存储游泳数据
     */


    public void saveSwimData(String calendar, int time, int swim_stroke_count, int calories) {
        // Upserts one swim summary per date in swim_total_table, so a later save for the same date
        // replaces the earlier values. The query is not wrapped in a try.
        ContentValues cv = new ContentValues();
        cv.put("date", calendar);
        cv.put("time", time);
        cv.put("swim_stroke_count", swim_stroke_count);
        cv.put("calories", calories);

        boolean exist = false;
        Cursor cur = db.query("swim_total_table", null,
                "date=?", new String[]{calendar},
                null, null, null);
        if (cur.getCount() > 0) {
            exist = true;
        }
        Log.d(logTag, "calendar = " + calendar + ",time =" + time + ",swimStrokeCount =" + swim_stroke_count + ",calories =" + calories + ",result = " + exist);
        if (!exist) { //数据库中没有此天的游泳数据，添加
            db.insert("swim_total_table", "id", cv);
        } else {//数据库中有此天的游泳数据，更新
            db.update("swim_total_table", cv, "date=?", new String[]{calendar});
        }
        if (cur != null)
            cur.close();

    }

    public SwimInfo querySwimData(String date) {
        // Returns null when there is no row or the query throws; if several rows share the date,
        // the last one read wins.
        SwimInfo swimInfo = null;
        Cursor cur = null;
        boolean exist = false;
        try {
            cur = db.rawQuery(
                    "select * from swim_total_table where date = ?", new String[]{date});
            if (cur.getCount() > 0) {
                exist = true;
            }
        } catch (Exception e) {

        }


        if (exist) {
            if (cur.moveToFirst()) {
                for (int i = 0; i < cur.getCount(); i++) {
                    String mDate = cur.getString(cur.getColumnIndex("date"));
                    int time = cur.getInt(cur.getColumnIndex("time"));
                    int swimStrokeCount = cur.getInt(cur.getColumnIndex("swim_stroke_count"));
                    int calories = cur.getInt(cur.getColumnIndex("calories"));
                    swimInfo = new SwimInfo(mDate, time, swimStrokeCount, calories);
                    cur.moveToNext();
                }
            }
        }
        if (cur != null) {
            cur.close();
        }
        return swimInfo;
    }

    /**
     * 血压
     */


    public void saveBloodPressure(String calendar, int TimeNo, int bp_high_value, int bp_low_value) {
        // Upserts one blood-pressure reading keyed by TimeNo in blood_pressure_<calendar>,
        // creating the day table first. If the query throws, exist stays false and a new row is
        // inserted.
        ContentValues cv = new ContentValues();
        cv.put("time", TimeNo);
        cv.put("blood_pressure_value_high", bp_high_value);
        cv.put("blood_pressure_value_low", bp_low_value);

        db.execSQL("create table if not exists blood_pressure_" + calendar + "(" +
                "id" + " integer primary key," +
                "time" + " integer," +
                "blood_pressure_value_high" + " integer ," +
                "blood_pressure_value_low" + " integer )");
        // 查询是否已有
        Cursor cur = null;
        boolean exist = false;
        try {
            cur = db.query("blood_pressure_" + calendar, null, "time" + "=?", new String[]{String.valueOf(TimeNo)}, null, null, null);
            if (cur.getCount() > 0) {
                exist = true;
            }
        } catch (Exception e) {
        }

        if (!exist) { //数据库中没有此时间点的血压，添加
            db.insert("blood_pressure_" + calendar, "id", cv);
        } else {//数据库中有此时间点的血压，更新
            db.update("blood_pressure_" + calendar, cv, "time" + "=?", new String[]{String.valueOf(TimeNo)});
        }
        if (cur != null) {
            cur.close();
        }
    }

    public List queryBloodPressureOneDayInfo(String calendar) {
        // Returns the day's readings ordered and grouped by time, so each time appears once. A
        // missing table gives an empty list, never null.
        List oneDayBPVDetailedInfoList = new ArrayList<BPVOneDayInfo>(); //单天血压

        Cursor cur = null;
        boolean exist = false;
        try {
            cur = db.query("blood_pressure_" + calendar, null, null, null,
                    "time", null, "time" + " asc");
            if (cur.getCount() > 0) {
                exist = true;
            }
        } catch (Exception e) {

        }

        if (exist) {
            int size = cur.getCount();
            Log.d(logTag, "血压值个数=" + size);

            if (cur.moveToFirst()) {
                for (int i = 0; i < size; i++) {
                    int time = cur.getInt(cur.getColumnIndex("time"));
                    int bpv_h = cur.getInt(cur.getColumnIndex("blood_pressure_value_high"));
                    int bpv_l = cur.getInt(cur.getColumnIndex("blood_pressure_value_low"));
                    BPVOneDayInfo oneDayBPVDetailedInfo = new BPVOneDayInfo(time, bpv_h, bpv_l);
                    Log.d(logTag, "time=" + time + ",bpv_h=" + bpv_h + ",bpv_l=" + bpv_l);

                    oneDayBPVDetailedInfoList.add(oneDayBPVDetailedInfo);
                    cur.moveToNext();
                }
            }
        }

        if (cur != null) {
            cur.close();
        }
        return oneDayBPVDetailedInfoList;
    }

    public void isDeleteBpTable(String calendar) {
        // Empties the day's blood-pressure table; a missing table is ignored.
        try {
            db.delete("blood_pressure_" + calendar, null, null);
        } catch (Exception e) {
        }
    }

}
