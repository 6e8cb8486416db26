/*
 * Loads the whole area tree from the asset once in onCreate. It then drives one ListView through
 * three levels by refilling a single names list that the adapter wraps. The level field and the
 * remembered province and city decide what show fills in. They also decide what a tap or 返回 does
 * next: a tap goes down one level, 返回 goes up one, and a tap on a district returns the result.
 */
package com.dorrerix.golf.city;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.utils.L;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Province → city → district picker, started for result. A picked district ends it with result
 * code 8 and the City in the "city" extra. The data is assets/city.txt, one line per city:
 * province, city, then its districts, separated by spaces.
 */
@ContentView(R.layout.activity_city2)
public class CitySelectActivity extends BaseStatisticsActivity implements AdapterView.OnItemClickListener {
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
	@ViewInject(R.id.lv_city)
	private ListView lv_city;

	/**
	 * Province to (city to districts). LinkedHashMap keeps the file's line order, so the lists
	 * appear in the same order as the asset.
	 */
	private Map<String, Map<String, List<String>>> areas = new LinkedHashMap<String, Map<String, List<String>>>();
	/**
	 * The adapter is built over this exact list, so show must refill it in place; assigning a new
	 * list would leave the adapter showing the old one.
	 */
	private List<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	/** 0 provinces, 1 cities, 2 districts. */
	private int level;
	private String province;
	private String cityName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		custom_title_left.setText("返回");
		coustom_title_right.setVisibility(View.GONE);
		// Must run before show, which reads areas. The adapter must also exist before show is
		// called, because show calls notifyDataSetChanged.
		readAreas();
		adapter = new ArrayAdapter<String>(this, R.layout.city_item, names);
		lv_city.setAdapter(adapter);
		lv_city.setOnItemClickListener(this);
		// The last pick, if any, opens on its districts; 返回 climbs to the cities and provinces.
		City city = getIntent().getParcelableExtra("city");
		// Both containsKey checks are needed: show(2) calls areas.get(province).get(cityName),
		// which would throw on a province or city missing from the asset.
		if (city != null && areas.containsKey(city.getProvince())
				&& areas.get(city.getProvince()).containsKey(city.getCity())) {
			province = city.getProvince();
			cityName = city.getCity();
			show(2);
		} else {
			show(0);
		}
	}

	private void readAreas() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("city.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Splitting on runs of whitespace after trim. For example, the line "广东 广州 天河 越秀"
				// gives four parts.
				String[] parts = line.trim().split("\\s+");
				// A line needs a province, a city and at least one district; blank lines and
				// city-only lines are skipped.
				if (parts.length < 3) {
					continue;
				}
				if (!areas.containsKey(parts[0])) {
					areas.put(parts[0], new LinkedHashMap<String, List<String>>());
				}
				// Continuing the example, areas["广东"]["广州"] becomes [天河, 越秀]. A repeated province
				// and city pair replaces the earlier districts.
				areas.get(parts[0]).put(parts[1], Arrays.asList(parts).subList(2, parts.length));
			}
			// Only reached when reading succeeds.
			reader.close();
		} catch (IOException e) {
			// On a read failure, areas keeps whatever lines were parsed before it, possibly none,
			// and the list then shows that much.
			L.e("CitySelectActivity", e.getMessage());
		}
	}

	/**
	 * Level 1 needs province set, and level 2 needs both province and cityName. onItemClick and
	 * onCreate assign them before calling show.
	 */
	private void show(int level) {
		this.level = level;
		names.clear();
		if (level == 0) {
			names.addAll(areas.keySet());
			coustom_title_centre.setText("选择省份");
		} else if (level == 1) {
			names.addAll(areas.get(province).keySet());
			coustom_title_centre.setText(province);
		} else {
			names.addAll(areas.get(province).get(cityName));
			coustom_title_centre.setText(province + cityName);
		}
		// The adapter's list was changed in place, so the ListView must be told to redraw.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes names, which holds exactly the rows of the current level.
		String name = names.get(position);
		if (level == 0) {
			province = name;
			show(1);
		} else if (level == 1) {
			cityName = name;
			show(2);
		} else {
			Intent intent = new Intent();
			intent.putExtra("city", new City(province, cityName, name));
			// setResult must come before finish so the caller receives code 8 and the City.
			setResult(8, intent);
			finish();
		}
	}

	@OnClick(R.id.custom_title_left)
	public void onClickBack(View v) {
		// At the top level, 返回 closes the picker with no result set.
		if (level == 0) {
			finish();
		} else {
			// Going up reuses the remembered province, so from districts (2) the list returns to
			// that province's cities (1).
			show(level - 1);
		}
	}
}
