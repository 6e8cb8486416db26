/*
 * Keeps the latest location in static fields that any code reads through getLocate without binding
 * to the service. Values arrive two ways: the AMap request started in onStartCommand, which stops
 * after its first result, and LOCATE_SERVICE local broadcasts, which also trigger a LOCATE_CHAGED
 * broadcast. Until either arrives, latitude and longitude hold fallback coordinates and city code
 * and description are null.
 */
package com.dorrerix.golf.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.dorrerix.golf.connector.BroadCastTag;

public class LocateService extends Service {
    /**
     * These statics are shared by all instances and keep their values after the service is
     * destroyed.
     */
    static String locatecityCode;
    static String locatedesc;
    static String locationlng = "116.403929";
    static String locationlat = "39.913272";
    private AMapLocationListener mAMapLocationListener;

    /**
     * Answers synchronously from the static fields; note the callback order is lat, lng, desc,
     * cityCode, unlike BroadCastLocateServiceCallBack.
     */
    public static void getLocate(LocateServiceCallBack locateServiceCallBack, Context context) {
        locateServiceCallBack.getLocate(locationlat, locationlng,
                locatedesc, locatecityCode);
    }

    /**
     * 返回定位信息
     */
    public static interface LocateServiceCallBack {
        void getLocate(String locationlat, String locationlng,
                       String locatedesc, String locatecityCode);
    }

    private LocationManagerProxy aMapManager;
    private BroadcastReceiver mItemViewListClickReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getReciveBroad();
        // stopAmap clears this reference, which is why onStartCommand obtains it again when null.
        aMapManager = LocationManagerProxy.getInstance(this);
    }

    /**
     * 接收定位广播，保存定位信息并发送定位变化广播
     */
    public void getReciveBroad() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadCastTag.LOCATE_SERVICE);
        mItemViewListClickReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // All four fields are overwritten, so a broadcast missing an extra sets that field
                // to null.
                if (action.equals(BroadCastTag.LOCATE_SERVICE)) {
                    locationlat = intent.getStringExtra("lat");
                    locationlng = intent.getStringExtra("lng");
                    locatedesc = intent.getStringExtra("desc");
                    locatecityCode = intent.getStringExtra("cityCode");
                    // The change notice carries only the tag itself as an extra; listeners read
                    // the new values through getLocate.
                    Intent intent1 = new Intent(BroadCastTag.LOCATE_CHAGED);
                    intent1.putExtra(BroadCastTag.LOCATE_CHAGED,
                            BroadCastTag.LOCATE_CHAGED);
                    LocalBroadcastManager.getInstance(LocateService.this)
                            .sendBroadcast(intent1);
                }
            }
        };
        localBroadcastManager.registerReceiver(mItemViewListClickReceiver,
                intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command builds a new listener and replaces the field, and stopAmap removes
        // only the current one.
        mAMapLocationListener = new AMapLocationListener() {
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onLocationChanged(Location location) {
            }

            @Override
            public void onLocationChanged(AMapLocation aLocation) {
                if (aLocation != null) {
                    double lat = aLocation.getLatitude();
                    double lng = aLocation.getLongitude();
                    String cityCode = "";
                    String desc = "";
                    Bundle locBundle = aLocation.getExtras();
                    if (locBundle != null) {
                        cityCode = locBundle.getString("citycode");
                        desc = locBundle.getString("desc");
                    }
                    // Stopping on the first result makes each start command a single location
                    // request.
                    stopAmap();
                    // Unlike the broadcast path, a result here updates the fields without sending
                    // LOCATE_CHAGED.
                    if (0 == lat) {
                        locationlng = "116.403929";
                        locationlat = "39.913272";
                        locatedesc = "定位失败";
                    } else {
                        locationlat = lat + "";
                        locationlng = lng + "";
                        locatedesc = desc;
                    }
                    locatecityCode = cityCode;
                }
            }
        };
        if (aMapManager == null) {
            aMapManager = LocationManagerProxy.getInstance(this);
        }
        aMapManager.requestLocationData(
                "lbs", 60000L, 10.0F,
                mAMapLocationListener);
        return super.onStartCommand(intent, flags, startId);
    }

    public void stopAmap() {
        if (aMapManager != null) {
            aMapManager.removeUpdates(mAMapLocationListener);
            aMapManager.destroy();
            // Clearing the reference makes a second stopAmap call do nothing and lets the next
            // start command obtain a fresh manager.
            aMapManager = null;
        }
    }

    @Override
    public void onDestroy() {
        stopAmap();
        // Guards the case where onDestroy runs before the receiver was created.
        if (mItemViewListClickReceiver != null) {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(mItemViewListClickReceiver);
        }
        super.onDestroy();
    }

}
