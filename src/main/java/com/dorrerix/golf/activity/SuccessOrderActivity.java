/*
 * Shows the confirmation screen after an order is placed. onCreate injects the views, copies the
 * caller's string extras into fields, and then fills the summary in one of two layouts chosen by
 * orderType. The pay button forwards teaching and activity orders to PayChoiceActivity with their
 * payment extras. The left title button returns result code 1 to the caller, and the right one
 * opens a phone dialog. The extras are read once in onCreate, and every view must be injected
 * before any of them is touched.
 */
package com.dorrerix.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.dialogs.TelDialog;

/**
 * 下单成功页面
 * 
 */
@ContentView(R.layout.activity_successorder)
public class SuccessOrderActivity extends BaseStatisticsFragmentActivity {
	/**
	 * 下单成功页面activity处理逻辑： 1、展示下单成功的相关信息并在此页面选择支付方式，进入下一个页面
	 * 
	 * 页面传值（从上一个页面过来的） 1、主题活动的参数：orderType,activityInfo 2、教学预约的参数:
	 * orderType,teachingCouseId,name
	 * ,starttime,personname,tel,question,teachingPaymentId, , teachingPayInfo 3、练习场的参数：
	 * orderType,name
	 * ,OrderTime,personname,numbers,tel,question,OrderNumber,practicePayInfo
	 * 4、练习场的教学预约参数：
	 * orderType,name,starttime,personname,tel,question,coursebookingPayInfo
	 */

