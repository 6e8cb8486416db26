/*
 * Shows a full-screen, swipeable gallery of photos chosen by the intent's "type" extra, with a row
 * of dot indicators that tracks the current page. onCreate parses the "jsonstring" extra through
 * JsonAnalysis into the list for that type and builds one dot per photo. SamplePagerAdapter then
 * reads the same list, keyed by the same static type string, to count pages and load each image
 * through the shared BitmapUtils. Swiping calls onPageSelected, which repaints the dots, and
 * tapping a photo closes the screen. A menu item locks or unlocks paging on a HackyViewPager, and
 * that lock state is kept across recreation through the saved instance state.
 */
package com.dorrerix.golf.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.activitydetails.ActivityDetails;
import com.dorrerix.golf.bean.activitydetails.ProductPhotos;
import com.dorrerix.golf.bean.balldetails.BallDetails;
import com.dorrerix.golf.bean.balldetails.GcPhotos;
import com.dorrerix.golf.bean.balldetails.GolfCourseFairways;
import com.dorrerix.golf.bean.practiceetails.Photos;
import com.dorrerix.golf.bean.practiceetails.PracticeDetail;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

@ContentView(R.layout.activity_pagerdetails)
public class PagerDetailsActivity extends BaseStatisticsFragmentActivity
		implements ViewPager.OnPageChangeListener{

	private ViewPager mViewPager;
	/**
	 * Static and shared by every page; instantiateItem reconfigures its default loading and
	 * failure images before each display call.
	 */
	private static BitmapUtils bitmapUtils;

	/**
	 * These lists are filled once in onCreate, and the adapter reads them for both page count and
	 * image paths, so they must hold the same data from then on.
	 */
	private static List<String> listCoacherPhoto = null;
	private List<BallDetails> listBall = null;
	private List<PracticeDetail> listPractice = null;
	private List<ActivityDetails> detailsList = null;
	private List<Map<String, Object>> liststoreDetails = null;

	private static final String ISLOCKED_ARG = "isLocked";
	private MenuItem menuLockItem;

	@ViewInject(R.id.pagerdetails_dot)
	private LinearLayout pagerdetails_dot;

	private ImageView[] dotViews;

	/**
	 * Static so the inner adapter can branch on the same values that onCreate read from the
	 * intent; "coachericon" uses jsonstring directly as the image address instead of parsing it.
	 */
	private static String type;
	private static String jsonstring;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection must run before any branch below touches pagerdetails_dot, which is bound by
		// its @ViewInject annotation.
		ViewUtils.inject(activity);
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		bitmapUtils = new BitmapUtils(activity);
		listCoacherPhoto = new ArrayList<String>();
		listBall = new ArrayList<BallDetails>();
		listPractice = new ArrayList<PracticeDetail>();
		detailsList = new ArrayList<ActivityDetails>();
		liststoreDetails = new ArrayList<Map<String, Object>>();
		type = getIntent().getStringExtra("type");
		jsonstring = getIntent().getStringExtra("jsonstring");

		// Each branch sizes dotViews to the page count that getCount will later return for the
		// same type, so the indexes in onPageSelected line up with pager positions. A type with no
		// branch here, such as "coachericon", leaves dotViews unset.
		if("coacherground".equals(type)){
			listCoacherPhoto.addAll(JsonAnalysis.JSONCoacherDetailsPhoto(jsonstring));
			pagerdetails_dot.removeAllViews();
			dotViews = new ImageView[listCoacherPhoto.size()];
			for(int i=0; i<listCoacherPhoto.size(); i++){
				ImageView iv = new ImageView(activity);  
				setDotParams(iv);  
				dotViews[i] = iv;  
				// Only the first dot starts highlighted, because the pager opens on page 0.
				if(i == 0){  
					iv.setImageResource(R.drawable.mark_point_hover);  
				}else{  
					iv.setImageResource(R.drawable.mark_point_nomal);  
				}  
				pagerdetails_dot.addView(dotViews[i]); 
			}
		}else if("ball".equals(type)){
			listBall.addAll(JsonAnalysis.JSONBallDetails(jsonstring));
			pagerdetails_dot.removeAllViews();
			// Only element 0 of the parsed list is used; an empty parse result makes get(0) throw
			// here before any page is shown.
			dotViews = new ImageView[listBall.get(0).getGolfCourseDetail().getGcPhotos().size()];
			for(int i=0; i<listBall.get(0).getGolfCourseDetail().getGcPhotos().size(); i++){
				ImageView iv = new ImageView(activity);  
				setDotParams(iv);  
				dotViews[i] = iv;  
				if(i == 0){  
					iv.setImageResource(R.drawable.mark_point_hover);  
				}else{  
					iv.setImageResource(R.drawable.mark_point_nomal);  
				}  
				pagerdetails_dot.addView(dotViews[i]); 
			}
		} else if("practice".equals(type)){
			listPractice.clear();
			listPractice.addAll(JsonAnalysis.JSONDrivingDetail(jsonstring));
			pagerdetails_dot.removeAllViews();
			// Same pattern as "ball", but the photos come from the first PracticeDetail's
			// driving-range detail.
			dotViews = new ImageView[listPractice.get(0).getGolfDrivingRangeDetail().getPhotos().size()];
			for(int i=0; i<listPractice.get(0).getGolfDrivingRangeDetail().getPhotos().size(); i++){
				ImageView iv = new ImageView(activity);  
				setDotParams(iv);  
				dotViews[i] = iv;  
				if(i == 0){  
					iv.setImageResource(R.drawable.mark_point_hover);  
				}else{  
					iv.setImageResource(R.drawable.mark_point_nomal);  
				}  
				pagerdetails_dot.addView(dotViews[i]); 
			}
		} else if("ballFairWay".equals(type)){
			listBall.addAll(JsonAnalysis.JSONBallDetails(jsonstring));
			pagerdetails_dot.removeAllViews();
			// Reuses the ball course data, but pages over its fairway entries instead of its
			// course photos.
			dotViews = new ImageView[listBall.get(0).getGolfCourseDetail().getGolfCourseFairways().size()];
			for(int i=0; i<listBall.get(0).getGolfCourseDetail().getGolfCourseFairways().size(); i++){
				ImageView iv = new ImageView(activity);  
				setDotParams(iv);  
				dotViews[i] = iv;  
				if(i == 0){  
					iv.setImageResource(R.drawable.mark_point_hover);  
				}else{  
					iv.setImageResource(R.drawable.mark_point_nomal);  
				}  
				pagerdetails_dot.addView(dotViews[i]); 
			}
		} else if("activity".equals(type)){
			detailsList.addAll(JsonAnalysis.JSONstatusDtails(jsonstring));
			pagerdetails_dot.removeAllViews();
			// The dot count is the number of product photos on the first parsed ActivityDetails.
			dotViews = new ImageView[detailsList.get(0).getProductPhotos().size()];
			for(int i=0; i<detailsList.get(0).getProductPhotos().size(); i++){
				ImageView iv = new ImageView(activity);  
				setDotParams(iv);  
				dotViews[i] = iv;  
				if(i == 0){  
					iv.setImageResource(R.drawable.mark_point_hover);  
				}else{  
					iv.setImageResource(R.drawable.mark_point_nomal);  
				}  
				pagerdetails_dot.addView(dotViews[i]); 
			}
		} else if("storedetails".equals(type)){
			liststoreDetails.addAll(JsonAnalysis.JSONcommodityPic(jsonstring));
			pagerdetails_dot.removeAllViews();
			// Each map in this list is one store picture, and instantiateItem reads its "pic" key.
			dotViews = new ImageView[liststoreDetails.size()];
			for(int i=0; i<liststoreDetails.size(); i++){
				ImageView iv = new ImageView(activity);  
				setDotParams(iv);  
				dotViews[i] = iv;  
				if(i == 0){  
					iv.setImageResource(R.drawable.mark_point_hover);  
				}else{  
					iv.setImageResource(R.drawable.mark_point_nomal);  
				}  
				pagerdetails_dot.addView(dotViews[i]); 
			}
		}
		
		
		// The adapter is set only after the lists are filled, because getCount reads them as soon
		// as the pager lays out.
		mViewPager.setAdapter(new SamplePagerAdapter());

		// Restores the lock that onSaveInstanceState stored, so a locked gallery stays locked
		// after, for example, a rotation.
		if (savedInstanceState != null) {
			boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG, false);
			((HackyViewPager) mViewPager).setLocked(isLocked);
		}
		mViewPager.setOnPageChangeListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.viewpager_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// This runs each time the menu is prepared, so the title is refreshed and the click
		// listener is registered again on the current item.
		menuLockItem = menu.findItem(R.id.menu_lock);
		toggleLockBtnTitle();
		menuLockItem.setOnMenuItemClickListener( new MenuItem.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				// Toggle first and retitle second, so the title shows the new state; for example,
				// an unlocked pager becomes locked and the item then reads the unlock string.
				toggleViewPagerScrolling();
				toggleLockBtnTitle();
				return true;
			}
		});
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Does nothing unless the pager is a HackyViewPager, since only that class has a lock.
	 */
	private void toggleViewPagerScrolling() {
		if (isViewPagerActive()) {
			((HackyViewPager) mViewPager).toggleLock();
		}
	}

	/**
	 * Falls back to "unlocked" when the pager can't be locked, so the item then shows the lock
	 * title.
	 */
	private void toggleLockBtnTitle() {
		boolean isLocked = false;
		if (isViewPagerActive()) {
			isLocked = ((HackyViewPager) mViewPager).isLocked();
		}
		String title = (isLocked) ? getString(R.string.menu_unlock) : getString(R.string.menu_lock);
		if (menuLockItem != null) {
			menuLockItem.setTitle(title);
		}
	}

	/**
	 * Guards each cast to HackyViewPager in the menu and save paths.
	 */
	private boolean isViewPagerActive() {
		return (mViewPager != null && mViewPager instanceof HackyViewPager);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Writes the key only for a lockable pager; onCreate reads it with a default of false.
		if (isViewPagerActive()) {
			outState.putBoolean(ISLOCKED_ARG, ((HackyViewPager) mViewPager).isLocked());
		}
		super.onSaveInstanceState(outState);
	}

	class SamplePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Must mirror the branches in onCreate and instantiateItem for the same type. An
			// unknown type yields 0 pages, and "coachericon" always yields exactly one page.
			int count = 0;
			if("coacherground".equals(type)){
				count = listCoacherPhoto.size();
			}else if("coachericon".equals(type)){
				count = 1;
			}else if("ball".equals(type)){
				count = listBall.get(0).getGolfCourseDetail().getGcPhotos().size();
			}else if("practice".equals(type)){
				count = listPractice.get(0).getGolfDrivingRangeDetail().getPhotos().size();
			}else if("ballFairWay".equals(type)){
				count = listBall.get(0).getGolfCourseDetail().getGolfCourseFairways().size();
			}else if("activity".equals(type)){
				count = detailsList.get(0).getProductPhotos().size();
			}else if("storedetails".equals(type)){
				count = liststoreDetails.size();
			}
			return count;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the PhotoView itself as the page key, so identity comparison
			// is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap
			// memory at the cost of transparency.
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			if("coacherground".equals(type)){
				// These defaults are global to the shared BitmapUtils, so they must be set before
				// display in every branch to get the right placeholder.
				bitmapUtils.configDefaultLoadingImage(R.drawable.perbackground);
				bitmapUtils.configDefaultLoadFailedImage(R.drawable.perbackground);
				// Image addresses are built by prefixing Connector.PATH_PICTURE to the relative
				// photo path taken from the parsed data.
				bitmapUtils.display(photoView, Connector.PATH_PICTURE + listCoacherPhoto.get(position)); 
				container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}else if("coachericon".equals(type)){
				bitmapUtils.configDefaultLoadingImage(R.drawable.yigaoicon);
				bitmapUtils.configDefaultLoadFailedImage(R.drawable.yigaoicon);
				// Here jsonstring is treated as a complete image address, with no prefix added.
				bitmapUtils.display(photoView, jsonstring); 
				container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}else if("ball".equals(type)){
				bitmapUtils.configDefaultLoadingImage(R.drawable.perbackground);
				bitmapUtils.configDefaultLoadFailedImage(R.drawable.perbackground);
				bitmapUtils.display(photoView, Connector.PATH_PICTURE + listBall.get(0).getGolfCourseDetail().getGcPhotos().get(position).getGcpPhoto()); 
				container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}else if("practice".equals(type)){
				bitmapUtils.configDefaultLoadingImage(R.drawable.perbackground);
				bitmapUtils.configDefaultLoadFailedImage(R.drawable.perbackground);
				bitmapUtils.display(photoView, Connector.PATH_PICTURE + listPractice.get(0).getGolfDrivingRangeDetail().getPhotos().get(position).getGdrpPhoto()); 
				container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}else if("ballFairWay".equals(type)){
				bitmapUtils.configDefaultLoadingImage(R.drawable.perbackground);
				bitmapUtils.configDefaultLoadFailedImage(R.drawable.perbackground);
				bitmapUtils.display(photoView, Connector.PATH_PICTURE + listBall.get(0).getGolfCourseDetail().getGolfCourseFairways().get(position).getGcfPhoto()); 
				container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}else if("activity".equals(type)){
				bitmapUtils.configDefaultLoadingImage(R.drawable.perbackground);
				bitmapUtils.configDefaultLoadFailedImage(R.drawable.perbackground);
				bitmapUtils.display(photoView, Connector.PATH_PICTURE + detailsList.get(0).getProductPhotos().get(position).getPdpPhoto()); 
				container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}else if("storedetails".equals(type)){
				bitmapUtils.configDefaultLoadingImage(R.drawable.perbackground);
				bitmapUtils.configDefaultLoadFailedImage(R.drawable.perbackground);
				// The "pic" value is converted with toString, so a map missing that key fails
				// here.
				bitmapUtils.display(photoView, Connector.PATH_PICTURE+liststoreDetails.get(position).get("pic").toString()); 
				container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			
			// Close the viewer when the photo is tapped
			photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				@Override
				public void onViewTap(View arg0, float arg1, float arg2) {
					PagerDetailsActivity.this.finish();
				}
			});
			// Returned as the key that isViewFromObject and destroyItem receive back.
			return photoView;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that was added in instantiateItem, so the container only holds the
			// pages the pager keeps alive.
			container.removeView((View) object);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Highlights the dot at the selected index and resets every other dot. For example, with 3
		// photos and position 2, dots 0 and 1 become normal and dot 2 becomes hover.
		for(int i=0; i<dotViews.length; i++){  
			if(position == i){  
				dotViews[i].setImageResource(R.drawable.mark_point_hover);  
			}else{  
				dotViews[i].setImageResource(R.drawable.mark_point_nomal);  
			}  
		}  
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {		
	}

	@SuppressLint("NewApi")
	private void setDotParams(ImageView iv){
		// The size and margin values are passed straight to LayoutParams, so they are raw pixels,
		// not dp: each dot is 18 by 18 pixels with 10 pixels of space on its left.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(18, 18);
		params.setMargins(10, 0, 0, 0);
		iv.setLayoutParams(params); 
		// View.setLeft exists only from API 11, which is why the NewApi lint warning is suppressed
		// on this method.
		iv.setLeft(10);
	}
}
