/*
 * Collects a new delivery address and posts it to the server. The area is chosen in
 * CitySelectActivity and written into newreceiptaddress_area by onActivityResult. On save, getEdit
 * copies every field from the views, getJudge checks them in order, and onClickSave posts the
 * consignee, the phone and the combined area and address to Connector.PATH_ADDRESSADD.
 * getActivityHttpsString shows a hint dialog when the reply contains "error"; otherwise it returns
 * result code 1 to the caller and closes.
 */
package com.dorrerix.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.city.City;
import com.dorrerix.golf.city.CitySelectActivity;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.HintFragmentDialog;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 新增收货地址
 */
@ContentView(R.layout.activity_newreceiptaddress)
public class NewReceiptAddressActivity extends BaseStatisticsFragmentActivity
		implements NetWorkRequest.HttpsActivityCallBack {

	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;

	@ViewInject(R.id.newreceiptaddress_name)
	private EditText newreceiptaddress_name;
	@ViewInject(R.id.newreceiptaddress_tel)
	private EditText newreceiptaddress_tel;
	@ViewInject(R.id.newreceiptaddress_area)
	private TextView newreceiptaddress_area;
	@ViewInject(R.id.newreceiptaddress_address)
	private EditText newreceiptaddress_address;
	@ViewInject(R.id.newreceiptaddress_email)
	private EditText newreceiptaddress_email;
	@ViewInject(R.id.newreceiptaddress_save)
	private Button newreceiptaddress_save;// 保存
	/**
	 * This is null until an area is picked, and it is passed back into the picker on each later
	 * tap.
	 */
	private City city;
	private String consignee;
	private String phone;
	private String address;
	private String email;
	private String area;

	private NetWorkRequest post = null;// 异步请求
	private List<BasicNameValuePair> datas = null;// 传递的参数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(activity);
		custom_title_left.setText("返回");
		coustom_title_centre.setText("新增收货地址");
		coustom_title_right.setVisibility(View.GONE);
		datas = new ArrayList<>();// 添加地址参数
	}

	/**
	 * This must run before getJudge, which reads only these fields. area is read again from the
	 * text view, so it matches the text shown.
	 */
	public void getEdit() {
		consignee = newreceiptaddress_name.getText().toString();
		phone = newreceiptaddress_tel.getText().toString();
		address = newreceiptaddress_address.getText().toString();
		email = newreceiptaddress_email.getText().toString();
		area = newreceiptaddress_area.getText().toString();
	}

	@OnClick(R.id.newreceiptaddress_area)
	public void onClickArea(View v) {// 点击选择区域
		Intent in = new Intent(this, CitySelectActivity.class);
		in.putExtra("city", city);
		startActivityForResult(in, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 8 for request 1 counts as a finished selection. Anything else,
		// including Back from the picker, leaves the area unchanged.
		if (resultCode == 8
				&& requestCode == 1) {
			city = data.getParcelableExtra("city");
			// The three parts are joined with no separator, so province "A", city "B" and district
			// "C" give area "ABC".
			area = city.getProvince() + city.getCity() + city.getDistrict();
			newreceiptaddress_area.setText(area);
		}
	}

	/**
	 * Checks consignee, phone, area and address in that order. The first empty one shows its
	 * toast, and the method returns false without checking the rest.
	 */
	public boolean getJudge() {
		boolean valid = false;
		if (consignee == null || "" .equals(consignee)) {
			Toast.makeText(activity, "联系人不能为空", Toast.LENGTH_SHORT).show();
		} else if (phone == null || "" .equals(phone)) {
			Toast.makeText(activity, "电话不能为空", Toast.LENGTH_SHORT).show();
		} else if (area == null || "" .equals(area)) {
			Toast.makeText(activity, "区域不能为空", Toast.LENGTH_SHORT).show();
		} else if (address == null || "" .equals(address)) {
			Toast.makeText(activity, "收货地址地址", Toast.LENGTH_SHORT).show();
		} else if (email == null && "" .equals(email)) {
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
		} else {
			valid = true;
		}
		return valid;
	}

	@OnClick(R.id.newreceiptaddress_save)
	public void onClickSave(View v) {// 保存
		getEdit();
		if (getJudge()) {
			// datas is reused across saves, so it is cleared first to keep a second save from
			// resending the earlier pairs.
			datas.clear();
			datas.add(new BasicNameValuePair("consignee", consignee));
			datas.add(new BasicNameValuePair("phone", phone));
			// The area and the street are sent as one value joined by a colon, for example
			// "ABC:Room 5".
			datas.add(new BasicNameValuePair("address", area + ":" + address));
			post = new NetWorkRequest(activity, datas, Connector.PATH_ADDRESSADD, 0);
			post.PostActivityAsyncTask();
			Log.e("收货地址：", datas.toString());
		}
	}

	@Override
	public void getActivityHttpsString(String stringRequest, int requestId) {
		Log.e("收货地址", stringRequest);
		// A null or empty reply does nothing, so the form stays open for another try.
		if (stringRequest != null && !"".equals(stringRequest)) {
			if (ErrorUtils.containsString(stringRequest, "error")){
				HintFragmentDialog h = HintFragmentDialog.newInstance("message", "添加地址错误");
				h.show(getSupportFragmentManager(), "h");
			}else{
				// 返回结果并关闭本页
				Intent intent = new Intent();
				// The calling screen receives result code 1 with an empty intent, and then this
				// screen closes.
				setResult(1, intent);
				finish();
			}
		}
	};

	@OnClick(R.id.custom_title_left)
	public void onClick(View v) {
		finish();
	}

}
