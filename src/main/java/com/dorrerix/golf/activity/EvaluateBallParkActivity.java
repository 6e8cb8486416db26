/*
 * Collects four star ratings and a text review for an order and posts them to a server. onCreate
 * reads the order details from the launching Intent, and orderType ("golfdrivingrange", "product"
 * or "activity") picks the four category labels and which order fields fill the summary rows. Each
 * rating bar change stores its value, scaled by 0.2, in one of four score fields. The confirm
 * button reads the text box, builds the request from those fields and starts an asynchronous post.
 * The reply arrives in getActivityHttpsString, which shows a hint dialog, and the dialog's
 * callback onClikHint hands result code 1 back to the caller and closes the screen.
 */
package com.dorrerix.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.HintDialog;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 练习场评论
 * @category 练习场评论
 */
@ContentView(R.layout.activity_evaluateballpark)
public class EvaluateBallParkActivity extends BaseStatisticsFragmentActivity implements RatingBar.OnRatingBarChangeListener,NetWorkRequest.HttpsActivityCallBack,HintDialog.HintCallback{
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.evaluateballpark_design)
	private RatingBar evaluateballpark_design;
	@ViewInject(R.id.evaluateballpark_lawn)
	private RatingBar evaluateballpark_lawn;
	@ViewInject(R.id.evaluateballpark_facility)
	private RatingBar evaluateballpark_facility;
	@ViewInject(R.id.evaluateballpark_service)
	private RatingBar evaluateballpark_service;
	@ViewInject(R.id.evaluateballpark_praticecontent)
	private EditText evaluateballpark_praticecontent;
	@ViewInject(R.id.evaluateballpark_evaluate)
	private Button evaluateballpark_evaluate;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
	@ViewInject(R.id.ballandpracticeorder_golfname)
	private TextView ballandpracticeorder_golfname;
	@ViewInject(R.id.ballandpracticeorder_time)
	private TextView ballandpracticeorder_time;
	@ViewInject(R.id.ballandpracticeorder_date)
	private TextView ballandpracticeorder_date;
	@ViewInject(R.id.ballandpracticeorder_personnumber)
	private TextView ballandpracticeorder_personnumber;
	@ViewInject(R.id.ballandpracticeorder_classnumber)
	private TextView ballandpracticeorder_classnumber;
	@ViewInject(R.id.ballandpracticeorder_paystyle)
	private TextView ballandpracticeorder_paystyle;
	@ViewInject(R.id.ballandpracticeorder_paystate)
	private TextView ballandpracticeorder_paystate;
	/**
	 * The scores start at 1, which equals five stars after scaling. This is the value sent for any
	 * bar that never reports a change.
	 */
	private float score_design = 1;// 设计评分
	private float score__lawn = 1;//草坪的评分
	private float score_facility = 1;//设施的评分
	private float score_service = 1;//服务的评分
	/**
	 * Rebuilt on every confirm click, so parameters from an earlier attempt are never resent.
	 */
	private List<BasicNameValuePair> datas = null;
	private NetWorkRequest post = null;
	private String evaluate_ballpark;//评价内容
	private String orderNumber;
	private String fieldName;//场地的名字
	private String price;//场地的价格
	private String teeTime;//场地时间
	private String paymentTypeName;//支付类型
	private String peopleNumer;//数量
	private String orderType;//订单类型
	private String num;//商品、活动数量
	private String name;//商品、活动

	private String orderTime;//商品、活动的下单时间
	
	@ViewInject(R.id.evaluate_1)
	private TextView evaluate_1;
	@ViewInject(R.id.evaluate_2)
	private TextView evaluate_2;
	@ViewInject(R.id.evaluate_3)
	private TextView evaluate_3;
	@ViewInject(R.id.evaluate_4)
	private TextView evaluate_4;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any view field is used, because the annotated fields stay null until
		// injection fills them.
		ViewUtils.inject(activity);
		custom_title_left.setText("返回");
		coustom_title_centre.setText("评价练习场订单");
		coustom_title_right.setVisibility(View.GONE);
		ballandpracticeorder_paystate.setVisibility(View.GONE);
		orderType = getIntent().getStringExtra("orderType");
		orderNumber = getIntent().getStringExtra("orderNumber");
		fieldName = getIntent().getStringExtra("fieldName");
		price = getIntent().getStringExtra("price");
		teeTime = getIntent().getStringExtra("teeTime");
		paymentTypeName = getIntent().getStringExtra("paymentTypeName");
		peopleNumer = getIntent().getStringExtra("peopleNumer");
		num = getIntent().getStringExtra("num");
		name = getIntent().getStringExtra("name");
		orderTime = getIntent().getStringExtra("orderTime");
		num = getIntent().getStringExtra("num");
		// Only these three order types are handled. Any other value keeps the layout's labels and
		// leaves the summary rows unfilled, and confirm then sends nothing.
		if("golfdrivingrange".equals(orderType)){
			evaluate_1.setText("设计");
			evaluate_2.setText("设施");
			evaluate_3.setText("服务");
			evaluate_4.setText("交通");
			// For a driving range the name, tee time and people count fill the rows, and the price
			// goes in the class-number row. The time row is not set by any branch.
			ballandpracticeorder_golfname.setText(fieldName);
			ballandpracticeorder_date.setText(teeTime);
			ballandpracticeorder_personnumber.setText(peopleNumer);
			ballandpracticeorder_classnumber.setText(price);
			ballandpracticeorder_paystyle.setText(paymentTypeName);
		}else if("product".equals(orderType)){
			evaluate_1.setText("商品");
			evaluate_2.setText("快递");
			evaluate_3.setText("商城");
			evaluate_4.setText("服务");
			ballandpracticeorder_golfname.setText(name);
			ballandpracticeorder_date.setText(orderTime);
			ballandpracticeorder_personnumber.setText(num);
			ballandpracticeorder_classnumber.setText(price);
			ballandpracticeorder_paystyle.setText(paymentTypeName);
		} else if("activity".equals(orderType)){
			evaluate_1.setText("氛围");
			evaluate_2.setText("设施");
			evaluate_3.setText("服务");
			evaluate_4.setText("交通");
			ballandpracticeorder_golfname.setText(name);
			ballandpracticeorder_date.setText(orderTime);
			ballandpracticeorder_personnumber.setText(num);
			ballandpracticeorder_classnumber.setText(price);
			ballandpracticeorder_paystyle.setText(paymentTypeName);
			
		}
		// Replaced again in onCLickConfirm, so this list is never the one that is posted.
		datas = new ArrayList<BasicNameValuePair>();
		evaluateballpark_design.setOnRatingBarChangeListener(this);
		evaluateballpark_lawn.setOnRatingBarChangeListener(this);
		evaluateballpark_facility.setOnRatingBarChangeListener(this);
		evaluateballpark_service.setOnRatingBarChangeListener(this);
		// Reads the text box before the user has typed anything. onCLickConfirm calls this again,
		// so the text actually sent is whatever the box holds at confirm time.
		getBallParkScore();
	}
