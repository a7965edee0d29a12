/*
 * A mutable bean that the store fills through setters, one per logged measurement, with the day,
 * the clock time, the rates and a test time.
 */
package com.yc.pedometer.info;

/**
 * One row of the dynamic heart-rate log.
 */
public class RateDynamicHistoryInfo
{
    /**
     * As the store tests read it back, calendar is the day as yyyyMMdd text such as 20260310, and
     * theTime is the clock time as text such as 09:30.
     */
    String calendar;
    String theTime;
    int currentRate;
    int testTime;
    /**
     * Average, highest and lowest are stored as given; this class derives none of them from
     * currentRate.
     */
    int averageRate;
    int highestRate;
    int lowestRate;

    public String getCalendar() {
        return calendar;
    }

    public void setCalendar(String calendar) {
        this.calendar = calendar;
    }

    public String getTheTime() {
        return theTime;
    }

    public void setTheTime(String theTime) {
        this.theTime = theTime;
    }

    public int getCurrentRate() {
        return currentRate;
    }

    public void setCurrentRate(int currentRate) {
        this.currentRate = currentRate;
    }

    public int getTestTime() {
        return testTime;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public int getAverageRate() {
        return averageRate;
    }

    public void setAverageRate(int averageRate) {
        this.averageRate = averageRate;
    }

    public int getHighestRate() {
        return highestRate;
    }

    public void setHighestRate(int highestRate) {
        this.highestRate = highestRate;
    }

    public int getLowestRate() {
        return lowestRate;
    }

    public void setLowestRate(int lowestRate) {
        this.lowestRate = lowestRate;
    }
}
