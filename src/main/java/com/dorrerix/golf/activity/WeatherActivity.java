/*
 * Shows a forecast list for the current city from a weather JSON string passed in the intent. The
 * string is parsed both as Weather and as GDWeather. The GDWeather future list is preferred, then
 * the first Weather result's weather_data; either one is bound to the ListView through
 * WeatherAdapter, and otherwise a failure toast appears.
 */
package com.dorrerix.golf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.WeatherAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.weather.GDWeather;
import com.dorrerix.golf.bean.weather.Weather;
import com.dorrerix.golf.bean.weather.WeatherData;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 天气
 */
@ContentView(R.layout.activity_weather)
public class WeatherActivity extends BaseStatisticsActivity {
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;

	@ViewInject(R.id.weather_lv)
	private ListView weather_lv;

	/**
	 * Raw JSON from the intent extra "stringRequest".
	 */
	private String stringRequest;
	private WeatherAdapter adapter;

	private List<WeatherData> list;

	private Weather weather;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(activity);
		list = new ArrayList<WeatherData>();
		stringRequest = getIntent().getStringExtra("stringRequest");

		// The parse result may be null, and the branch below checks for that along with empty
		// results.
		weather = JsonAnalysis.JSONWeather(stringRequest);
		custom_title_left.setText("返回");
		// The title comes from the static Common.currentCity, not from the reply.
		coustom_title_centre.setText(Common.currentCity);
		coustom_title_right.setVisibility(View.GONE);
		// The same string is parsed again as GDWeather, and its future list feeds the adapter; a
		// Baidu reply gives its weather_data. Otherwise only a toast is shown.
		GDWeather mGdWeather = JsonAnalysis.JSONGDWeather(stringRequest);
		if (mGdWeather != null) {
			L.e("天气解析", mGdWeather.toString());
			list = mGdWeather.getFuture();
			adapter = new WeatherAdapter(activity, list);
			weather_lv.setAdapter(adapter);
		} else if (weather != null && weather.getResults() != null && !weather.getResults().isEmpty()) {
			// 球场页传来的百度天气
			list = weather.getResults().get(0).getWeather_data();
			adapter = new WeatherAdapter(activity, list);
			weather_lv.setAdapter(adapter);
		} else {
			Toast.makeText(this, "获取天气失败", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * The back label closes the screen.
	 */
	@OnClick(R.id.custom_title_left)
	public void onClickBack(View v) {
		finish();
	}

}
