/*
 * One day's forecast, shared by two reply formats. Every value is text. A parsed day fills only
 * the fields whose keys its reply carries, so a GDWeather day leaves dayPictureUrl null and a
 * Baidu day leaves icon null.
 */
package com.dorrerix.golf.bean.weather;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 一天的天气: the GDWeather day (week, temperature, weather, wind, icon) and the Baidu
 * weather_data day (date as week, weather, wind, temperature, dayPictureUrl).
 */
public class WeatherData {

	/**
	 * When parsing, fastjson fills this field from either a week key or a date key, so a Baidu
	 * day's date ends up in week. There is no separate date field.
	 */
	@JSONField(alternateNames = "date")
	private String week;
	private String weather;
	private String temperature;
	private String wind;
	private String icon;
	private String dayPictureUrl;

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDayPictureUrl() {
		return dayPictureUrl;
	}

	public void setDayPictureUrl(String dayPictureUrl) {
		this.dayPictureUrl = dayPictureUrl;
	}
}
