/*
 * Wraps the AMap location manager for a single fix. startAmap registers this object as a listener,
 * and the first non-null result stops the manager before the callback runs, so each start reports
 * at most one location.
 */
package com.dorrerix.golf.map;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.dorrerix.golf.utils.L;

/**
 * 单次定位：第一次定位结果回调后即停止。定位失败(纬度为0)时与BroadCastLocateService一样回调默认坐标和"定位失败"。
 */
public class MapLocation implements AMapLocationListener {
	private LocationManagerProxy aMapManager;
	private LocationCallback callback;

	/**
	 * 返回定位信息
	 */
	public static interface LocationCallback {
		void getlocation(double lat, double lng, String cityCode, String desc);
	}

	public void startAmap(Context context, LocationCallback callback) {
		// Releases any earlier manager first, so calling startAmap twice does not leave the first
		// one registered.
		stopAmap();
		this.callback = callback;
		aMapManager = LocationManagerProxy.getInstance(context);
		// Provider "lbs", at most one update every 60000 ms or 10 m. The manager is stopped after
		// the first fix anyway.
		aMapManager.requestLocationData("lbs", 60000L, 10.0F, this);
	}

	public void stopAmap() {
		// The null check makes stopping repeatable, and clearing the field makes the next start
		// get a fresh instance.
		if (aMapManager != null) {
			aMapManager.removeUpdates(this);
			aMapManager.destroy();
			aMapManager = null;
		}
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// A null update is ignored, and the manager keeps listening.
		if (aLocation == null) {
			return;
		}
		// Stopped before the callback so no second fix can arrive.
		stopAmap();
		double lat = aLocation.getLatitude();
		double lng = aLocation.getLongitude();
		String cityCode = "";
		String desc = "";
		Bundle locBundle = aLocation.getExtras();
		if (locBundle != null) {
			cityCode = locBundle.getString("citycode");
			desc = locBundle.getString("desc");
		}
		// cityCode keeps whatever the extras gave, even when the coordinates are replaced.
		if (0 == lat) {
			lat = 39.913272;
			lng = 116.403929;
			desc = "定位失败";
		}
		L.e("MapLocation", "lat:" + lat + ",lng:" + lng + ",cityCode:" + cityCode + ",desc:" + desc);
		callback.getlocation(lat, lng, cityCode, desc);
	}

	@Override
	public void onLocationChanged(Location location) {
	}
}
