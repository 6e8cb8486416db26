// Stand-in for the AMap location SDK's LocationManagerProxy: hands on to android.location.LocationManager.
// A request answers at once with the newest last known fix (or a failed fix, latitude 0, when there is none),
// then with each update. City and address come from the Location's extras "city"/"address", else the Geocoder,
// else the coordinates; the city code from the extra "citycode".
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocationManagerProxy {
	private final Context context;
	private final LocationManager manager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		this.context = context;
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		removeUpdates(listener);
		final LocationListener forward = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(toAMapLocation(location));
			}
		};
		listeners.put(listener, forward);
		Location last = null;
		for (String p : manager.getProviders(true)) {
			if (LocationManager.PASSIVE_PROVIDER.equals(p)) {
				continue;
			}
			try {
				manager.requestLocationUpdates(p, minTime, minDistance, forward, Looper.getMainLooper());
				Location l = manager.getLastKnownLocation(p);
				if (l != null && (last == null || l.getTime() > last.getTime())) {
					last = l;
				}
			} catch (SecurityException e) {
				// no location permission: this provider gives nothing
			}
		}
		final Location first = last != null ? last : new Location("lbs");
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listeners.get(listener) == forward) {
					listener.onLocationChanged(toAMapLocation(first));
				}
			}
		});
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener forward = listeners.remove(listener);
		if (forward != null) {
			manager.removeUpdates(forward);
		}
	}

	public void destroy() {
		for (LocationListener forward : listeners.values()) {
			manager.removeUpdates(forward);
		}
		listeners.clear();
	}

	private AMapLocation toAMapLocation(Location location) {
		if (location.getLatitude() == 0) {
			return new AMapLocation(location, "", "", "");
		}
		Bundle in = location.getExtras() != null ? location.getExtras() : new Bundle();
		String city = in.getString("city");
		String address = in.getString("address");
		if (city == null && Geocoder.isPresent()) {
			try {
				List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					city = found.get(0).getLocality();
					address = found.get(0).getAddressLine(0);
				}
			} catch (IOException e) {
				// no geocoding service: fall back to the coordinates
			}
		}
		if (address == null) {
			address = String.format(Locale.US, "%.6f,%.6f", location.getLatitude(), location.getLongitude());
		}
		return new AMapLocation(location, in.getString("citycode", ""), city == null ? "" : city, address);
	}
}
