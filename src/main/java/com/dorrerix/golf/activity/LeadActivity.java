/*
 * Runs a five-page swipe guide and then hands off to MainActivity. onCreate inflates the pages
 * into the ViewPager, builds one indicator dot per page in lead_dot, and registers the activity as
 * the page listener. onPageSelected then keeps exactly one dot orange. Tapping lead_tv, which sits
 * in the activity layout rather than in a page, or tapping the image on the last page starts
 * MainActivity and finishes this activity, so Back does not return to the guide.
 */
package com.dorrerix.golf.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrerix.golf.MainActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.ViewPagerAdaper;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动引导页
 */
public class LeadActivity extends Activity implements ViewPager.OnPageChangeListener {
	// 定义数据集合
	private List<View> views = null;
	private ViewPager lead_viewpager;
	private LinearLayout lead_dot;
	private ImageView dotViews[];
	private TextView lead_tv;
	private ImageView page5_click;
	int num;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lead);
		lead_viewpager = (ViewPager) findViewById(R.id.lead_viewpager);
		lead_dot = (LinearLayout) findViewById(R.id.lead_dot);
		lead_tv = (TextView) findViewById(R.id.lead_tv);

		views = new ArrayList<>();
		View view1 = LayoutInflater.from(this).inflate(R.layout.pages1, null);
		View view2 = LayoutInflater.from(this).inflate(R.layout.pages2, null);
		View view3 = LayoutInflater.from(this).inflate(R.layout.pages3, null);
		View view4 = LayoutInflater.from(this).inflate(R.layout.pages4, null);
		View view5 = LayoutInflater.from(this).inflate(R.layout.pages5, null);

		// The button is looked up on page five's own inflated view, because that view is not yet
		// attached to the activity's hierarchy.
		page5_click = (ImageView) view5.findViewById(R.id.page5_click);

		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);
		views.add(view5);
		ViewPagerAdaper adapter = new ViewPagerAdaper(views);
		lead_viewpager.setAdapter(adapter);

		// The row is emptied first so that it holds exactly num dots, whatever the layout
		// declares.
		lead_dot.removeAllViews();
		num = views.size();
		dotViews = new ImageView[num];
		for (int i = 0; i < num; i++) {
			ImageView iv = new ImageView(this);
			// The size and margin are raw pixel values, not dp, so the dots look smaller on denser
			// screens.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(14, 14);
			params.setMargins(10, 0, 0, 0);
			iv.setLayoutParams(params);
			// setLeft needs API 11 or later, and the NewApi lint check is suppressed on onCreate.
			iv.setLeft(10);
			dotViews[i] = iv;
			if (i == 0) {
				iv.setImageResource(R.drawable.dotorange);
			} else {
				iv.setImageResource(R.drawable.dotwhite);
			}
			lead_dot.addView(dotViews[i]);
		}

		// 改变图片
		lead_viewpager.setOnPageChangeListener(this);
		lead_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(LeadActivity.this, MainActivity.class));
				finish();
			}
		});
		page5_click.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(LeadActivity.this, MainActivity.class));
				finish();
			}
		});

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// dotViews has one entry per page, so every position maps to a dot. For example, selecting
		// page 2 turns dotViews[2] orange and the other four white.
		for (int i = 0; i < dotViews.length; i++) {
			if (position == i) {
				dotViews[i].setImageResource(R.drawable.dotorange);
			} else {
				dotViews[i].setImageResource(R.drawable.dotwhite);
			}
		}
	}

}