/**
 * 获取输入的值
 */
public void getBallParkScore(){
	evaluate_ballpark = evaluateballpark_praticecontent.getText().toString();
}
	@OnClick(R.id.coustom_title_btn)
	public void onClick(View view) {
		// Closes without calling setResult, unlike the path through onClikHint.
		finish();
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// The bar is chosen by its view id. fromUser is ignored, so changes made in code update
		// the scores too.
		switch (ratingBar.getId()) {
		case R.id.evaluateballpark_design:
			// Scales the rating so that five stars becomes 1.0. For example, 3 stars gives 3*0.2 =
			// 0.6.
			score_design=(float) (rating*0.2);
			break;
		case R.id.evaluateballpark_lawn:
			score__lawn = (float) (rating*0.2);
			break;
		case R.id.evaluateballpark_facility:
			score_facility = (float) (rating*0.2);
			break;
		case R.id.evaluateballpark_service:
			score_service = (float) (rating*0.2);
			break;
		default:
			break;
		}
		
	}
	@OnClick(R.id.btn_curf_orde)
	public void onCLickConfirm(View view){
		getBallParkScore();
		datas = new ArrayList<BasicNameValuePair>();
		if("golfdrivingrange".equals(orderType)){
			//练习场
			datas.add(new BasicNameValuePair("orderNumber", orderNumber));
			// The four scores are joined in a fixed order: design, lawn, facility, service. Two
			// touched bars at 3 and 4 stars could give "1.0,0.6,1.0,0.8".
			datas.add(new BasicNameValuePair("scores",score_design+","+score__lawn+","+score_facility+","+score_service));
			datas.add(new BasicNameValuePair("content", evaluate_ballpark));
			// Product and activity orders post to the same path as each other. They differ from
			// each other only in this trailing numeric argument.
			post = new NetWorkRequest(activity, datas, Connector.PATH_EVALUATE_BALLPRACTICE,0);
			post.PostActivityAsyncTask();
		}else if("product".equals(orderType)){
			//商品
			datas.add(new BasicNameValuePair("orderNumber", orderNumber));
			datas.add(new BasicNameValuePair("scores",score_design+","+score__lawn+","+score_facility+","+score_service));
			datas.add(new BasicNameValuePair("content", evaluate_ballpark));
			post = new NetWorkRequest(activity, datas, Connector.PATH_EVALUATE_BALLPRODUCT,1);
			post.PostActivityAsyncTask();
		}else if("activity".equals(orderType)){
			//活动
			datas.add(new BasicNameValuePair("orderNumber", orderNumber));
			datas.add(new BasicNameValuePair("scores", score_design+","+score__lawn+","+score_facility+","+score_service));
			datas.add(new BasicNameValuePair("content", evaluate_ballpark));
			// Same path as the product branch, with 2 as the trailing argument.
			post = new NetWorkRequest(activity, datas, Connector.PATH_EVALUATE_BALLPRODUCT,2);
			post.PostActivityAsyncTask();
		}
	}
	/**
	 * The id argument is not examined, so replies for all three order types are handled alike.
	 */
	@Override
	public void getActivityHttpsString(String stringRequest, int id) {
		// A reply containing "error" shows the failure dialog, any other reply the success dialog.
		if(stringRequest!=null&&ErrorUtils.containsString(stringRequest,"error")) {
				HintDialog dialog = HintDialog.newInstance("message", "评价失败");
				dialog.show(getSupportFragmentManager(), "h");
		}else{
			HintDialog dialog = HintDialog.newInstance("message", "评价成功");
			dialog.show(getSupportFragmentManager(), "h");
		}
	}
	@Override
	public void onClikHint() {
		Intent intent = getIntent();
	   // Passes the launching Intent back unchanged as the result data, with result code 1.
	   setResult(1, intent);
	   this.finish();
		
	}
}
