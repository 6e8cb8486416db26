// Stand-in for the AMap location SDK's AMapLocation: an Android Location whose extras carry "citycode" and "desc"
// (city, a space, then the address). A failed fix has latitude 0.
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {
	AMapLocation(Location location, String cityCode, String city, String address) {
		super(location);
		Bundle extras = new Bundle();
		extras.putString("citycode", cityCode);
		extras.putString("desc", city.length() == 0 ? address : city + " " + address);
		setExtras(extras);
	}
}
