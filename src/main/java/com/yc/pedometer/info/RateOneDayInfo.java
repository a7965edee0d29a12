package com.yc.pedometer.info;

/**
 * Either one heart-rate sample (time, rate) or a day's summary (lowest, average, highest, last).
 */
public class RateOneDayInfo
{
    int time;
    int rate;
    int lowestRate;
    int averageRate;
    int highestRate;
    int currentRate;

    /**
     * A single sample, so the summary fields stay 0.
     */
    public RateOneDayInfo(int time, int rate) {
        this.time = time;
        this.rate = rate;
    }

    /**
     * A summary, so time and rate stay 0. averageRate arrives already truncated to a whole number.
     */
    public RateOneDayInfo(int lowestRate, int averageRate, int highestRate, int currentRate) {
        this.lowestRate = lowestRate;
        this.averageRate = averageRate;
        this.highestRate = highestRate;
        this.currentRate = currentRate;
    }

    public int getTime() {
        return time;
    }

    public int getRate() {
        return rate;
    }

    public int getLowestRate() {
        return lowestRate;
    }

    public int getAverageRate() {
        return averageRate;
    }

    public int getHighestRate() {
        return highestRate;
    }

    /**
     * The last rate measured that day.
     */
    public int getCurrentRate() {
        return currentRate;
    }
}
