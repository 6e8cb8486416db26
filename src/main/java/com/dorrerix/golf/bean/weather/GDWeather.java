/*
 * Holds one weather lookup as today's data plus a list of later days' data, with plain accessors
 * and a bracketed toString; both values are kept exactly as given.
 */
package com.dorrerix.golf.bean.weather;

import java.util.List;

/**
 * 高德天气实体类
 */
public class GDWeather{
    private WeatherData today;   //今天的天气信息
    private List<WeatherData> future;    //未来的天气信息

    public GDWeather() {
    }

    /**
     * Stores both arguments as passed, so null for either is kept and shows as "null" in toString.
     */
    public GDWeather(WeatherData today, List<WeatherData> future) {
        this.today = today;
        this.future = future;
    }

    public WeatherData getToday() {
        return today;
    }

    public void setToday(WeatherData today) {
        this.today = today;
    }

    public List<WeatherData> getFuture() {
        return future;
    }

    public void setFuture(List<WeatherData> future) {
        this.future = future;
    }

    @Override
    public String toString() {
        return "GDWeather [today=" + today + ", future=" + future + "]";
    }

}
