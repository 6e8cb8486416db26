/*
 * Mirrors the nested reply: each Results entry holds a list of WeatherData days, so one day is
 * reached as getResults().get(i).getWeather_data().get(j). Lists are stored and returned as given
 * and stay null until set.
 */
package com.dorrerix.golf.bean.weather;

import java.util.List;

/**
 * 百度天气返回: error "0" on success, the days under results[i].weather_data.
 */
public class Weather {

	private String date;
	private String error;
	private List<Results> results;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<Results> getResults() {
		return results;
	}

	public void setResults(List<Results> results) {
		this.results = results;
	}

	/** One city's forecast. */
	public static class Results {

		/**
		 * The underscored name keeps the bean property name equal to the weather_data key, through
		 * getWeather_data and setWeather_data.
		 */
		private List<WeatherData> weather_data;

		public List<WeatherData> getWeather_data() {
			return weather_data;
		}

		public void setWeather_data(List<WeatherData> weather_data) {
			this.weather_data = weather_data;
		}
	}
}
