/*
 * Books a teaching appointment. onCreate starts TeachingService, requests available times for the
 * current city, and, if a token exists, asks LocateService for the position. The location arrives
 * in getLocate; when its description is empty, BroadCastLocateService is asked instead and answers
 * through LocateInfo. The time data arrives in getString and feeds DialogChoiceTimeTeaching, whose
 * choice comes back through getTimeChoice. Confirm needs a token, an address and a time; it then
 * broadcasts teeTime locally and opens PracticeCoacherActivity. Leaving through the title button
 * or the back key stops TeachingService.
 */
package com.dorrerix.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.BroadCastTag;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.TelDialog;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.service.BroadCastLocateService;
import com.dorrerix.golf.service.JudgeServiceRunning;
import com.dorrerix.golf.service.LocateService;
import com.dorrerix.golf.service.TeachingService;
import com.dorrerix.golf.time.DialogChoiceTimeTeaching;
import com.dorrerix.golf.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 预约课程页面
 * 
 */
@ContentView(R.layout.activity_promiss)
public class PromissActivity extends BaseStatisticsActivity implements DialogChoiceTimeTeaching.DialogTimeChoiceCallBack, NetWorkRequest.HttpsCallBack,LocateService.LocateServiceCallBack,BroadCastLocateService.BroadCastLocateServiceCallBack {
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
	@ViewInject(R.id.coustom_image_right)
	private ImageView coustom_image_right;
	@ViewInject(R.id.promiss_confirm)
	private TextView promiss_confirm;
	@ViewInject(R.id.promiss_person)
	private TextView promiss_person;
	@ViewInject(R.id.promiss_time)
	private TextView promiss_time;
	@ViewInject(R.id.promiss_locate)
	private TextView promiss_locate;

