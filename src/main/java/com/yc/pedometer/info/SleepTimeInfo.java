/*
 * A mutable bean that the store fills with a night's totals and three parallel per-run arrays. The
 * arrays are read by index together, so entry i of each describes the same run.
 */
package com.yc.pedometer.info;

/**
 * One night's sleep: totals in minutes and, per run, its duration, state and time point.
 */
public class SleepTimeInfo
{
    /**
     * In the store's results the total is deep plus light, and awake time is left out. For
     * example, deep 45, light 45 and awake 15 give 90.
     */
    int sleepTotalTime;
    int deepTime;
    int lightTime;
    int activeTime;
    /**
     * Entry i is one run of points of a single state (0 deep, 1 light, 2 awake). The state goes in
     * sleepStatueArray and the run's last point in timePointArray. For example, light points at
     * 1320 and 1335 become duration 30, state 1, time point 1335.
     */
    int[] durationTimeArray;
    int[] sleepStatueArray;
    int[] timePointArray;

    public int getSleepTotalTime() {
        return sleepTotalTime;
    }

    public void setSleepTotalTime(int sleepTotalTime) {
        this.sleepTotalTime = sleepTotalTime;
    }

    public int getDeepTime() {
        return deepTime;
    }

    public void setDeepTime(int deepTime) {
        this.deepTime = deepTime;
    }

    public int getLightTime() {
        return lightTime;
    }

    public void setLightTime(int lightTime) {
        this.lightTime = lightTime;
    }

    public int getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }

    public int[] getDurationTimeArray() {
        return durationTimeArray;
    }

    public void setDurationTimeArray(int[] durationTimeArray) {
        this.durationTimeArray = durationTimeArray;
    }

    public int[] getSleepStatueArray() {
        return sleepStatueArray;
    }

    public void setSleepStatueArray(int[] sleepStatueArray) {
        this.sleepStatueArray = sleepStatueArray;
    }

    public int[] getTimePointArray() {
        return timePointArray;
    }

    public void setTimePointArray(int[] timePointArray) {
        this.timePointArray = timePointArray;
    }
}
