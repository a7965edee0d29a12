package com.yc.pedometer.weather;

/**
 * Holds one forecast as filled by GetWeather.parseWeather, each field a string copied unchanged
 * from the weather JSON with no conversion or checks. The tomorrow fields, and today's max and
 * min, stay null when the forecast lists fewer than two days. Fields are package-private, so
 * same-package code can read them directly as well as through the getters.
 */
public class WeatherInfo
{



    /**
     * Set from now.cond.code in the reply.
     */
    String todayWeather;  	//当日天气代码
    String todayCurrentWeather; 	//当日实时温度
    String todayTmpMax; 	//当日最高温度
    String todayTmpMin; 	//当日最低温度
    /**
     * Set from aqi.city.pm25, and todayAqi from aqi.city.aqi.
     */
    String todayPM25; 	//pm25指数值
    String todayAqi; 	//当日天气污染指数
    /**
     * Set from code_d of the second daily_forecast day.
     */
    String tommorrowWeather; 	//明日天气代码
    String tommorrowTmpMax; 	//明日最高温度
    String tommorrowTmpMin; 	//明日最低温度

    public String getTodayWeather() {
        return todayWeather;
    }

    public void setTodayWeather(String todayWeather) {
        this.todayWeather = todayWeather;
    }

    /**
     * Despite its name, returns the current temperature string taken from now.tmp.
     */
    public String getTodayCurrentWeather() {
        return todayCurrentWeather;
    }

    public void setTodayCurrentWeather(String todayCurrentWeather) {
        this.todayCurrentWeather = todayCurrentWeather;
    }

    public String getTodayTmpMax() {
        return todayTmpMax;
    }

    public void setTodayTmpMax(String todayTmpMax) {
        this.todayTmpMax = todayTmpMax;
    }

    public String getTodayTmpMin() {
        return todayTmpMin;
    }

    public void setTodayTmpMin(String todayTmpMin) {
        this.todayTmpMin = todayTmpMin;
    }

    public String getTodayPM25() {
        return todayPM25;
    }

    public void setTodayPM25(String todayPM25) {
        this.todayPM25 = todayPM25;
    }

    public String getTodayAqi() {
        return todayAqi;
    }

    public void setTodayAqi(String todayAqi) {
        this.todayAqi = todayAqi;
    }

    public String getTommorrowWeather() {
        return tommorrowWeather;
    }

    public void setTommorrowWeather(String tommorrowWeather) {
        this.tommorrowWeather = tommorrowWeather;
    }

    public String getTommorrowTmpMax() {
        return tommorrowTmpMax;
    }

    public void setTommorrowTmpMax(String tommorrowTmpMax) {
        this.tommorrowTmpMax = tommorrowTmpMax;
    }

    public String getTommorrowTmpMin() {
        return tommorrowTmpMin;
    }

    public void setTommorrowTmpMin(String tommorrowTmpMin) {
        this.tommorrowTmpMin = tommorrowTmpMin;
    }
}
