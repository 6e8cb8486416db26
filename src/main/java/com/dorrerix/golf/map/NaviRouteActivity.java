/*
 * Draws the route that AMapNavi currently holds: a start marker, an end marker, a camera fitted to
 * both, and a text line with distance and time. Every lifecycle callback is forwarded to the
 * MapView, which needs them to render. showRoute runs in onResume rather than onCreate, so a route
 * planned while the page was in the background is shown on return.
 */
package com.dorrerix.golf.map;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.utils.L;

import java.util.Locale;

/**
 * 路线规划：显示AMapNavi最近一次算好的驾车路线(起点、终点、距离、时间)。调用方不传extra，
 * 路线只在AMapNavi单例里；页面可能被REORDER_TO_FRONT带回前台，所以每次onResume都重新读取。
 */
public class NaviRouteActivity extends BaseStatisticsActivity {
	private MapView mapView;
	private AMap aMap;
	private TextView naviroute_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navi_route);
		naviroute_info = (TextView) findViewById(R.id.naviroute_info);
		mapView = (MapView) findViewById(R.id.map);
		// The MapView must receive onCreate before getMap is used.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		findViewById(R.id.custom_title_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void showRoute() {
		// Clearing first keeps the markers from piling up, since this runs on every resume.
		aMap.clear();
		AMapNaviPath path = AMapNavi.getInstance(this).getNaviPath();
		if (path == null) {
			// With no path, the map is left empty and the camera is not moved.
			naviroute_info.setText("路径规划出错");
			return;
		}
		LatLng start = new LatLng(path.getStartPoint().getLatitude(), path.getStartPoint().getLongitude());
		LatLng end = new LatLng(path.getEndPoint().getLatitude(), path.getEndPoint().getLongitude());
		// Marker hues: 120 is green for 起点, and 0 is red for 终点.
		aMap.addMarker(new MarkerOptions().position(start).title("起点").icon(BitmapDescriptorFactory.defaultMarker(120.0f)));
		aMap.addMarker(new MarkerOptions().position(end).title("终点").icon(BitmapDescriptorFactory.defaultMarker(0.0f)));
		// Padding of 50 px keeps both markers clear of the map edge.
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder().include(start).include(end).build(), 50));
		// Length is divided by 1000, so 12345 gives 12.3 公里. Time is rounded up to whole minutes:
		// (601 + 59) / 60 = 11, while (600 + 59) / 60 = 10.
		String info = String.format(Locale.CHINA, "全程约%.1f公里，驾车约%d分钟", path.getAllLength() / 1000.0, (path.getAllTime() + 59) / 60);
		naviroute_info.setText(info);
		L.e(getClass().getSimpleName(), info);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		showRoute();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