	@ViewInject(R.id.promiss_person_ground)
	private LinearLayout promiss_person_ground;
	@ViewInject(R.id.promiss_time_ground)
	private LinearLayout promiss_time_ground;
	@ViewInject(R.id.promiss_locate_ground)
	private LinearLayout promiss_locate_ground;
	private String teetime;
	private String paltAddress;
	private String timeString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent is stored in the static Common field so the same intent can stop the service
		// on exit.
		Common.intentTeachingService = new Intent(this, TeachingService.class);
		startService(Common.intentTeachingService);
		ViewUtils.inject(this);
		List<BasicNameValuePair> datas = new ArrayList<BasicNameValuePair>();
		// An empty or null Common.currentCity falls back to a fixed city name, so the request
		// always carries a "city" parameter.
		if (!TextUtils.isEmpty(Common.currentCity))
			datas.add(new BasicNameValuePair("city", Common.currentCity));
		else
			datas.add(new BasicNameValuePair("city", "北京市"));
		// This activity is passed as the HttpsCallBack, so the response for id 0 arrives in
		// getString.
		new NetWorkRequest(this, this, datas, Connector.PATH_TEACHING_TIME, 0);
		custom_title_left.setText("返回");
		coustom_title_centre.setText("我要约课");
		coustom_title_right.setVisibility(View.GONE);
		coustom_image_right.setVisibility(View.VISIBLE);
		coustom_image_right.setImageResource(R.drawable.nav_call);
		// An empty token is treated as logged out: no location is requested, and the person and
		// location fields ask the user to log in.
		if ("".equals(spo.ReadToken())) {
			promiss_person.setText("请登录");
			promiss_locate.setText("请登录");
			promiss_time.setTextColor(getResources().getColor(R.color.custom_grey_text));
			promiss_locate.setTextColor(getResources().getColor(R.color.custom_black));
		} else {
			LocateService.getLocate(this, this);
			promiss_person.setText(spo.ReadTel());
			promiss_time.setTextColor(getResources().getColor(R.color.custom_grey_text));
			promiss_locate.setTextColor(getResources().getColor(R.color.custom_grey_text));
		}
		promiss_time.setText("选择预约时间");
	}

	@Override
	public void getLocate(String locationlat, String locationlng, String desc,
			String cityCode) {
		// An empty or null description from LocateService triggers the broadcast-based locator,
		// whose result comes back through LocateInfo.
		if (desc==null||"".equals(desc))
			BroadCastLocateService.broadLocateService(activity, this);
		else {
			if (!"".equals(spo.ReadToken())) {
				if (desc != null && !"".equals(desc)) {
					paltAddress = desc;
					promiss_locate.setText(paltAddress);
				} else
					promiss_locate.setText("选择所在区域");
			} else
				promiss_locate.setText("选择所在区域");
		}
	}

	@Override
	public void LocateInfo(String lat, String lng, String cityCode, String desc) {
		// The address is stored only when a token exists and the description is non-empty.
		// Otherwise the field shows the area-selection prompt and paltAddress stays as it was.
		if (!"".equals(spo.ReadToken())) {
			if (desc != null && !"".equals(desc)) {
				paltAddress = desc;
				promiss_locate.setText(paltAddress);
			} else
				promiss_locate.setText("选择所在区域");
		} else
			promiss_locate.setText("选择所在区域");
	}

	@OnClick(R.id.promiss_person)
	public void onClickPerson(View v) {
		// Opens login only when logged out; a successful login is handled in onActivityResult
		// under BroadCastTag.REQUESTCODE.
		if ("".equals(spo.ReadToken())) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("source", "PromissActivity");
			startActivityForResult(intent, BroadCastTag.REQUESTCODE);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
		}
	}

	@Override
	public void getString(String stringRequest, int responseId) {
		// Null or empty responses are ignored, so timeString stays unset and onClickTime keeps
		// showing the wait toast.
		if (stringRequest != null && !stringRequest.equals("")) {
			if (ErrorUtils.containsString(stringRequest, "error")) {
				List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
				errors.addAll(JsonAnalysis
						.JSONRegisterLoginError(stringRequest));
				// Uses the first parsed error, so an error response must yield at least one
				// RegisterLoginError.
				ErrorUtils.LoginResgisterError(this, errors.get(0).getError()
						.toString());
			} else {
				// The raw response is kept and handed to the time dialog later.
				timeString = stringRequest;
			}
		}
	}

	@OnClick(R.id.promiss_time)
	public void onClickTime(View v) {
		if (timeString == null || "".equals(timeString)) {
			Toast.makeText(activity, "获取数据请稍后", Toast.LENGTH_SHORT).show();
		} else {
			DialogChoiceTimeTeaching.showSelectDialog(activity, timeString,
					this);
		}
	}

	@Override
	public void getTimeChoice(String time, String length) {
		// The two parts are joined with a space; for example, time "10:00" and length "2" give
		// "10:00 2". onClickConfirm checks this value.
		teetime = time + " " + length;
		promiss_time.setText(teetime);
	}

	@OnClick(R.id.promiss_locate)
	public void onClickLocate(View v) {
		// Logged-out users go to login. Otherwise ReservationAreaActivity is opened with request
		// code 10, and its result must carry "shippingAdress".
		if ("".equals(spo.ReadToken())) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, BroadCastTag.REQUESTCODE);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
		} else {
			Intent in = new Intent(this, ReservationAreaActivity.class);
			startActivityForResult(in, 10);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful login, the phone number is shown and locating starts, because
		// onCreate skipped locating while logged out.
		if (requestCode == BroadCastTag.REQUESTCODE
				&& resultCode == BroadCastTag.RESULTCODE) {
			promiss_person.setText(spo.ReadTel());
			LocateService.getLocate(this, this);
		} else if (10 == requestCode && resultCode == BroadCastTag.RESULTCODE) {
			// The area branch expects a non-null data intent whenever the result code is
			// RESULTCODE.
			paltAddress = data.getStringExtra("shippingAdress");
			promiss_locate.setText(paltAddress);
		}
	}

	@OnClick(R.id.promiss_confirm)
	public void onClickConfirm(View v) {
		// The checks run in order (login, address, time), and only the first one that fails shows
		// a toast.
		if (spo.ReadToken() == null || "".equals(spo.ReadToken())) {
			Toast.makeText(activity, "请登录", Toast.LENGTH_SHORT).show();
		} else if (paltAddress == null || "".equals(paltAddress)) {
			Toast.makeText(activity, "请您重新定位或手动输入地址", Toast.LENGTH_SHORT)
					.show();
		} else if ((teetime == null || "".equals(teetime))) {
			Toast.makeText(activity, "请选择预约教学时间", Toast.LENGTH_SHORT).show();
		} else {
			// The broadcast uses TEACHING_SERVICE both as its action and as an extra. Sending it
			// through LocalBroadcastManager means only receivers registered in this app process
			// get teeTime.
			Intent intent = new Intent(BroadCastTag.TEACHING_SERVICE);
			intent.putExtra(BroadCastTag.TEACHING_SERVICE,
					BroadCastTag.TEACHING_SERVICE);
			intent.putExtra("teeTime", teetime);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			// The PROMISS_TIME extra marks that PracticeCoacherActivity was opened from this
			// booking screen.
			Intent intent11 = new Intent(this, PracticeCoacherActivity.class);
			intent11.putExtra(BroadCastTag.PROMISS_TIME,
					BroadCastTag.PROMISS_TIME);
			startActivity(intent11);
		}
	}

	@OnClick(R.id.custom_title_left)
	public void onClick(View v) {
		// TeachingService is stopped through the same static intent that started it in onCreate.
		stopService(Common.intentTeachingService);
		JudgeServiceRunning.isServiceWork(activity,
				"com.dorrerix.golf.service.TeachingService");
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key stops the service and finishes the activity with the right-slide animation.
		// The method returns false for every key, so no key is reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			stopService(Common.intentTeachingService);
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
		}
		return false;
	}

	@OnClick(R.id.coustom_image_right)
	public void onClickService(View v) {
		// The dialog's "tel" argument is set to an empty string before it is shown.
		TelDialog t = new TelDialog();
		Bundle bundel = new Bundle();
		bundel.putString("tel", "");
		t.show(getSupportFragmentManager(), "t");
		t.setArguments(bundel);
	}

}
