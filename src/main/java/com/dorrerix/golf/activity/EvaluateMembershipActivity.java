/*
 * Shows a finished order's picture, name, price, quantity, time and payment type from intent
 * extras, and lets the user rate it on four bars and write a comment. The button posts one
 * evaluation through getRequest. getActivityHttpsString reads the reply, shows a result dialog and
 * sets isEvaluate on success. isEvaluate then blocks another submit and lets onClikHint, the
 * dialog callback, broadcast the order-update action and close the screen.
 */
package com.dorrerix.golf.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.HintDialog;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 评价服务界面
 */
@ContentView(R.layout.activity_evaluatemembership)
public class EvaluateMembershipActivity extends BaseStatisticsActivity implements NetWorkRequest.HttpsActivityCallBack,HintDialog.HintCallback{

	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.bt_evaluate)
	private Button bt_evaluate;
	@ViewInject(R.id.et_comment)
	private EditText et_comment;
	
	@ViewInject(R.id.membership_paystate)
	private TextView membership_paystate;
	@ViewInject(R.id.membership_date)
	private TextView membership_date;
	@ViewInject(R.id.membership_totalnum)
	private TextView membership_totalnum;
	@ViewInject(R.id.membership_totalmoney)
	private TextView membership_totalmoney;
	@ViewInject(R.id.membership_title)
	private TextView membership_title;
	@ViewInject(R.id.membership_pic)
	private ImageView membership_pic;
	
	@ViewInject(R.id.ratingBar_product)
	private RatingBar ratingBar_product;//评分
	@ViewInject(R.id.ratingBar_store)
	private RatingBar ratingBar_store;//评分
	@ViewInject(R.id.ratingBar_service)
	private RatingBar ratingBar_service;//评分
	@ViewInject(R.id.ratingBar_expressDelivery)
	private RatingBar ratingBar_expressDelivery;//评分
	
	// 自定义数据
	private String icon;
	private String name;
	private String num;
	private String price;
	private String orderNumber;
	private String orderTime;
	private String paymentTypeName;
	/**
	 * Set only when a reply contains "evaluationId". It blocks resubmission and gates finishing in
	 * onClikHint.
	 */
	private boolean isEvaluate;//是否评价
	private String comment = "";//评论
	/**
	 * Rebuilt from the bars on every submit.
	 */
	private String score;//评分：商品+","+快递+","+商城+","+服务
	private BitmapUtils bitmapUtils;
	// 定义网络通讯参数
	private NetWorkRequest post = null;
	private List<BasicNameValuePair> datas = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(activity);
		// Starts false on each creation, so a recreated screen allows a new submit.
		isEvaluate = false;
		//定义需要向网络读取或者存储的数据
		datas = new ArrayList<BasicNameValuePair>();
		custom_title_left.setText("返回");
		coustom_title_centre.setText("评价服务");
		coustom_title_right.setText("设置");
		//获取从上一个界面传递过来的数据
		icon = getIntent().getStringExtra("icon");
		name = getIntent().getStringExtra("name");
		num = getIntent().getStringExtra("num");
		price = getIntent().getStringExtra("price");
		orderNumber = getIntent().getStringExtra("orderNumber");
		orderTime = getIntent().getStringExtra("orderTime");
		paymentTypeName = getIntent().getStringExtra("paymentTypeName");
		//对控件进行填充数据
		if (icon != null && !"".equals(icon)) {
			bitmapUtils = new BitmapUtils(this);
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.person);
			bitmapUtils.configDefaultLoadingImage(R.drawable.person);
			bitmapUtils.display(membership_pic, Connector.PATH_PICTURE + icon);
		}
		membership_title.setText(name);
		membership_totalmoney.setText(price);
		membership_totalnum.setText(num);
		membership_date.setText(orderTime);
		membership_paystate.setText(paymentTypeName);
		bt_evaluate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only a success reply sets the flag, so after a failure the button submits again.
				if (isEvaluate) {//防止多次提交评论
					Toast.makeText(activity, "已经评价", Toast.LENGTH_SHORT).show();
				} else {//未评论就采取获取网络数据
				getRequest();
				}				
			}
		});
	}
	
	/**
	 * 请求网络数据
	 */
	public void  getRequest(){
		comment = et_comment.getText().toString();
		// Each bar's stars are divided by 5 and joined in the order product, express, store,
		// service. For example, 4, 5, 3 and 5 stars give "0.8,1.0,0.6,1.0".
		score = (ratingBar_product.getRating()/5)+","+(ratingBar_expressDelivery.getRating()/5)+","+(ratingBar_store.getRating()/5)+","+(ratingBar_service.getRating()/5);
		// datas is reused, so clearing drops the previous submit's parameters.
		datas.clear();
		datas.add(new BasicNameValuePair("orderNumber", orderNumber));
		datas.add(new BasicNameValuePair("scores", score));
		datas.add(new BasicNameValuePair("content", comment));
		post = new NetWorkRequest(this, datas, Connector.PATH_EVALUATE_BALLPRODUCT, 0);
		post.PostActivityAsyncTask();
		Log.e("发表评价请求参数", datas.toString());
	}
		@OnClick({ R.id.custom_title_left})
		public void onClick(View v) {
			finish();
		}

		
		@Override
		public void getActivityHttpsString(String stringRequest, int id) {
			/*消息 评价成功或者失败*/
			if (stringRequest != null && !"".equals(stringRequest)) {
				if (ErrorUtils.containsString(stringRequest, "error")) {
					HintDialog h = HintDialog.newInstance("message", "评价失败");
					h.show(getSupportFragmentManager(), "h");
				}else if (ErrorUtils.containsString(stringRequest, "evaluationId")) {
					isEvaluate = true;
					HintDialog h = HintDialog.newInstance("message", "评价成功");
					h.show(getSupportFragmentManager(), "h");
				}else {
					Toast.makeText(activity, "未知错误", Toast.LENGTH_LONG).show();
				}
			}
			// Sent after every reply, success or not, with the same action that onClikHint sends.
			sendBroadcast(new Intent("com.dorrerix.golf.activity.OrderInfoDetails.cancelOrder"));
		}

		@Override
		public void onClikHint() {
			// Only after a success does a dialog click broadcast again and close the screen. After
			// a failure the screen stays open for another attempt.
			if (isEvaluate) {
				sendBroadcast(new Intent("com.dorrerix.golf.activity.OrderInfoDetails.cancelOrder"));
				finish();
			}
		}
	}
