/*
 * Listens for TEACHING_SERVICE local broadcasts and stores the tee time, coach_id, golfdr_id and
 * final choice in static fields, which getTeaching hands to a callback synchronously. The values
 * are null before the first broadcast and again after onDestroy clears them, so callers must
 * handle null.
 */
package com.dorrerix.golf.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.dorrerix.golf.connector.BroadCastTag;

public class TeachingService extends Service {

	/**
	 * Static so getTeaching can read them without binding to the running service.
	 */
	private static String teeTime=null;
	private static String coach_id=null;
	private static String golfdr_id=null;
	private static String finalChoice=null;

	private BroadcastReceiver mItemViewListClickReceiver;

	public static interface TeachingServiceCallBack{
		void getTeaching(String teeTime,String coach_id,String golfdr_id,String finalChoice);
	}
	public static void getTeaching(TeachingServiceCallBack teachingServiceCallBack,Context context){
		teachingServiceCallBack.getTeaching(teeTime, coach_id, golfdr_id, finalChoice);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		getReciveBroad();
		Log.e(getClass().getSimpleName(), getClass().getSimpleName()+"-->onCreate");
	}

	/**
	 * 接收教学广播并保存其中的信息
	 */
	public void getReciveBroad() {

		LocalBroadcastManager localBroadcastManager=LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction(BroadCastTag.TEACHING_SERVICE);
		mItemViewListClickReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// All four fields are replaced together; an extra missing from the broadcast
				// becomes null.
				if (action.equals(BroadCastTag.TEACHING_SERVICE)){
					teeTime=intent.getStringExtra("teeTime");
					coach_id=intent.getStringExtra("coach_id");
					golfdr_id=intent.getStringExtra("golfdr_id");
					finalChoice=intent.getStringExtra("finalChoice");
				}
			}
		};
		// Registered in onCreate and unregistered in onDestroy, so broadcasts are stored only
		// while the service exists.
		localBroadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Does no work per start; all state comes from the receiver registered in onCreate.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mItemViewListClickReceiver);
		// Clearing here means readers see null once the service stops, not stale values from an
		// earlier session.
		teeTime=null;
		coach_id=null;
		golfdr_id=null;
		finalChoice=null;
		Log.e(this.getClass().getSimpleName(), this.getClass().getSimpleName()+"-->onDestroy");
	}

}
