/*
 * Shows one forecast day per row from WeatherData entries: week, temperature, weather and wind
 * texts, plus an icon that xUtils BitmapUtils loads asynchronously.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorrerix.golf.R;
import com.dorrerix.golf.bean.weather.WeatherData;
import com.dorrerix.golf.connector.Connector;

import java.util.List;

/**
 * 天气预报: one day per row; the list may be null when the reply had no forecast.
 */
public class WeatherAdapter extends CustomBaseAdapter<WeatherData> {
	private BitmapUtils bitmapUtils;

	public WeatherAdapter(Context context, List<WeatherData> list) {
		super(list, context);
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		// This overrides the base count because the list may be null; with a null list no rows
		// show and createView is never called.
		return list == null ? 0 : list.size();
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_weather, parent, false);
		}
		WeatherData data = list.get(position);
		((TextView) convertView.findViewById(R.id.weather_week)).setText(data.getWeek());
		((TextView) convertView.findViewById(R.id.weather_t)).setText(data.getTemperature());
		((TextView) convertView.findViewById(R.id.weather_weatherstate)).setText(data.getWeather());
		((TextView) convertView.findViewById(R.id.weather_wind)).setText(data.getWind());
		ImageView pic = (ImageView) convertView.findViewById(R.id.weather_weatherpic);
		// An entry with an icon name gets that name appended to Connector.PATH_PICTURE; an entry
		// without one uses its dayPictureUrl as given.
		bitmapUtils.display(pic, data.getIcon() == null ? data.getDayPictureUrl() : Connector.PATH_PICTURE + data.getIcon());
		return convertView;
	}
}
