/*
 * An immutable record of one refresh, built in a single constructor call. It carries the last and
 * current refresh minutes, two distance counters, a distance and calories.
 */
package com.yc.pedometer.info;

/**
 * One row of refresh_table.
 */
public class RefreshInfo
{
    int refreshLastMinute;
    int refreshCurrentMinute;
    /**
     * In the store tests this is the gap between the two minutes, for example 25 - 10 = 15, but
     * the constructor takes it as given and does not check it.
     */
    int refreshMinuteDistance;
    int refreshStepsDistance;
    float distance;
    int calories;

    public RefreshInfo(int refreshLastMinute, int refreshCurrentMinute, int refreshMinuteDistance, int refreshStepsDistance, float distance, int calories) {
        this.refreshLastMinute = refreshLastMinute;
        this.refreshCurrentMinute = refreshCurrentMinute;
        this.refreshMinuteDistance = refreshMinuteDistance;
        this.refreshStepsDistance = refreshStepsDistance;
        this.distance = distance;
        this.calories = calories;
    }

    public int getRefreshLastMinute() {
        return refreshLastMinute;
    }

    public int getRefreshCurrentMinute() {
        return refreshCurrentMinute;
    }

    public int getRefreshMinuteDistance() {
        return refreshMinuteDistance;
    }

    public int getRefreshStepsDistance() {
        return refreshStepsDistance;
    }

    public float getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }
}
