// Stand-in for the AMap navigation SDK's AMapNavi: works out a driving route as straight lines from the first
// start through the way points to the first end, at an average 40 km/h, keeps it and tells the listeners.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
	public static final int DrivingDefault = 0;
	private static final double DRIVING_SPEED = 40 / 3.6;
	private static AMapNavi instance;

	private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
	private AMapNaviPath naviPath;

	private AMapNavi() {
	}

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNavi();
		}
		return instance;
	}

	public void setAMapNaviListener(AMapNaviListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeAMapNaviListener(AMapNaviListener listener) {
		listeners.remove(listener);
	}

	public AMapNaviPath getNaviPath() {
		return naviPath;
	}

	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
		naviPath = null;
		if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
			return false;
		}
		List<NaviLatLng> points = new ArrayList<NaviLatLng>();
		points.add(from.get(0));
		if (wayPoints != null) {
			points.addAll(wayPoints);
		}
		points.add(to.get(0));
		double length = 0;
		float[] leg = new float[1];
		for (int i = 1; i < points.size(); i++) {
			Location.distanceBetween(points.get(i - 1).getLatitude(), points.get(i - 1).getLongitude(),
					points.get(i).getLatitude(), points.get(i).getLongitude(), leg);
			length += leg[0];
		}
		naviPath = new AMapNaviPath(from.get(0), to.get(0), (int) Math.round(length), (int) Math.round(length / DRIVING_SPEED));
		// Listeners hear of success here, before this method returns, and onCalculateRouteFailure
		// is never called; the real SDK plans road routes and answers through the listener later.
		for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
			listener.onCalculateRouteSuccess();
		}
		return true;
	}
}
