/*
 * Shows a read-only list of past booking records handed in by the caller. onCreate injects the
 * views, sets up the title bar, parses the JSON string from the intent extra "string" with
 * JsonAnalysis.JSONTeachingRecord, and binds the rows to the pull-to-refresh list through
 * PromissRecordAdapter. The only later interaction is the back label, which closes the screen.
 */
package com.dorrerix.golf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.PromissRecordAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 历史预约记录
 */
@ContentView(R.layout.fragment_coursebooking)
public class HistoryRecordActivity extends BaseStatisticsFragmentActivity {

	@ViewInject(R.id.custom_title)
	private LinearLayout custom_title;
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
	@ViewInject(R.id.coursebooking_lv)
	private PullToRefreshListView coursebooking_lv;
	private PromissRecordAdapter recordAdapter = null;
	private List<Map<String, Object>> recordList = null;
	private String teachingJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// xUtils fills every @ViewInject field during this call, so no view field may be touched
		// before it runs.
		ViewUtils.inject(activity);
		custom_title.setVisibility(View.VISIBLE);
		custom_title_left.setText("返回");
		coustom_title_centre.setText("历史预约记录");
		coustom_title_right.setVisibility(View.GONE);
		recordList = new ArrayList<>();
		recordList.clear();
		// This screen makes no network request; every row comes from this extra and is parsed only
		// once.
		teachingJson = getIntent().getStringExtra("string");
		recordList.addAll(JsonAnalysis.JSONTeachingRecord(teachingJson));
		recordAdapter = new PromissRecordAdapter(recordList, this);
		coursebooking_lv.setAdapter(recordAdapter);

	}

	@OnClick(R.id.custom_title_left)
	public void onClickBack(View v) {
		this.finish();
	}
}
