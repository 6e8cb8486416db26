/*
 * Shows a progress screen whose pages sit in a ViewPager under a strip of three text labels, with
 * ViewPagerTabAdapter connecting the two. onCreate binds the views, sets the title and label
 * texts, and hands the fragment list, the tab containers and the pager to the adapter. The adapter
 * then reports each page change back through OnViewPagerTabChanged. That callback rewrites the
 * centre title and uses reSetColor to make exactly one label green. The left title button closes
 * the activity.
 */
package com.dorrerix.golf.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.ViewPagerTabAdapter;
import com.dorrerix.golf.fragment.progress.PgLearnFragment;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_progress)//进度
public class ProgressActivity extends BaseStatisticsFragmentActivity implements View.OnClickListener,ViewPagerTabAdapter.OnViewPagerTabChangedListener {

	@ViewInject(R.id.progress_viewPagerId)
	private LinearLayout viewPagerId;
	@ViewInject(R.id.progress_hScrollViewId)
	private HorizontalScrollView hScrollViewId;
	@ViewInject(R.id.progress_modelLayoutId)
	private LinearLayout modelLayoutId;
	private ViewPagerTabAdapter tabAdpter;
	@ViewInject(R.id.progress_viewPager)
	private ViewPager pager;
	private List<Fragment> fragments = null;
	@ViewInject(R.id.coustom_title_right)
	private ImageView coustom_title_right;
	@ViewInject(R.id.progress_text_guid1)
	private TextView progress_text_guid1;
	@ViewInject(R.id.progress_text_guid2)
	private TextView progress_text_guid2;
	@ViewInject(R.id.progress_text_guid3)
	private TextView progress_text_guid3;
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the @ContentView layout and every @ViewInject field, so it must run before the
		// setText calls below, which would otherwise hit null fields.
		ViewUtils.inject(this);
		custom_title_left.setText("返回");
		coustom_title_centre.setText("练习场成长");
		coustom_title_right.setImageResource(R.drawable.nav_share);
		progress_text_guid1.setText("学习进度");
		progress_text_guid2.setText("练习场成长");
		progress_text_guid3.setText("球场成长");
		hScrollViewId.setVisibility(View.VISIBLE);
		fragments = new ArrayList<Fragment>();
		// The order of this list gives the page positions that the adapter later reports to
		// OnViewPagerTabChanged.
		fragments.add(new PgLearnFragment(1));
		// The adapter receives both the tab containers (viewPagerId, modelLayoutId, hScrollViewId)
		// and the pager, so it can keep the tab strip and the pages in step.
		tabAdpter = new ViewPagerTabAdapter(activity,
				getSupportFragmentManager(), fragments,
				viewPagerId, modelLayoutId,
				hScrollViewId, pager, 1);
		// Registering this activity is what makes OnViewPagerTabChanged run when the selected page
		// changes.
		tabAdpter.setOnViewPagerTabChangedListener(this);
	}

	@Override
	@OnClick(R.id.custom_title_left)
	public void onClick(View v) {
		finish();
	}

	@OnClick(R.id.coustom_title_right)
	public void onClickShare(View v) {
	
	}


	@Override
	public void OnViewPagerTabChanged(int seletePosition) {
		// Positions 0 to 2 map to the three labels in order; for example, position 2 shows the
		// third label's text as the title and colours progress_text_guid3 green. Any other
		// position leaves the title and colours as they were.
		switch (seletePosition) {
		case 0:
			coustom_title_centre.setText("学习进度");
			// The reset comes before the green is applied, so only the newly selected label stays
			// highlighted.
			reSetColor();
			progress_text_guid1.setTextColor(getResources().getColor(R.color.color_text_green));
			break;
		case 1:
			coustom_title_centre.setText("练习场成长");
			reSetColor();
			progress_text_guid2.setTextColor(getResources().getColor(R.color.color_text_green));
			break;
		case 2:
			coustom_title_centre.setText("球场成长");
			reSetColor();
			progress_text_guid3.setTextColor(getResources().getColor(R.color.color_text_green));
			break;

		default:
			break;
		}
	}
	
	/**
	 * Sets all three labels back to black so the caller can then mark a single one.
	 */
	private void reSetColor(){
		progress_text_guid1.setTextColor(getResources().getColor(R.color.black));
		progress_text_guid2.setTextColor(getResources().getColor(R.color.black));
		progress_text_guid3.setTextColor(getResources().getColor(R.color.black));
	}
}
