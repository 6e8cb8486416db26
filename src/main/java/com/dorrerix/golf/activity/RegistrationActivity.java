/*
 * Shows the event sign-up list. onCreate fills a list with three empty maps and hands it to
 * RegistrationAdapter for the ListView. Tapping any item opens ActivityDetailsActivity, and the
 * left title text closes the screen.
 */
package com.dorrerix.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.RegistrationAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_registration)
public class RegistrationActivity extends BaseStatisticsFragmentActivity implements OnItemClickListener{

	
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
	@ViewInject(R.id.registration_lv)
	private ListView registration_lv;
	private RegistrationAdapter adapter;
	private List<Map<String,Object>> list = null;
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Injection fills the annotated views and binds the click methods, so the title setup
		// below depends on it running first.
		ViewUtils.inject(activity);
		
		custom_title_left.setText("返回");
		coustom_title_centre.setText("活动报名");
		coustom_title_right.setText("当前城市");
	    
		list = new ArrayList<Map<String,Object>>();
		
		// These are three empty maps, so the adapter receives three entries that carry no keys.
		list.add(new HashMap<String , Object>());
		list.add(new HashMap<String , Object>());
		list.add(new HashMap<String , Object>());

		
		adapter =  new RegistrationAdapter(list, activity);
		registration_lv.setAdapter(adapter);
		registration_lv.setOnItemClickListener(this);
	}
	@OnClick(R.id.custom_title_left)
	public void onClick(View view){
		finish();
	}
	@OnClick(R.id.coustom_title_right)
	public void onClickCity(View view){
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The tapped position and id are not passed on, so every item opens the same details
          // screen with no extras.
          intent = new Intent(this,ActivityDetailsActivity.class);
          
          startActivity(intent);
	}


}
