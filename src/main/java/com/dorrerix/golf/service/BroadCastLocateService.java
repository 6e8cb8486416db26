/*
 * Requests a single AMap location result and, when it arrives, stops updates, broadcasts it
 * locally under BroadCastTag.LOCATE_SERVICE, and passes it to the caller's callback. The listener
 * and manager are static, so a new call replaces them and stopAmap acts on the most recent pair. A
 * latitude of 0 is treated as a failed location and replaced with fixed fallback coordinates.
 */
package com.dorrerix.golf.service;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.dorrerix.golf.connector.BroadCastTag;

/**
 * 通过广播发送消息，并在定位成功后关闭
 */
public class BroadCastLocateService {
	private static AMapLocationListener mAMapLocationListener;

	/**
	 * 返回定位信息
	 */
	public static interface BroadCastLocateServiceCallBack {
		void LocateInfo(String locationlat,String locationlng,String locatecityCode,String locatedesc);
	}
	private static LocationManagerProxy aMapManager;

	/**
	 * Always returns null; the location reaches the caller only through the callback and the
	 * broadcast.
	 */
	public static String broadLocateService(final Context context,final BroadCastLocateServiceCallBack callback){
		aMapManager=LocationManagerProxy.getInstance(context);
		// 定位监听
		mAMapLocationListener=new AMapLocationListener(){

			@Override
			public void onLocationChanged(Location location) {}
			@Override
			public void onStatusChanged(String provider,int status,Bundle extras){}
			@Override
			public void onProviderEnabled(String provider) {}
			@Override
			public void onProviderDisabled(String provider) {}
			@Override
			public void onLocationChanged(AMapLocation aLocation){
				if(aLocation != null){
					double lat = aLocation.getLatitude();
					double lng = aLocation.getLongitude();
					String cityCode = "";
					String desc = "";
					Bundle locBundle = aLocation.getExtras();
					if(locBundle != null){
						cityCode = locBundle.getString("citycode");
						desc = locBundle.getString("desc");
					}

					// Updates stop before anything is sent, so only the first location result is
					// delivered.
					stopAmap();
					Intent intent=new Intent(BroadCastTag.LOCATE_SERVICE);
					// On a zero latitude both coordinates are replaced and desc becomes the
					// failure text, while cityCode keeps the value read from the bundle.
					if(0==lat){
						lat=39.913272;
						lng=116.403929;
						desc="定位失败";
					}
					intent.putExtra("lat", lat+"");
					intent.putExtra("lng", lng+"");
					intent.putExtra("cityCode", cityCode);
					intent.putExtra("desc", desc);
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
					callback.LocateInfo(lat+"", lng+"", cityCode, desc);
				}
			}

		};
		// Uses the "lbs" provider with a 60000 ms minimum interval and a 10 m minimum distance.
		aMapManager.requestLocationData("lbs", 60000L , 10.0F, mAMapLocationListener);
		return null;

	}

	/**
	 * Unlike LocateService.stopAmap, the static manager reference is not cleared after destroy.
	 */
	public static void stopAmap(){
		if(aMapManager!=null){
			aMapManager.removeUpdates(mAMapLocationListener);
			aMapManager.destroy();
		}
	}



}
