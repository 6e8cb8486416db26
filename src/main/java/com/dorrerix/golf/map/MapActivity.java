/*
 * Shows a map that searches a cloud table for a keyword in the current city and lets the user plan
 * a driving route from their own position to a tapped marker. onCreate wires the views, the map
 * and the cloud search, then starts location updates. Each location fix places the user's marker
 * and fills the start list, and tapping an info window fills the end list and opens MapGoDialog.
 * That dialog's callback starts route calculation, whose outcome comes back through a navigation
 * listener that is attached in onResume and detached in onPause. The radio buttons do not switch
 * content here: each one sends a local broadcast and closes the screen.
 */
package com.dorrerix.golf.map;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.cloud.model.AMapCloudException;
import com.amap.api.cloud.model.CloudItem;
import com.amap.api.cloud.model.CloudItemDetail;
import com.amap.api.cloud.search.CloudResult;
import com.amap.api.cloud.search.CloudSearch;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.connector.BroadCastTag;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.dialogs.MapGoDialog;
import com.dorrerix.golf.utils.L;

import java.util.ArrayList;
import java.util.List;

/**类:地图
 */
@ContentView(R.layout.activity_map)
public class MapActivity extends BaseStatisticsFragmentActivity implements MapLocation.LocationCallback, AMap.OnInfoWindowClickListener, MapGoDialog.DialogMapPositionCallBack, CloudSearch.OnCloudSearchListener {
    @ViewInject(R.id.pricaticecoacher_left)
    private TextView pricaticecoacher_left;
    
    @ViewInject(R.id.pricaticecoacher_rgs)
    private RadioGroup pricaticecoacher_rgs;
    @ViewInject(R.id.pricaticecoacher_practice)
    private RadioButton pricaticecoacher_practice;
    @ViewInject(R.id.pricaticecoacher_coacher)
    private RadioButton pricaticecoacher_coacher;
	private MapView mapView;
	private AMap aMap;
	private MapLocation location;
	private ArrayList<MarkerOptions> markerOptions;// 复数个maker对象
	private MarkerOptions markerOption;
	private Marker marker;
	private Marker markerLocation;
	private Intent intent;
	private Bundle bundle;
	private MapGoDialog dialog;
	private AMapNavi mAmapNavi;
	/**
	 * Each list holds at most one point, because it is cleared before every add; the navigation
	 * SDK takes lists, so the single start and end points are wrapped.
	 */
	private List<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
	private List<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
	private NaviLatLng mStartPoint;
	private NaviLatLng mEndPoint;
	private ProgressDialog mProgressDialog;

	/**
	 * Created lazily by getAMapNaviListener so that onResume and onPause pass the same instance to
	 * set and remove.
	 */
	private AMapNaviListener mAmapNaviListener;

	private static final int GPSNO = 0;
	private static final int CALCULATEERROR = 1;
	/**
	 * calculateDriverRoute returns only CALCULATESUCCESS or CALCULATEERROR.
	 */
	private static final int CALCULATESUCCESS = 2;

