/*
 * An immutable row of step_total_table, built in one constructor call, holding one day's steps,
 * calories, distance and sport time.
 */
package com.yc.pedometer.info;

/**
 * One day's step totals from step_total_table.
 */
public class StepInfo
{
    /**
     * The day as stored in the table's TEXT column, in yyyyMMdd form such as 20260310 in the store
     * tests.
     */
    String date;
    int step;
    int calories;
    /**
     * A float, matching the table's float column. Calories are an int, so a stored 180f reads back
     * as 180.
     */
    float distance;
    int sportTime;

    public StepInfo(String date, int step, int calories, float distance, int sportTime) {
        this.date = date;
        this.step = step;
        this.calories = calories;
        this.distance = distance;
        this.sportTime = sportTime;
    }

    public String getDate() {
        return date;
    }

    public int getStep() {
        return step;
    }

    public int getCalories() {
        return calories;
    }

    public float getDistance() {
        return distance;
    }

    public int getSportTime() {
        return sportTime;
    }
}
