package com.yc.pedometer.info;

/**
 * One sleep point (time in minutes of the day, color 0 deep, 1 light, 2 awake), or a run of
 * count points of one color.
 */
public class SleepPointInfo
{
    int time;
    int color;
    int count;

    /**
     * A single point, so count stays 0 until setCount.
     */
    public SleepPointInfo(int time, int color) {
        this.time = time;
        this.color = color;
    }

    public SleepPointInfo(int time, int color, int count) {
        this.time = time;
        this.color = color;
        this.count = count;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