    private CloudSearch mCloudSearch;
    private PoiOverlay mPoiCloudOverlay;
    private CloudSearch.Query mQuery;
    /**
     * Table id and keyword are passed together with the city bound when the cloud Query is built
     * in onCreate.
     */
    private String mTableID = "YOUR_CLOUD_TABLE_ID";
    private  String mKeyWord = "高尔夫";
    private List<CloudItem> mCloudItems;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection fills the @ViewInject fields and binds @OnClick, so it must run before any of
		// those views are used below.
		ViewUtils.inject(this);
		intent = getIntent();
        // The practice button is drawn as the selected tab when the screen opens.
        pricaticecoacher_practice.setBackgroundResource(R.drawable.text_view_border_white);
        pricaticecoacher_practice.setTextColor(getResources().getColor(R.color.custom_green_light));
        pricaticecoacher_left.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Returns result code 2 with the intent that launched this screen.
                setResult(2, intent);
                finish();
            }
        });
        // Each choice broadcasts its tag as both the action and the extra value, then closes this
        // screen with a fade.
        pricaticecoacher_rgs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.pricaticecoacher_practice:// 预约练习场
				{
					Intent intent = new Intent(BroadCastTag.PRACTICE_BACK);
					intent.putExtra(BroadCastTag.PRACTICE_BACK, BroadCastTag.PRACTICE_BACK);
					LocalBroadcastManager.getInstance(MapActivity.this).sendBroadcast(intent);
					finish();
					overridePendingTransition(R.anim.alphain, R.anim.alphaout);
					break;
				}
				case R.id.pricaticecoacher_coacher:// 预约教练
				{
					Intent intents = new Intent(BroadCastTag.COACHER_BACK);
					intents.putExtra(BroadCastTag.COACHER_BACK, BroadCastTag.COACHER_BACK);
					LocalBroadcastManager.getInstance(MapActivity.this).sendBroadcast(intents);
					finish();
					overridePendingTransition(R.anim.alphain, R.anim.alphaout);
					break;
				}
				default:
					break;
				}
			}
		});
	
		// MapView must receive onCreate with the saved state before init calls getMap on it.
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		
		location = new MapLocation();
		
		markerOptions = new ArrayList<MarkerOptions>();
		
		// init runs before the cloud search is sent, because the search callback draws on aMap.
		init();
		
		mCloudItems = new ArrayList<CloudItem>();
        mCloudSearch = new CloudSearch(this);
        mCloudSearch.setOnCloudSearchListener(this);
        
		// Falls back to a fixed city when Common.currentCity is null or empty.
		String currentCity = "北京市";
		if (!TextUtils.isEmpty(Common.currentCity)) {
			currentCity = Common.currentCity;
		}
        CloudSearch.SearchBound bound = new CloudSearch.SearchBound(currentCity);
        // If building the Query throws, no search is sent and mQuery stays null, so
        // onCloudSearched never draws.
        try {
            mQuery = new CloudSearch.Query(mTableID, mKeyWord, bound);
            mCloudSearch.searchCloudAsyn(mQuery);

        } catch (AMapCloudException e) {
            e.printStackTrace();
        }
	
        // Location updates start last; each fix arrives in getlocation.
        location.startAmap(activity, this);
        
        
        
	}
	
    @Override
    public void onCloudSearched(CloudResult result, int rCode) {
    	Log.e("123",rCode+"===========");
        // Only code 0 is treated as success; any other code shows the network error toast.
        if (rCode == 0) {
        if (result != null && result.getQuery() != null) {
                // Results are matched against the current mQuery, so replies to any other query
                // are ignored.
                if (result.getQuery().equals(mQuery)) {
                    mCloudItems = result.getClouds();
                    L.e("mCloudItems", String.valueOf(mCloudItems));
                    if (mCloudItems != null && mCloudItems.size() > 0) {
                        // A new overlay is built for each result set; removeFromMap then addToMap
                        // redraws it, and zoomToSpan fits the camera to all hits.
                        mPoiCloudOverlay = new PoiOverlay(aMap, mCloudItems);
                        mPoiCloudOverlay.removeFromMap();
                        mPoiCloudOverlay.addToMap();
                        mPoiCloudOverlay.zoomToSpan();
                    } else {
                        Toast.makeText(activity, "对不起，没有搜索到相关数据！", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
            	 Toast.makeText(activity, "对不起，没有搜索到相关数据！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "网络连接异常,初始化失败 请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }
	
	@Override
	public void getlocation(double lat, double lng, String cityCode,
			String desc) {
		// Anchor 0.5/0.5 centres the icon on the fix, and hue 0.0 picks the default red marker.
		markerOption = new MarkerOptions().anchor(0.5f, 0.5f)
				.position(new LatLng(lat, lng)).title("所在位置:" + desc)
				.icon(BitmapDescriptorFactory.defaultMarker(0.0f))
				.draggable(true);
		// Removing the old marker keeps exactly one location marker on the map as fixes arrive.
		if (markerLocation != null) {
			markerLocation.remove();
		}
		markerLocation = aMap.addMarker(markerOption);
		markerLocation.showInfoWindow();
		// The route start is replaced on every fix, so a route uses the latest known position.
		mStartPoint = new NaviLatLng(lat, lng);
		mStartPoints.clear();
		mStartPoints.add(mStartPoint);
	}
	
	@Override
	public void onInfoWindowClick(Marker marker) {
		dialog = new MapGoDialog();
		bundle = new Bundle();
		// The dialog receives the marker title under the key "name".
		bundle.putString("name", marker.getTitle());
		dialog.show(getSupportFragmentManager(), "m");
		dialog.setArguments(bundle);//然后通过bundle保存传递的信息
		// The tapped marker's position becomes the only destination; this listener fires for every
		// marker with an info window, including the user's own location marker.
		mEndPoint = new NaviLatLng(marker.getPosition().latitude, marker.getPosition().longitude);
		mEndPoints.clear();
		mEndPoints.add(mEndPoint);
	}
	
	@Override
	public void getDialogMapPositon(String stringTv) {
		// Only the "position" reply from the dialog starts route planning; any other string is
		// ignored.
		if ("position".equals(stringTv)) {
			calculateRoute();

			// The route screen is opened from onCalculateRouteSuccess once the route is ready.
		}
	}


	private  int calculateDriverRoute() {
		//计算驾车路线
		boolean isSuccess = mAmapNavi.calculateDriveRoute(mStartPoints, mEndPoints, null,AMapNavi.DrivingDefault);
		if(isSuccess){
			return CALCULATESUCCESS;
		}else {
			return CALCULATEERROR;
		}
	}

	   private void calculateRoute(){
	    	int driverIndex = calculateDriverRoute();
	    	// Only a failed start is shown here; success waits for onCalculateRouteSuccess.
	    	if(driverIndex==CALCULATEERROR){
	    		showToast("路线计算失败,检查参数情况");
	    	}
		}
	
	private void showProgressDialog() {
		// One dialog is reused across calls and restyled before each show.
		if (mProgressDialog == null)
			mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setMessage("线路规划中");
		mProgressDialog.show();
	}

	private void dissmissProgressDialog() {
		// The null check lets this run even when the dialog was never created.
		if (mProgressDialog != null)
			mProgressDialog.dismiss();
	}

	private   AMapNaviListener getAMapNaviListener(){
		// Returning one cached listener matters because removeAMapNaviListener needs the same
		// object that was set.
		if(mAmapNaviListener == null){
			mAmapNaviListener = new AMapNaviListener() {
				
				@Override
				public void onTrafficStatusUpdate() {
					
				}
				
				@Override
				public void onStartNavi(int naviType) {
					
				}
				
				@Override
				public void onReCalculateRouteForYaw() {
					
				}
				
				@Override
				public void onReCalculateRouteForTrafficJam() {
					
				}
				
				@Override
				public void onLocationChange(AMapNaviLocation naviLocation) {
					
				}
				
				@Override
				public void onInitNaviSuccess() {
					
				}
				
				@Override
				public void onInitNaviFailure() {
					
				}
				
				@Override
				public void onGetNavigationText(int type, String text) {
					
				}
				
				@Override
				public void onEndEmulatorNavi() {
					
				}
				
				@Override
				public void onCalculateRouteSuccess() {
					dissmissProgressDialog();
					Intent intent = new Intent(MapActivity.this, NaviRouteActivity.class);
					// REORDER_TO_FRONT brings an existing route screen forward instead of stacking
					// another one.
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				}
				
				@Override
				public void onCalculateRouteFailure(int errorCode) {
					// On failure the spinner is closed and a toast is shown; the user stays on the
					// map.
					dissmissProgressDialog();
					showToast("路径规划出错");
				}
				
				@Override
				public void onArrivedWayPoint(int wayPointIndex) {
					
				}
				
				@Override
				public void onArriveDestination() {
					
				}
				
				@Override
				public void onGpsOpenStatus(boolean enabled) {
					
				}
				
				@Override
				public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
					
				}
			};
		}
		return mAmapNaviListener;
	}
	
	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	
	@OnClick(value = {R.id.pricaticecoacher_backImage})
	public void onClick(View v) {
		// Location updates are stopped before the screen closes.
		location.stopAmap();
		this.finish();
	}

	private void init() {
		if (aMap == null) {
			// getMap is called once; later calls reuse the cached map.
			aMap = mapView.getMap();
		}
		
		// AMapNavi is a shared instance; onResume and onPause fetch it again with getInstance.
		mAmapNavi =  AMapNavi.getInstance(this);		

	    aMap.setOnInfoWindowClickListener(this);
	}
	
    @Override
    public void onCloudItemDetailSearched(CloudItemDetail item, int rCode) {

    }
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// The listener is attached only while the screen is in the foreground, so route results
		// are handled only then.
		AMapNavi.getInstance(this).setAMapNaviListener(getAMapNaviListener());
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		AMapNavi.getInstance(this).removeAMapNaviListener(getAMapNaviListener());
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Location updates start again when the user comes back to this screen.
		location.startAmap(activity, this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// MapView keeps its own state and needs these lifecycle calls forwarded from the activity.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

}
