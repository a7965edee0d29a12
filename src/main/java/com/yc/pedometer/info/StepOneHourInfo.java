package com.yc.pedometer.info;

/**
 * Steps of one hour from a step_table_ day table.
 */
public class StepOneHourInfo
{
    /**
     * One row per time. A second write for the same time replaces the step.
     */
    int time;
    int step;

    public StepOneHourInfo() {
    }

    public StepOneHourInfo(int time, int step) {
        this.time = time;
        this.step = step;
    }

    public int getTime() {
        return time;
    }

    public int getStep() {
        return step;
    }
}
