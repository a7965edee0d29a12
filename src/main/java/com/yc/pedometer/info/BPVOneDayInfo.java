/*
 * An immutable value, set once in the constructor: the time of the reading plus its high and low
 * values, read through the three getters.
 */
package com.yc.pedometer.info;

/**
 * One blood-pressure reading of a day.
 */
public class BPVOneDayInfo
{
    int time;
    int highValue;
    int lowValue;

    public BPVOneDayInfo(int time, int highValue, int lowValue) {
        this.time = time;
        this.highValue = highValue;
        this.lowValue = lowValue;
    }

    public int getTime() {
        return time;
    }

    public int getHighValue() {
        return highValue;
    }

    public int getLowValue() {
        return lowValue;
    }
}