	// 标题处理
	@ViewInject(R.id.coustom_title_centre)// centre
	private TextView coustom_title_centre;
	@ViewInject(R.id.custom_title_left)// left
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_right)// right
	private TextView coustom_title_right;

	// 成功下单页面的数据
	@ViewInject(R.id.successorder_addressname)
	private TextView successorder_addressname;// 预订地址名称
	@ViewInject(R.id.successorder_time)
	private TextView successorder_time;// 预订时间
	@ViewInject(R.id.successorder_personname)
	private TextView successorder_personname;// 预订人姓名
	@ViewInject(R.id.successorder_personnum)
	private TextView successorder_personnum;// 预订人数
	@ViewInject(R.id.successorder_persontel)
	private TextView successorder_persontel;// 预订人电话
	@ViewInject(R.id.successorder_otherquestion)
	private TextView successorder_otherquestion;// 其他需求

	@ViewInject(R.id.successorder_courseTitle)
	private TextView successorder_courseTitle;// 课程包主题
	@ViewInject(R.id.successorder_layout_courseTitle)
	private LinearLayout successorder_layout_courseTitle;// 课程包主题布局
	@ViewInject(R.id.successorder_coacher)
	private TextView successorder_coacher;// 教练名字
	@ViewInject(R.id.successorder_layout_coacher)
	private LinearLayout successorder_layout_coacher;// 教练名字布局
	@ViewInject(R.id.successorder_courseContent)
	private TextView successorder_courseContent;// 课程包内容
	@ViewInject(R.id.successorder_layout_courseContent)
	private LinearLayout successorder_layout_courseContent;// 课程包内容布局

	@ViewInject(R.id.successorder_layout_personnum)
	private LinearLayout successorder_layout_personnum;// 预订人数布局

	@ViewInject(R.id.successorder_pay)
	private Button successorder_pay;// 去支付

	// 页面记值相关的参数
	private Intent intent;
	/**
	 * Sent back through setResult by the title's left button, so the caller's onActivityResult
	 * sees 1 when the user leaves this way; nothing in this class changes it.
	 */
	private int RESULTCODE = 1;// 返回结果的编码
	private String orderType;// 订单的类别
	private String name;// 练习场的名称
	private String price;// 活动或课程包的单价
	private String OrderTime;// 预约时间
	private String numbers;// 预订人数
	private String OrderNumber;// 预约成功后的订单号
	private String starttime;// 教学预约开始时间
	private String personname;// 预约人姓名
	private String tel;// 预约人电话
	private String question;// 备注信息
	private String teachingPaymentId;// 教学预约支付ID
	private String teachingPayInfo;// 教学预约的金额
	private String practicePayInfo;// 练习场老版本预约金额
	private String activityInfo;// 主题活动的金额
	private String coursebookingPayInfo;// 老版本课程包预约金额
	private String teachingCouseId;// 教学预约套餐id
	private String teachingCourseContent;// 教学预约套餐内容
	private String teachingCouseTitle;// 教学预约套餐主题
	private String coacher;// 课程包预约教练
	/**
	 * Only the exact string "1" switches the pay button to the front-desk state; null or any other
	 * value leaves the button as the layout defines it.
	 */
	private String type;//type==1，代表需要前台支付。

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before getReciveData and getView, because both dereference injected views; the
		// injection also registers the @OnClick handlers below.
		ViewUtils.inject(this);
		// Reading runs before display because getView only copies these fields into the views.
		getReciveData();
		getView();
	}

	/**
	 * 获取上一个页面传过来的数据
	 */
	public void getReciveData() {
		// 订单基本参数
		orderType = getIntent().getStringExtra("orderType");
		// 具体支付项目参数传值对象
		teachingPayInfo = getIntent().getStringExtra("teachingPayInfo");
		practicePayInfo = getIntent().getStringExtra("practicePayInfo");
		activityInfo = getIntent().getStringExtra("activityInfo");
		coursebookingPayInfo = getIntent().getStringExtra(
				"coursebookingPayInfo");
		// 教学预约参数
		teachingPaymentId = getIntent().getStringExtra("teachingPaymentId");
		teachingCouseId = getIntent().getStringExtra("teachingCouseId");
		teachingCourseContent=getIntent().getStringExtra("teachingCourseContent");
		teachingCouseTitle=getIntent().getStringExtra("teachingCouseTitle");
		price = getIntent().getStringExtra("price");
		// 三类页面公用的数据
		name = getIntent().getStringExtra("name");
		starttime = getIntent().getStringExtra("starttime");
		personname = getIntent().getStringExtra("personname");
		tel = getIntent().getStringExtra("tel");
		question = getIntent().getStringExtra("question");
		numbers = getIntent().getStringExtra("numbers");
		OrderTime = getIntent().getStringExtra("OrderTime");
		OrderNumber = getIntent().getStringExtra("OrderNumber");
		coacher = getIntent().getStringExtra("coacher");
		type=getIntent().getStringExtra("type");
		if("1".equals(type)){//只有，这个参数=1时，才需要到前台支付。
			// This runs after ViewUtils.inject has attached the click listener. On Android,
			// attaching a click listener makes a view clickable again, so this order is what keeps
			// the button disabled. The grey background and new label mark an order that is paid at
			// the desk rather than through onClickPay.
			successorder_pay.setClickable(false);
			successorder_pay.setText("到前台付款");
			successorder_pay.setBackgroundResource(R.color.custom_grey);//设置为灰底
		}
	}

	/**
	 * 界面显示
	 */
	public void getView() {
		// A "teaching" order shows the coach row and hides the headcount, course title and course
		// content rows, yet still sets the title and content text. Any other orderType, including
		// null, takes the else branch, which fills the headcount and leaves the coach row
		// untouched.
		if ("teaching".equals(orderType)) {// 是否为课程包预约
			successorder_layout_coacher.setVisibility(View.VISIBLE);
			successorder_layout_personnum.setVisibility(View.GONE);
			successorder_layout_courseTitle.setVisibility(View.GONE);
			successorder_layout_courseContent.setVisibility(View.GONE);

			coustom_title_centre.setText("下单成功");
			custom_title_left.setText("返回");
			coustom_title_right.setText("客服");

			successorder_addressname.setText(name);
			successorder_coacher.setText(coacher);
			successorder_time.setText(starttime);
			successorder_personname.setText(personname);
			successorder_persontel.setText(tel);
			successorder_courseTitle.setText(teachingCouseTitle);
			successorder_courseContent.setText(teachingCourseContent);
			successorder_otherquestion.setText(question);
		} else {
			coustom_title_centre.setText("下单成功");
			custom_title_left.setText("返回");
			coustom_title_right.setText("客服");

			successorder_addressname.setText(name);
			successorder_time.setText(starttime);
			successorder_personname.setText(personname);
			// Appends the people suffix to the raw extra; without a numbers extra, string
			// concatenation produces the text "null人".
			successorder_personnum.setText(numbers + "人");
			successorder_persontel.setText(tel);
			successorder_otherquestion.setText(question);
		}
	}

	/**
	 * 点击去支付
	 * 
	 * @param v
	 */
	@OnClick(R.id.successorder_pay)
	public void onClickPay(View v) {
		// The two checks compare against different literals, so at most one of them runs, and any
		// other orderType makes the click do nothing. The incoming orderType is a string while the
		// outgoing one is an int: 0 for teaching, 1 for activity.
		if ("teaching".equals(orderType)) {
			intent = new Intent(this, PayChoiceActivity.class);
			intent.putExtra("orderType", 0);
			intent.putExtra("teachingPaymentId",teachingPaymentId);
			intent.putExtra("storePayInfo",teachingPayInfo);
			// Teaching orders always pass the fixed label "1课时" as price, not the price extra
			// received from the caller.
			intent.putExtra("price", "1课时");
			startActivity(intent);
		}
		if ("activity".equals(orderType)) {
			intent = new Intent(this, PayChoiceActivity.class);
			intent.putExtra("orderType", 1);
			intent.putExtra("storePayInfo",activityInfo);
			// Activity orders forward the received price extra unchanged, which is null if the
			// caller supplied none.
			intent.putExtra("price", price);
			startActivity(intent);
		}

	}

	/**
	 * 点击左上角返回
	 * 
	 * @param v
	 */
	@OnClick(R.id.custom_title_left)
	public void onClick(View v) {
		Intent intent = new Intent();
		// The result intent carries no extras; only the code reaches the caller.
		setResult(RESULTCODE, intent);
		finish();
	}

	// 拨打客服电话
	@OnClick(R.id.coustom_title_right)
	public void onClickService(View v) {
		// The dialog gets its number through the "tel" argument and is shown under the fragment
		// tag "t" in the support fragment manager.
		TelDialog t = new TelDialog();
		Bundle bundle = new Bundle();
		bundle.putString("tel", "");
		t.setArguments(bundle);
		t.show(getSupportFragmentManager(), "t");
	}

}
