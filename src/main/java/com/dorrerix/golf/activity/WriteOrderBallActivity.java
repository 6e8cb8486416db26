/*
 * Collects and submits a booking order of one of four kinds, chosen by the "choiceType" extra:
 * practice, courseBooking, teaching, or anything else (including no extra), which is handled as an
 * activity order. onCreate copies the intent extras into fields, builds the teaching payment-card
 * list from Common.userInfoList and configures the views for the chosen kind. On confirm,
 * getIntentData reads the form, the input is validated, and getTyprChoiceOrder posts to one of
 * four endpoints with request ids 1, 2, 3 or 0. Every reply comes back through
 * getActivityHttpsString, which either handles an error code or passes the body to getOrderInfo,
 * where the request id picks the next step. A teaching order adds a payment request (id 4), and
 * expired-token errors trigger a token login (id 100) that resubmits the order.
 */
package com.dorrerix.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.MainActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.TeachingPaymentTypeAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.orderinfo.OrderInfo;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.bean.userinformation.UserInformation;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.HintDialog;
import com.dorrerix.golf.dialogs.TelDialog;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.service.JudgeServiceRunning;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.JudgeTelUtils;
import com.dorrerix.golf.utils.L;
import com.dorrerix.golf.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_writeorder)
public class WriteOrderBallActivity extends BaseStatisticsActivity implements
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener,
		NetWorkRequest.HttpsActivityCallBack, HintDialog.HintCallback {

	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;

	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;

	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	/**
	 * Shows the date for practice, courseBooking and activity orders; teaching orders show their
	 * date in writeorder_teachingdate instead.
	 */
	@ViewInject(R.id.writeorder_time)
	private TextView writeorder_time;

	@ViewInject(R.id.writeorder_layout)
	private LinearLayout writeorder_layout;

	@ViewInject(R.id.writeorder_layoutballnum)
	private LinearLayout writeorder_layoutballnum;

	// 订单不是教学的布局
	@ViewInject(R.id.writeorder_noteaching)
	private LinearLayout writeorder_noteaching;

	// 订单是教学的布局
	@ViewInject(R.id.writeorder_teaching)
	private LinearLayout writeorder_teaching;

	/**
	 * Holds descriptive text (services or what the price includes), not an amount.
	 */
	@ViewInject(R.id.writeorder_price)
	private TextView writeorder_price;

	// 打球人数
	@ViewInject(R.id.writeorder_ballnum)
	private TextView writeorder_ballnum;

	@ViewInject(R.id.writeorder_name)
	private TextView writeorder_name;

	@ViewInject(R.id.writeorder_personname)
	private TextView writeorder_personname;

	/**
	 * Prefilled in getInit from the last saved order phone; getIntentData reads it back on
	 * confirm.
	 */
	@ViewInject(R.id.writeorder_persontel)
	private EditText writeorder_persontel;

	/**
	 * getIntentData parses this text back into numbers, so it must always hold an integer; getInit
	 * and the add/sub handlers keep it that way.
	 */
	@ViewInject(R.id.writeorder_num)
	private TextView writeorder_num;

	// 教学和活动订单才显示这个布局
	@ViewInject(R.id.writeorder_productStorage)
	private LinearLayout writeorder_productStorage;

	@ViewInject(R.id.writeorder_add)
	private Button writeorder_add;

	@ViewInject(R.id.ll_AddOrSub)
	private LinearLayout ll_AddOrSub;

	@ViewInject(R.id.writeorder_sub)
	private Button writeorder_sub;

	@ViewInject(R.id.writeorder_otherquestion)
	private EditText writeorder_otherquestion;

	/**
	 * moneyone and moneytwo are always set together and show the same text.
	 */
	@ViewInject(R.id.writeorder_moneyone)
	private TextView writeorder_moneyone;

	@ViewInject(R.id.writeorder_moneytwo)
	private TextView writeorder_moneytwo;

	@ViewInject(R.id.writeorder_confirm)
	private Button writeorder_confirm;

	// 教学显示
	@ViewInject(R.id.writeorder_teachingdate)
	private TextView writeorder_teachingdate;

	@ViewInject(R.id.writeorder_teachingtime)
	private TextView writeorder_teachingtime;

	@ViewInject(R.id.writeorder_teachingpractice)
	private TextView writeorder_teachingpractice;

	@ViewInject(R.id.writeorder_teachingcoacher)
	private TextView writeorder_teachingcoacher;

	@ViewInject(R.id.writeorder_priceinclude)
	private TextView writeorder_priceinclude;

	/**
	 * Label text is switched between online and front-desk wording by onCheckedChanged.
	 */
	@ViewInject(R.id.writeorder_paymoney)
	private TextView writeorder_paymoney;

	// 其他的显示
	@ViewInject(R.id.writeorder_explain)
	private TextView writeorder_explain;

	@ViewInject(R.id.writeorder_cancel)
	private TextView writeorder_cancel;

	// 支付选择的按钮
	@ViewInject(R.id.writeorder_payonline)
	private RadioButton writeorder_payonline;

	@ViewInject(R.id.writeorder_paymeet)
	private RadioButton writeorder_paymeet;

	@ViewInject(R.id.writeorder_paystle)
	private RadioGroup writeorder_paystle;

	// 从Intent读出来传给服务器的数据
	private String atCancelPolicy, atNotice, activityID, practiceNotice,
			practicePolicy, practiceId, practiceDate, practicePrice,
			practicedelay, practiceservices, courseBookingNotice,
			courseBookingPolicy, courseBookingId, courseBookingDate,
			courseBookingPrice, courseBookingservices, teachingdate, teachingtime,
			dateKey, choiceType, name, starttime, price, priceinclude,
			question, personname, tel, teachingCoacherName;

	// 存取服务器返回的订单的信息
	private List<OrderInfo> OrderList;

	/**
	 * OrderNumber and OrderTime come from the first parsed order in getOrderInfo and are passed on
	 * to success screens; OrderNumber is also the key for the teaching payment request.
	 * teachingCoacherId comes from the intent.
	 */
	private String OrderNumber, OrderTime, teachingCoacherId;

	/**
	 * datas is reused for every order and payment request and is cleared before each rebuild;
	 * datas2 carries only the token for the re-login request.
	 */
	private List<BasicNameValuePair> datas, datas2;

	private Intent intent;

	/**
	 * post sends order and payment requests; post2 sends only the token login with id 100.
	 */
	private NetWorkRequest post, post2;

	/**
	 * Party size. It starts at 1, and the add/sub buttons keep it between 1 and productStorage.
	 */
	private int numbers = 1;
	/**
	 * Unit price, parsed only for practice and courseBooking orders; those are the only kinds
	 * whose add/sub buttons stay visible, so totalprice is recomputed only for them.
	 */
	private int oneprice;
	private int totalprice;
	/**
	 * Payment choice sent as payment_type_id for non-teaching orders: 2 for the online radio, 1
	 * for front desk.
	 */
	private int typePay;
	/**
	 * Remaining capacity from the intent, 10000 when the extra is absent. It caps numbers, and an
	 * activity order is refused when it is 0 or less.
	 */
	private int productStorage;

	/**
	 * SuccessOrderActivity is started with request 0; when it returns result 1, onActivityResult
	 * closes this screen too.
	 */
	private int REQUESTCODE = 0, RESULTCODE = 1;

	@ViewInject(R.id.writeorder_paychoiceview)
	private LinearLayout writeorder_paychoiceview;

	// 支付方式选择的布局，教学时隐藏
	@ViewInject(R.id.writeorder_paychoice)
	private LinearLayout writeorder_paychoice;

	// 教学支付方式选择
	@ViewInject(R.id.writeorder_teaching_payment_view)
	private LinearLayout writeorder_teaching_payment_view;

	// 教学支付方式listview
	@ViewInject(R.id.writeorder_teaching_payment_lv)
	private CustomListView writeorder_teaching_payment_lv;

	/**
	 * After getUserInfo this may refer to Common.userInfoList itself; only the first entry's card
	 * list is read.
	 */
	private List<UserInformation> infoList;
	private TeachingPaymentTypeAdapter adapter;

	// 如果选中教学的话，并且选择了支付方式id，记住
	private String teachingPaymentId = null;

	/**
	 * Training ground name and id for teaching orders; the id is sent as golfdr_id.
	 */
	private String teachingPracticeName,teachingPracticeId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before anything else, because every later step reads or writes injected views.
		ViewUtils.inject(this);
		// Runs before getUserInfo and getInit, because both branch on the choiceType and
		// paymentType values it stores.
		getReciveData();
		getUserInfo();
		// getInit checks online payment and sets typePay to 2 after getReciveData has set them,
		// unless only front desk payment is offered. It registers the RadioGroup listener last, so
		// that initial check never reaches onCheckedChanged.
		getInit();
	}

	/**
	 * Copies all extras into fields and sets up the payment radios from paymentType. For example,
	 * "online" hides the front-desk radio, checks online and sets typePay to 2. An unknown or
	 * missing value changes neither radio.
	 */
	private void getReciveData() {
		// Created here so that onItemClick and getTyprChoiceOrder always have a list, even when
		// getUserInfo does not replace it.
		infoList = new ArrayList<UserInformation>();
		paymentType = getIntent().getStringExtra("paymentType");

		if ("both".equals(paymentType)) {
			writeorder_paymeet.setVisibility(View.VISIBLE);
			writeorder_payonline.setVisibility(View.VISIBLE);
			writeorder_payonline.setChecked(true);
			typePay = 2;
		} else if ("online".equals(paymentType)) {
			writeorder_paymeet.setVisibility(View.GONE);
			writeorder_payonline.setVisibility(View.VISIBLE);
			writeorder_payonline.setChecked(true);
			typePay = 2;
		} else if ("frontDesk".equals(paymentType)) {
			writeorder_paymeet.setVisibility(View.VISIBLE);
			writeorder_payonline.setVisibility(View.GONE);
			writeorder_paymeet.setChecked(true);
			typePay = 1;
		}
		// Hidden by default; getInit shows it again for teaching and activity orders.
		writeorder_productStorage.setVisibility(View.GONE);
		choiceType = getIntent().getStringExtra("choiceType");

		// courseBooking
		courseBookingId = getIntent().getStringExtra("courseBookingId");
		courseBookingDate = getIntent().getStringExtra("courseBookingDate");
		courseBookingPrice = getIntent().getStringExtra("courseBookingPrice");
		courseBookingNotice = getIntent().getStringExtra("courseBookingNotice");
		courseBookingPolicy = getIntent().getStringExtra("courseBookingPolicy");
		courseBookingservices = getIntent().getStringExtra(
				"courseBookingservices");

		// practice
		practiceId = getIntent().getStringExtra("practiceId");
		practiceDate = getIntent().getStringExtra("practiceDate");
		practicePrice = getIntent().getStringExtra("practicePrice");
		practicedelay = getIntent().getStringExtra("practicedelay");
		practicePolicy = getIntent().getStringExtra("practicePolicy");
		practiceNotice = getIntent().getStringExtra("practiceNotice");
		practiceservices = getIntent().getStringExtra("practiceservices");
		// A missing extra yields 10000, which in practice never limits the party size.
		productStorage = getIntent().getIntExtra("productStorage", 10000);
		// The "id" extra is the activity id sent with activity orders.
		activityID = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("name");
		starttime = getIntent().getStringExtra("date");
		priceinclude = getIntent().getStringExtra("priceinclude");
		price = getIntent().getStringExtra("price");

		atCancelPolicy = getIntent().getStringExtra("atCancelPolicy");
		atNotice = getIntent().getStringExtra("atNotice");

		// teaching
		teachingCoacherName = getIntent().getStringExtra("teachingCoacherName");
		teachingCoacherId = getIntent().getStringExtra("teachingCoacherId");
		dateKey = getIntent().getStringExtra("teachingdateKey");
		teachingdate = getIntent().getStringExtra("teachingdate");
		teachingtime = getIntent().getStringExtra("teachingtime");
		teachingPracticeName = getIntent().getStringExtra("teachingPracticeName");
		teachingPracticeId = getIntent().getStringExtra("teachingPracticeId");
	}
	
	/**
	 * Read by getReciveData to set the radios, and by getInit to decide whether online payment is
	 * forced on.
	 */
	private String paymentType;
	//获取支付方式
	public void getUserInfo() {
		if ("teaching".equals(choiceType)) {
			writeorder_teaching_payment_view.setVisibility(View.VISIBLE);
			if (Common.userInfoList != null
					&& Common.userInfoList.get(0).getUserInfo()
							.getUserCardInfos() != null
					&& !"[]".equals(Common.userInfoList.get(0).getUserInfo()
							.getUserCardInfos().toString())) {
				// The clear empties the fresh local list; after the next line, infoList points to
				// the shared cached list rather than a copy.
				infoList.clear();
				infoList = Common.userInfoList;
				if (infoList.get(0).getUserInfo().getUserCardInfos().size() > 0) {
					adapter = new TeachingPaymentTypeAdapter(infoList, activity);
					writeorder_teaching_payment_lv.setAdapter(adapter);
					writeorder_teaching_payment_lv
							.setOnItemClickListener(this);
				} 
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The tapped position indexes the first entry's card list, and that card's payment type id
		// is remembered for the teaching order. The adapter is then told which row to mark as
		// selected.
		teachingPaymentId = infoList.get(0).getUserInfo()
				.getUserCardInfos().get(arg2).getPaymentTypeId();
		Log.e(getClass().getSimpleName() + "-->onItemClick", "teachingPaymentId:" + teachingPaymentId);
		TeachingPaymentTypeAdapter adapter = (TeachingPaymentTypeAdapter) arg0
				.getAdapter();
		adapter.setSelectedPosition(arg2);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Sets the title bar, prefills name and phone from stored values, then fills the views for one
	 * of four order kinds.
	 */
	public void getInit() {
		coustom_title_centre.setText("填写订单");
		custom_title_left.setText("返回");
		coustom_title_right.setText("客服");

		// numbers is still 1 here, so the counter starts at one.
		writeorder_num.setText(numbers + "");
		writeorder_personname.setText(spo.ReadOrderUserName());
		writeorder_persontel.setText(spo.ReadOrderUserTel());

		if (!"frontDesk".equals(paymentType)) {
			writeorder_payonline.setChecked(true);
			typePay = 2;
		}

		writeorder_name.setText(name);
		if ("practice".equals(choiceType)) {
			// 打球场人数
			writeorder_layoutballnum.setVisibility(View.GONE);
			// 打球场的时间
			writeorder_time.setText(practiceDate);
			writeorder_price.setText(practiceservices);
			// 设置钱订单的价格
			oneprice = Integer.parseInt(practicePrice);
			writeorder_moneytwo.setText("￥" + practicePrice);
			writeorder_moneyone.setText("￥" + practicePrice);

			// Line breaks are removed, so the notice shows as one continuous text; the cancel
			// policy gets the same treatment.
			String ss = practiceNotice.replace("\n", "").replace("\r", "");
			writeorder_explain.setText(ss);
			writeorder_cancel.setText(practicePolicy.replace("\n", "").replace("\r", ""));
		} else if ("courseBooking".equals(choiceType)) {
			// 打球场人数
			writeorder_layoutballnum.setVisibility(View.GONE);
			// 打球场的时间
			writeorder_time.setText(courseBookingDate);
			writeorder_price.setText(courseBookingservices);
			// 设置钱订单的价格
			writeorder_moneytwo.setText("￥" + courseBookingPrice);
			writeorder_moneyone.setText("￥" + courseBookingPrice);
			// Same integer requirement as the practice price, applied to courseBookingPrice.
			oneprice = Integer.parseInt(courseBookingPrice);
			String ss = courseBookingNotice.replace("\n", "").replace("\r", "");
			writeorder_explain.setText(ss);
			writeorder_cancel.setText(courseBookingPolicy.replace("\n", "").replace("\r", ""));
		} else if ("teaching".equals(choiceType)) {
			// The teaching layout replaces the standard one, and the add/sub row is hidden, so
			// numbers stays 1.
			writeorder_teaching.setVisibility(View.VISIBLE);
			writeorder_noteaching.setVisibility(View.GONE);
			writeorder_productStorage.setVisibility(View.VISIBLE);
			ll_AddOrSub.setVisibility(View.GONE);
			writeorder_teachingdate.setText(teachingdate);
			writeorder_teachingtime.setText(teachingtime);
			Log.e(getClass().getSimpleName(), "teachingdate:"+teachingdate + 
					",teachingtime:" + teachingtime);
			writeorder_teachingpractice.setText(teachingPracticeName);
			writeorder_teachingcoacher.setText(teachingCoacherName);
			writeorder_priceinclude.setText("课程内容：");
			writeorder_moneyone.setText("1课时");
			writeorder_moneytwo.setText("1课时");

			// Teaching orders pay with a card chosen from the list, so the online/front-desk
			// radios are hidden.
			writeorder_paychoice.setVisibility(View.GONE);
		} else {
			// Any other choiceType, including null, is an activity order. Its quantity controls
			// are hidden one by one, so numbers stays 1 and oneprice stays 0.
			writeorder_productStorage.setVisibility(View.VISIBLE);
			writeorder_add.setVisibility(View.GONE);
			writeorder_num.setVisibility(View.GONE);
			writeorder_sub.setVisibility(View.GONE);

			writeorder_layoutballnum.setVisibility(View.GONE);
			writeorder_price.setText(priceinclude);
			// 活动的时间
			writeorder_time.setText(starttime);
			// 设置钱订单的价格
			writeorder_moneytwo.setText("￥" + price);
			writeorder_moneyone.setText("￥" + price);

			String ss = atNotice.replace("\n", "").replace("\r", "");
			writeorder_explain.setText(ss);
			writeorder_cancel.setText(atCancelPolicy.replace("\n", "").replace("\r", ""));

		}
		
		
		// 初始化list
		OrderList = new ArrayList<OrderInfo>();

		// 判断是线下支付还是线上支付
		writeorder_paystle.setOnCheckedChangeListener(this);

		// 初始化集合
		datas = new ArrayList<BasicNameValuePair>();
	}

	/**
	 * Back button in the title bar; closes the screen without submitting.
	 */
	@OnClick(R.id.custom_title_left)
	public void onClick(View view) {
		finish();
	}

	@OnClick(R.id.coustom_title_right)
	public void onClickService(View view) {
		// Opens the customer service dialog, passing an empty "tel" argument.
		TelDialog t = new TelDialog();
		Bundle bundel = new Bundle();
		bundel.putString("tel", "");
		t.show(getSupportFragmentManager(), "t");
		t.setArguments(bundel);
	}

	/**
	 * Increments the party size unless it already equals productStorage. For example, with
	 * oneprice 80 and numbers 2, a tap makes numbers 3 and shows ￥240 in both money views. At the
	 * cap, the add button turns grey and nothing else changes.
	 */
	@OnClick(R.id.writeorder_add)
	public void onClickAdd(View view) {
		// 打球人数等于库存时不能再加一
		if (productStorage == numbers) {
			Toast.makeText(activity, "打球人数已满", Toast.LENGTH_SHORT).show();
			writeorder_add.setBackgroundResource(R.color.custom_grey);
		} else {
			// A successful add re-enables the look of the sub button, which may have been greyed
			// at 1.
			writeorder_sub.setBackgroundResource(R.drawable.btn_selecter_greenorange);
			numbers++;
			totalprice = numbers * oneprice;
			writeorder_moneytwo.setText("￥" + totalprice);
			writeorder_moneyone.setText("￥" + totalprice);
			writeorder_num.setText(numbers + "");
		}
	}

	/**
	 * Decrements down to a minimum of 1. For example, 3 people at 80 becomes 2 and shows ￥160. At
	 * 1, the sub button turns grey and a toast is shown.
	 */
	@OnClick(R.id.writeorder_sub)
	public void onClickSub(View view) {
		if (numbers > 1) {
			writeorder_add.setBackgroundResource(R.drawable.btn_selecter_greenorange);
			numbers--;
			writeorder_num.setText(numbers + "");
			totalprice = numbers * oneprice;
			writeorder_moneytwo.setText("￥" + totalprice);
			writeorder_moneyone.setText("￥" + totalprice);
		} else {
			writeorder_sub.setBackgroundResource(R.color.custom_grey);
			Toast.makeText(this, "打球人数最少为一人", Toast.LENGTH_SHORT).show();
		}
	}

	// 设置支付的方式
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Keeps typePay in step with the checked radio and relabels the amount; any other id is
		// ignored.
		switch (checkedId) {
		case R.id.writeorder_payonline:
			writeorder_paymoney.setText("在线支付：");
			typePay = 2;
			break;
		case R.id.writeorder_paymeet:
			writeorder_paymoney.setText("前台现付：");
			typePay = 1;
			break;
		default:
			break;
		}

	}

	// 打球人的姓名不用改。
	@OnClick(R.id.writeorder_name)
	public void onClickName(View view) {
	}

	// 确认按钮，提交相应的数据到服务器
	@OnClick(R.id.writeorder_confirm)
	public void onClickConfirm(View view) {
		// Rebuilds the form values on each tap. Checks run in order: name not empty, phone
		// accepted by JudgeTelUtils, then a stored token; only then is the order sent.
		datas.clear();
		getIntentData();
		if ("".equals(personname)) {
			Toast.makeText(activity, "请输入打球人姓名", Toast.LENGTH_SHORT).show();
		} else if (JudgeTelUtils.getJudge(tel)) {
			// An empty stored token means no login; the login screen opens and nothing is
			// submitted.
			if ("".equals(spo.ReadToken())) {
				Toast.makeText(activity, "请登录", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				// 把所有的数据提交到服务器
				getTyprChoiceOrder();
			}
		} else {
			Toast.makeText(activity, "手机号码有误，请检查", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Saves name and phone for prefilling next time, then builds the form for the current kind and
	 * posts it. The request id passed to NetWorkRequest decides how getOrderInfo handles the
	 * reply. This method is also called again after a successful token re-login.
	 */
	public void getTyprChoiceOrder() {
		spo.SaveOrderUserName(personname);
		spo.SaveOrderUserTel(tel);
		if (choiceType == null) {
			Log.e(getClass().getSimpleName(), "活动");
		} else {
			Log.e(getClass().getSimpleName(), choiceType);
		}

		// 判断选择的类型,教学类型下单，逻辑不同
		// 练习场下单
		if ("practice".equals(choiceType)) {
			// Practice order, request id 1; numbers is the confirmed party size, and delay comes
			// from the intent.
			datas.clear();
			datas.add(new BasicNameValuePair("golfdr_id",
					practiceId));
			datas.add(new BasicNameValuePair("teetime",
					practiceDate));
			datas.add(new BasicNameValuePair("phone",
					tel));
			datas.add(new BasicNameValuePair(
					"people_number", numbers+""));
			datas.add(new BasicNameValuePair(
					"people_names", personname));
			datas.add(new BasicNameValuePair("price",
					practicePrice));
			datas.add(new BasicNameValuePair("remark",
					question));
			datas.add(new BasicNameValuePair(
					"payment_type_id", typePay+""));
			datas.add(new BasicNameValuePair(
					"is_holiday_price", "1"));
			datas.add(new BasicNameValuePair("delay",
					practicedelay));
			
			Log.e(getClass().getSimpleName(), datas.toString());
			
			// 提交到服务器
			post = new NetWorkRequest(activity, datas,Connector.PATH_PRACTICEORDER,
					1);
			// The post runs asynchronously, and the reply arrives in getActivityHttpsString with
			// id 1.
			post.PostActivityAsyncTask();
		} 
		
		// 球场订球
		else if ("courseBooking".equals(choiceType)) {
			// Course booking, request id 2. Unlike practice, delay is sent as a fixed "1".
			datas.clear();
			datas.add(new BasicNameValuePair("golf_course_id",
					courseBookingId));
			datas.add(new BasicNameValuePair(
					"teetime", courseBookingDate));
			datas.add(new BasicNameValuePair("phone",
					tel));
			datas.add(new BasicNameValuePair(
					"people_number", numbers+""));
			datas.add(new BasicNameValuePair(
					"people_names", personname));
			datas.add(new BasicNameValuePair("price",
					courseBookingPrice));
			datas.add(new BasicNameValuePair("remark",
					question));
			datas.add(new BasicNameValuePair(
					"payment_type_id", typePay+""));
			datas.add(new BasicNameValuePair(
					"is_holiday_price", "1"));
			datas.add(new BasicNameValuePair("delay", "1"));
			
			// 提交到服务器
			post = new NetWorkRequest(activity, datas,Connector.PATH_BALLORDER,
					2);
			post.PostActivityAsyncTask();
		} 
		
		// 教学订单提交服务器逻辑
		else if ("teaching".equals(choiceType)) {
			// 当用户没有选择支付方式时，用第一个支付类型
			if (teachingPaymentId == null && infoList.size() > 0 && 
					infoList.get(0).getUserInfo().getUserCardInfos().size() > 0){
				// When no card was tapped, the first card's payment type is used. With no cards at
				// all, teachingPaymentId stays null.
				teachingPaymentId = infoList.get(0).getUserInfo()
						.getUserCardInfos().get(0).getPaymentTypeId();
			}
			L.e("teaching-->teachingPaymentId", teachingPaymentId);
			// Teaching orders send coach, ground, card payment type and the time key; they send no
			// people count or price.
			datas.clear();
			datas.add(new BasicNameValuePair(
					"coach_id", teachingCoacherId));
			datas.add(new BasicNameValuePair(
					"golfdr_id", teachingPracticeId));
			datas.add(new BasicNameValuePair(
					"payment_type_id", teachingPaymentId));
			datas.add(new BasicNameValuePair(
					"remark", question));
			datas.add(new BasicNameValuePair(
					"people_name", personname));
			datas.add(new BasicNameValuePair("phone", 
					tel));
			datas.add(new BasicNameValuePair(
					"tee_time",dateKey));
			// 提交到服务器
			Log.e(getClass().getSimpleName(), "生成教学订单：" + datas.toString());
			post = new NetWorkRequest(activity,datas,
					Connector.PATH_ORDERTEACHING, 3);
			post.PostActivityAsyncTask();
		} else {
			// 库存为0提示报名人数已满
			if (productStorage <= 0) {
				// The activity order is refused locally; no request is sent.
				Toast.makeText(activity, "报名人数已满", Toast.LENGTH_SHORT).show();
			} else { 
				// 整理提交到服务器的数据
				datas.clear();
				// Activity order, request id 0; it sends the intent price and the chosen typePay.
				datas.add(new BasicNameValuePair("activity_id",
						activityID));
				datas.add(new BasicNameValuePair("phone", 
						tel));
				datas.add(new BasicNameValuePair("people_name",
						personname));
				datas.add(new BasicNameValuePair("remark",
						question));
				datas.add(new BasicNameValuePair("price", price));
				datas.add(new BasicNameValuePair("payment_type_id",
						typePay+""));
				// 提交数据
				post = new NetWorkRequest(activity, datas,
						Connector.PATH_ACTIVITYORDER, 0);
				post.PostActivityAsyncTask();
				Log.e(getClass().getSimpleName()+"-->进行活动下单", "向服务器请求活动下单");
			}
		}
	}

	@Override
	public void getActivityHttpsString(String stringRequest, int id) {
		// 使用log函数打印来自服务器的返回值
		Log.e(getClass().getSimpleName(), stringRequest);
		// 判断服务器之后给予响应
		if (stringRequest != null && !stringRequest.equals("")) {
			// 是否有error异常信息
			boolean isHasError = ErrorUtils.containsString(stringRequest,
					"error");
			if (isHasError) {
				List<RegisterLoginError> errorList = new ArrayList<RegisterLoginError>();
				errorList.clear();
				errorList.addAll(JsonAnalysis
						.JSONRegisterLoginError(stringRequest));

				// 判断error异常信息
				String e = errorList.get(0).getError().toString();
				ErrorUtils.LoginResgisterError(activity, e);
				// The error value must be numeric, since parseInt throws otherwise.
				int es = Integer.parseInt(errorList.get(0).getError());
				// For 603 and 604, a stored token is sent to the login endpoint as request 100. A
				// successful reply there resubmits the order through getTyprChoiceOrder. Without a
				// token, or when request 100 itself fails, the login screen opens instead.
				if (es == 604 || es == 603) {
					// 重新登录
					if (id != 100 && !"".equals(spo.ReadToken())) {
						datas2 = new ArrayList<BasicNameValuePair>();
						datas2.add(new BasicNameValuePair(
								"token", spo.ReadToken()));
						post2 = new NetWorkRequest(activity, datas2,
								Connector.PATH_LOGIN, 100);
						post2.PostActivityAsyncTask();
					} else {
						// Reached when there is no stored token, or when the failing request was
						// the token login itself.
						intent = new Intent(this, LoginActivity.class);
						intent.putExtra("use", "true");
						startActivity(intent);
					}
				} else {
					// 名额已满
					if (es == 317) {
						// Code 317 only shows a toast; the user stays on this screen.
						Toast.makeText(activity, "名额已满", Toast.LENGTH_SHORT)
								.show();
					} else if (es == 308) {
						// Code 308 goes to the main screen with the same "Paysuccess" extra that
						// onClikHint uses.
						Intent intent = new Intent(this, MainActivity.class);
						intent.putExtra("where", "Paysuccess");
						startActivity(intent);
					} else if (id == 4 && es == 414) {
						// 金额不足
						startActivity(new Intent(this, RechargeActivity.class));
					} else if (id == 4 && es == 416) {
						// 会员卡锁定,跳转会员卡激活页面
						Intent intent = new Intent(this, CardActivateActivity.class);
						intent.putExtra("use", "use");
						startActivity(intent);
					}
				}
			} else {
				// 获取订单信息
				getOrderInfo(stringRequest, id);
			}
		}
	}

	/**
	 * Parses the body as order info and takes the first order's number and time before the switch,
	 * so the parsed list must not be empty. Each order kind, 0 to 3, announces the new order with
	 * sendBroadCastForSubmit after its own handling.
	 */
	public void getOrderInfo(String stringRequest, int id) {
		OrderList.clear();
		OrderList.addAll(JsonAnalysis
				.JSONAcitivityOrderSuccess(stringRequest));
				OrderNumber = OrderList.get(0).getOrderNumber();
				  
				OrderTime = OrderList.get(0).getOrderTime();
			
				switch (id) {
				// 活动下单成功
				case 0:
					L.e(getClass().getSimpleName()+"-->活动下单成功", stringRequest);
					// An activity order continues in PayChoiceActivity.
					getSuccessActivity(stringRequest);
					sendBroadCastForSubmit();
					break;
					// 练习场下单成功
				case 1:
					getSuccessPractice(stringRequest);
					sendBroadCastForSubmit();
					break;
					// 球场订球成功
				case 2:
					getSuccessCourseBooking(stringRequest);
					sendBroadCastForSubmit();
					break;
					// 教学预约成功
				case 3:
					L.e(getClass().getSimpleName()+"-->预约教学下单成功", stringRequest);
					// A teaching order is not finished here: its payment request is sent next,
					// with id 4.
					getSuccessTeachingAppoint(stringRequest);
					sendBroadCastForSubmit();
					break;
					// 订单付款信息
				case 4:
					//当返回的结果包含error信息以后，就进行以下判断
					 if (ErrorUtils.containsString(stringRequest,
								"error")) {
						List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
						errors.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
						String error = errors.get(0).getError().toString();
						ErrorUtils.LoginResgisterError(activity, error);
						//金额不足
						if("414".equals(error)){
							Intent intent = new Intent(this,RechargeActivity.class);
							startActivity(intent);
						}else if("416".equals(error)){
							//会员卡锁定,跳转会员卡激活页面
							Intent intent = new Intent(this,CardActivateActivity.class);
							intent.putExtra("use", "use");
							startActivity(intent);
						}
					} else {
						// Payment succeeded. Dismissing the dialog calls onClikHint through
						// HintCallback.
						HintDialog h = HintDialog.newInstance("message", "支付成功");
							h.show(getSupportFragmentManager(), "h");
							L.e("测试", "HintBlockDialog 是否阻塞");
					}
					break;
				case 100:
					if (stringRequest != null && !stringRequest.equals("")) {
						// 是否有error异常信息
						boolean isHasError = ErrorUtils.containsString(stringRequest,
								"error");
						if (isHasError == true) {
							List<RegisterLoginError> errorList = new ArrayList<RegisterLoginError>();
							errorList.clear();
							errorList.addAll(JsonAnalysis
									.JSONRegisterLoginError(stringRequest));

							// 判断error异常信息
							String e = errorList.get(0).getError().toString();
							int es = Integer.parseInt(e);
							if (es == 603
									|| es == 604) {
								intent = new Intent(this, LoginActivity.class);
								intent.putExtra("use", "true");
								startActivity(intent);
								startActivity(new Intent(this, LoginActivity.class));
							}
						} else {
							// Token login succeeded; the order is rebuilt from the fields of the
							// last confirm and sent again.
							getTyprChoiceOrder();
						}
					} else {
						// Empty reply to the login request.
						Toast.makeText(activity, "未能获取数据", Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
				}

	}

	/**
	 * Pays for a just-created teaching order, using the OrderNumber that getOrderInfo stored, with
	 * a fixed price of "1" and the chosen card type, or "7" when none is set. The reply returns
	 * with id 4.
	 */
	public void getSuccessTeachingAppoint(String stringRequest) {
		datas.clear();
		datas.add(new BasicNameValuePair(
				"price", "1"));
		if(teachingPaymentId==null){
			datas.add(new BasicNameValuePair(
					"payment_type_id",
					"7"));
		}else{
			datas.add(new BasicNameValuePair(
					"payment_type_id",
					teachingPaymentId));
		}
		
		datas.add(new BasicNameValuePair(
				"order_number", OrderNumber));
		post = new NetWorkRequest(activity, datas,
				Connector.PATH_PAYORDERTEACHING, 4);
		post.PostActivityAsyncTask();
	}

	// 订球成功处理函数
	public void getSuccessCourseBooking(String stringRequest) {
		// 跳转页面
		intent = new Intent(this, SuccessOrderActivity.class);
		intent.putExtra("coursebookingPayInfo", stringRequest);
		intent.putExtra("orderType", "courseBooking");
		intent.putExtra("name", name);
		intent.putExtra("starttime", courseBookingDate);
		intent.putExtra("personname", personname);
		intent.putExtra("tel", tel);
		intent.putExtra("price", courseBookingPrice);
		intent.putExtra("numbers", numbers+"");
		intent.putExtra("question", question);
		intent.putExtra("OrderNumber", OrderNumber);
		intent.putExtra("OrderTime", OrderTime);
		intent.putExtra("type", typePay+"");
		startActivityForResult(intent,REQUESTCODE);
	}

	// 练习场下单成功
	public void getSuccessPractice(String stringRequest) {
		// 跳转页面
		intent = new Intent(this, SuccessOrderActivity.class);
		intent.putExtra("practicePayInfo", stringRequest);
		intent.putExtra("orderType", "practice");
		intent.putExtra("name", name);
		intent.putExtra("starttime", practiceDate);
		intent.putExtra("personname", personname);
		intent.putExtra("tel", tel);
		intent.putExtra("price", practicePrice);
		intent.putExtra("numbers", numbers+"");
		intent.putExtra("question", question);
		intent.putExtra("OrderNumber", OrderNumber);
		intent.putExtra("OrderTime", OrderTime);
		intent.putExtra("type", typePay+"");
		startActivityForResult(intent,REQUESTCODE);
	}

	// 活动下单成功
	public void getSuccessActivity(String stringRequest) {
		// 跳转页面
		intent = new Intent(this, PayChoiceActivity.class);
		intent.putExtra("orderType", 2);
		intent.putExtra("storePayInfo", stringRequest);
		intent.putExtra("price", price);
		startActivity(intent);
	}
	
	

	/**
	 * Copies the form into fields used by the order builders and success screens; numbers is
	 * re-read from the counter text.
	 */
	private void getIntentData() {
		personname = writeorder_personname.getText().toString();
		tel = writeorder_persontel.getText().toString();
		question = writeorder_otherquestion.getText().toString();
		numbers = Integer.parseInt(writeorder_num.getText().toString());
	}

	@Override
	public void onClikHint() {
		// 订单支付成功，教学服务停止
		if (Common.intentTeachingService != null && JudgeServiceRunning.isServiceWork(
				activity, "com.dorrerix.golf.service.TeachingService")) {
			stopService(Common.intentTeachingService);
		}
		sendBroadcast(new Intent("com.dorrerix.golf.activity.PayChoiceActivity.paySuccess"));
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("where", "Paysuccess");
		startActivity(intent);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the success-screen request with result 1 closes this screen; other results leave it
		// open.
		if(requestCode == REQUESTCODE && resultCode == RESULTCODE){
			finish();
		}
	}
	
	//给订单页发送广播
	public void sendBroadCastForSubmit(){
		// Tells the order list or details screens that an order was submitted; it is sent after
		// each successful order of kinds 0 to 3.
		sendBroadcast(new Intent("com.dorrerix.golf.activity.OrderInfoDetails.submitOrder"));
		Log.e(getClass().getSimpleName()+"-->MyBroadcastReceiver","提交订单成功，发送广播");
	}
}
