/*
 * Shows an after-sales service request form for one goods item and lets the user choose how many
 * units to submit. onCreate reads the item's title, contents, quantity and price from string
 * extras on the Intent, fills the item views, checks a default button in each of three radio
 * groups and then registers this activity as the listener for all three. The add and subtract
 * buttons change a counter shown in applyservice_num within 1 to 2, re-reading num from that text
 * before each change. The radio listener only logs the chosen button, and the title's left button
 * closes the screen.
 */
package com.dorrerix.golf.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;

/**
 * xUtils reads ContentView for the layout, but the annotated fields below stay null until
 * ViewUtils.inject runs in onCreate.
 */
@ContentView(R.layout.activity_applyservice)
public class ApplyServiceActivity extends BaseStatisticsFragmentActivity
		implements RadioGroup.OnCheckedChangeListener {
	/**
	 * Copies of the Intent extras, kept so the item views can be filled from them.
	 */
	private String title, containcommodit, money;
	/**
	 * Requested quantity; the visible counter text is the source of truth and num is reloaded from
	 * it by applyNum.
	 */
	private int num;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;

	@ViewInject(R.id.servicegoods_title)
	private TextView servicegoods_title;
	@ViewInject(R.id.servicegoods_containcommodit)
	private TextView servicegoods_containcommodit;
	@ViewInject(R.id.servicegoods_num)
	private TextView servicegoods_num;
	@ViewInject(R.id.servicegoods_palyservice)
	private TextView servicegoods_palyservice;
	@ViewInject(R.id.servicegoods_money)
	private TextView servicegoods_money;
	@ViewInject(R.id.applyservice_groupvoucher)
	private RadioGroup applyservice_groupvoucher;
	@ViewInject(R.id.servicegoods_date)
	private TextView servicegoods_date;
	@ViewInject(R.id.servicegoods_pic)
	private ImageView servicegoods_pic;
	@ViewInject(R.id.servicegoods_paystate)
	private TextView servicegoods_paystate;
	@ViewInject(R.id.servicegoods_blank)
	private RelativeLayout servicegoods_blank;
	@ViewInject(R.id.servicegoods_datestate)
	private LinearLayout servicegoods_datestate;

	@ViewInject(R.id.applyservice_servisestyle)
	private RadioGroup applyservice_servisestyle;
	@ViewInject(R.id.applyservice_repair)
	private RadioButton applyservice_repair;
	@ViewInject(R.id.applyservice_barter)
	private RadioButton applyservice_barter;
	@ViewInject(R.id.applyservice_groupreport)
	private RadioGroup applyservice_groupreport;
	@ViewInject(R.id.applyservice_noinvoice)
	private RadioButton applyservice_noinvoice;
	@ViewInject(R.id.applyservice_havainvoice)
	private RadioButton applyservice_havainvoice;
	@ViewInject(R.id.applyservice_submit)
	private EditText applyservice_submit;
	@ViewInject(R.id.applyservice_suggestion)
	private EditText applyservice_suggestion;
	@ViewInject(R.id.applyservice_noreport)
	private RadioButton applyservice_noreport;
	@ViewInject(R.id.applyservice_havareport)
	private RadioButton applyservice_havareport;
	@ViewInject(R.id.applyservice_add)
	private Button applyservice_add;
	@ViewInject(R.id.applyservice_num)
	private TextView applyservice_num;
	@ViewInject(R.id.applyservice_sub)
	private Button applyservice_sub;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any view field is touched, or every field access below would hit null.
		ViewUtils.inject(this);
		custom_title_left.setText("返回");
		coustom_title_centre.setText("申请售后服务");
		coustom_title_right.setVisibility(View.GONE);
		servicegoods_datestate.setVisibility(View.GONE);
		title = getIntent().getStringExtra("servicegoods_title");
		containcommodit = getIntent().getStringExtra(
				"servicegoods_containcommodit");
		// The quantity arrives as a String extra and must be a decimal integer, otherwise parseInt
		// throws and onCreate stops here.
		num = Integer.parseInt(getIntent().getStringExtra("servicegoods_num"));
		Log.i("123", num + "");
		money = getIntent().getStringExtra("servicegoods_money");
		servicegoods_title.setText(title);
		servicegoods_containcommodit.setText(containcommodit);
		servicegoods_num.setText(num + "");
		// Both views start at the incoming quantity; only applyservice_num is changed later by the
		// add and subtract buttons.
		applyservice_num.setText(num + "");
		servicegoods_palyservice.setVisibility(View.GONE);
		servicegoods_money.setText(money);
		// Defaults are checked before the listeners are attached, so these initial checks never
		// reach onCheckedChanged.
		applyservice_barter.setChecked(true);
		applyservice_havainvoice.setChecked(true);
		applyservice_havareport.setChecked(true);
		// One listener serves three groups; onCheckedChanged tells them apart by the checked
		// button id alone, not by the group.
		applyservice_servisestyle.setOnCheckedChangeListener(this);
		applyservice_groupvoucher.setOnCheckedChangeListener(this);
		applyservice_groupreport.setOnCheckedChangeListener(this);

	}

	/**
	 * Syncs num with the displayed counter so each add or subtract starts from what the user
	 * currently sees.
	 */
	private void applyNum() {
		num = Integer.parseInt(applyservice_num.getText().toString());
	}

	@OnClick(R.id.custom_title_left)
	public void onClick(View v) {
		finish();
	}

	@OnClick(R.id.applyservice_add)
	public void onClickAdd(View v) {
		applyNum();
		// Upper bound of 2: from a counter of 1 this branch is skipped and the counter becomes 2;
		// pressing add again reads 2, shows the limit toast and greys out add.
		if (num >= 2) {
			Toast.makeText(activity, "您最多可提交数量为2个", Toast.LENGTH_SHORT)
					.show();
			applyservice_add.setClickable(false);
			applyservice_add.setBackgroundResource(R.color.custom_grey_light);
		} else {
			num = num + 1;
			applyservice_num.setText(num + "");
			// A successful increase re-enables subtract, which may have been disabled when the
			// counter hit its minimum.
			applyservice_sub.setClickable(true);
			applyservice_sub
					.setBackgroundResource(R.drawable.btn_selecter_greenorange);
		}
	}

	@OnClick(R.id.applyservice_sub)
	public void onClickSub(View v) {
		applyNum();
		// Lower bound of 1: from 2 the counter drops to 1 and add is re-enabled; pressing subtract
		// again reads 1, shows the toast and greys out subtract until the next successful add.
		if (num <= 1) {
			Toast.makeText(activity, "您的可提交数量最少为1个", Toast.LENGTH_SHORT)
					.show();
			applyservice_sub.setClickable(false);
			applyservice_sub.setBackgroundResource(R.color.custom_grey_light);
		} else {
			num = num - 1;
			applyservice_num.setText(num + "");
			applyservice_add.setClickable(true);
			applyservice_add
					.setBackgroundResource(R.drawable.btn_selecter_greenorange);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every case only writes a log line; the choices are not stored anywhere in this activity.
		switch (checkedId) {
		case R.id.applyservice_barter:
			Log.i("123", "1");

			break;
		case R.id.applyservice_repair:
			Log.i("123", "2");

			break;
		case R.id.applyservice_havainvoice:
			Log.i("123", "3");

			break;
		case R.id.applyservice_noinvoice:
			Log.i("123", "4");

			break;
		case R.id.applyservice_havareport:
			Log.i("123", "5");

			break;
		case R.id.applyservice_noreport:
			Log.i("123", "6");

			break;
		}
	}

}
