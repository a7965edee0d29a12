/*
 * An immutable row of swim_total_table, built in one constructor call, holding one day's swim
 * time, stroke count and calories.
 */
package com.yc.pedometer.info;

/**
 * One day's swimming totals from swim_total_table.
 */
public class SwimInfo
{
    String date;
    /**
     * Maps to the table's time column. The store keeps one row per day, so a later save for the
     * same date replaces these values.
     */
    int time;
    int swimStrokeCount;
    int calories;

    public SwimInfo(String date, int time, int swimStrokeCount, int calories) {
        this.date = date;
        this.time = time;
        this.swimStrokeCount = swimStrokeCount;
        this.calories = calories;
    }

    public String getDate() {
        return date;
    }

    public int getTime() {
        return time;
    }

    public int getSwimStrokeCount() {
        return swimStrokeCount;
    }

    public int getCalories() {
        return calories;
    }
}
