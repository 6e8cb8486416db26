/*
 * Shows a teaching order passed in through the launching Intent and collects an evaluation of it:
 * a three-way coach grade from a radio group, four star ratings and two free-text notes. The radio
 * and rating listeners keep the grade and rating strings current as the user edits. The confirm
 * handler checks that each rating was set, builds a five-field form and posts it with request id
 * 0. A reply containing "evaluationId" marks the order evaluated, and acknowledging the hint
 * dialog then broadcasts the cancelOrder action and closes the screen.
 */
package com.dorrerix.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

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

@ContentView(R.layout.activity_evluateteaching)
public class EvaluateTeachingActivity extends BaseStatisticsActivity implements
		RadioGroup.OnCheckedChangeListener, RatingBar.OnRatingBarChangeListener,
		NetWorkRequest.HttpsActivityCallBack, HintDialog.HintCallback {
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;

	@ViewInject(R.id.teachingorder_golfname)
	private TextView teachingorder_golfname;
	@ViewInject(R.id.teachingorder_personname)
	private TextView teachingorder_personname;
	@ViewInject(R.id.teachingorder_date)
	private TextView teachingorder_date;
	@ViewInject(R.id.teachingorder_time)
	private TextView teachingorder_time;
	@ViewInject(R.id.teachingorder_personnumber)
	private TextView teachingorder_personnumber;
	@ViewInject(R.id.teachingorder_classnumber)
	private TextView teachingorder_classnumber;
	@ViewInject(R.id.teachingorder_studycontent)
	private TextView teachingorder_studycontent;
	@ViewInject(R.id.teachingorder_paystyle)
	private TextView teachingorder_paystyle;
	@ViewInject(R.id.teachingorder_paystate)
	private TextView teachingorder_paystate;
	// 教学评价控件
	@ViewInject(R.id.evluateteaching_group)
	private RadioGroup evluateteaching_group;
	@ViewInject(R.id.evluateteaching_rbn_good)
	private RadioButton evluateteaching_rbn_good;
	@ViewInject(R.id.evluateteaching_rbn_nomal)
	private RadioButton evluateteaching_rbn_nomal;
	@ViewInject(R.id.evluateteaching_rbn_bad)
	private RadioButton evluateteaching_rbn_bad;
	@ViewInject(R.id.evluateteaching_coacherother)
	private EditText evluateteaching_coacherother;
	@ViewInject(R.id.evluateteaching_one)
	private RatingBar evluateteaching_one;
	@ViewInject(R.id.evluateteaching_two)
	private RatingBar evluateteaching_two;
	@ViewInject(R.id.evluateteaching_three)
	private RatingBar evluateteaching_three;
	@ViewInject(R.id.evluateteaching_four)
	private RatingBar evluateteaching_four;
	@ViewInject(R.id.evluateteaching_praticecontent)
	private EditText evluateteaching_praticecontent;
	@ViewInject(R.id.evluateteaching_confirm)
	private Button evluateteaching_confirm;

	/**
	 * Starts at "2" to match the normal button that onCreate checks before attaching the listener,
	 * since that initial check never reaches onCheckedChanged.
	 */
	private String score_coacher = "2";
	private String evaluate_coacher = "";
	private String evaluate_practice = "";
	/**
	 * Each of the four stays empty until its rating bar reports a change, and onClickConfirm
	 * refuses to submit while any of them is empty.
	 */
	private String practice_one = "";
	private String practice_two = "";
	private String practice_three = "";
	private String practice_four = "";
	private NetWorkRequest post = null;
	private List<BasicNameValuePair> datas = null;
	private String coachName;
	private String fieldName;
	private String orderNumber;
	private String peopleNumer;
	private String price;
	private String courseContent;
	private String teeTime;
	/**
	 * Set only by a reply containing "evaluationId"; it blocks a second submission and gates the
	 * close in onClikHint.
	 */
	private boolean isEvaluate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(activity);
		isEvaluate = false;
		custom_title_left.setText("返回");
		coustom_title_centre.setText("教学评价服务");
		coustom_title_right.setVisibility(View.GONE);
		teachingorder_paystate.setVisibility(View.GONE);

		datas = new ArrayList<BasicNameValuePair>();
		// Checked before the listener is registered, so score_coacher keeps its field default
		// here.
		evluateteaching_rbn_nomal.setChecked(true);
		evluateteaching_group.setOnCheckedChangeListener(this);

		evluateteaching_one.setOnRatingBarChangeListener(this);
		evluateteaching_two.setOnRatingBarChangeListener(this);
		evluateteaching_three.setOnRatingBarChangeListener(this);
		evluateteaching_four.setOnRatingBarChangeListener(this);
		// 获取数据填值
		coachName = getIntent().getStringExtra("coachName");
		fieldName = getIntent().getStringExtra("fieldName");
		orderNumber = getIntent().getStringExtra("orderNumber");
		peopleNumer = getIntent().getStringExtra("peopleNumer");
		price = getIntent().getStringExtra("price");
		courseContent = getIntent().getStringExtra("courseContent");
		teeTime = getIntent().getStringExtra("teeTime");
		teachingorder_golfname.setText(fieldName);
		teachingorder_personname.setText(coachName);
		teachingorder_date.setText(teeTime);
		teachingorder_time.setVisibility(View.GONE);
		teachingorder_personnumber.setText(peopleNumer);
		// A price of "0" shows a fixed one-lesson label in the class-count field; any other value,
		// including null, is shown as it stands.
		if ("0".equals(price)) {
			teachingorder_classnumber.setText("1课时");
		} else {
			teachingorder_classnumber.setText(price);
		}
		teachingorder_studycontent.setText(courseContent);
		teachingorder_paystate.setVisibility(View.GONE);

		getEvaluate();
	}

	/**
	 * 获取用户编辑内容
	 */
	private void getEvaluate() {
		// onClickConfirm reads both notes again just before building the form, so this call in
		// onCreate only captures the fields' initial text.
		evaluate_coacher = evluateteaching_coacherother.getText().toString();
		evaluate_practice = evluateteaching_praticecontent.getText().toString();
	}

	@OnClick({ R.id.custom_title_left })
	public void onClick(View v) {
		finish();
	}

	/**
	 * 教学评价提交服务器
	 * 
	 * @param v
	 */
	@OnClick({ R.id.evluateteaching_confirm })
	public void onClickConfirm(View v) {
		if (isEvaluate) {
			Toast.makeText(activity, "已经评价", Toast.LENGTH_SHORT).show();
			return;
		}
		// 判断是否填写相关项目
		if ("0".equals(score_coacher)) {
			Toast.makeText(activity, "请对教练进行评分", Toast.LENGTH_SHORT).show();

		} else if ("".equals(practice_one)) {
			Toast.makeText(activity, "请对场地设计进行评分", Toast.LENGTH_SHORT).show();
		} else if ("".equals(practice_two)) {
			Toast.makeText(activity, "请对场地设施进行评分", Toast.LENGTH_SHORT).show();
		} else if ("".equals(practice_three)) {
			Toast.makeText(activity, "请对场地服务进行评分", Toast.LENGTH_SHORT).show();
		} else if ("".equals(practice_four)) {
			Toast.makeText(activity, "请对场地交通进行评分", Toast.LENGTH_SHORT).show();
		} else {

			getEvaluate();

			// The list is reused across taps, so it is cleared before the five fields are added.
			datas.clear();
			datas.add(new BasicNameValuePair("orderNumber", orderNumber));
			datas.add(new BasicNameValuePair("score", score_coacher));
			datas.add(new BasicNameValuePair("coach_content",
					evaluate_coacher));
			// The four ratings are joined with commas in bar order; bars at 4, 5, 3 and 2 stars
			// give "0.8,1.0,0.6,0.4".
			datas.add(new BasicNameValuePair("field_scores", practice_one + ","
					+ practice_two + "," + practice_three + "," + practice_four));
			datas.add(new BasicNameValuePair("field_content", evaluate_practice));

			// Request id 0 comes back to getActivityHttpsString, which does not branch on it.
			post = new NetWorkRequest(activity, datas,
					Connector.PATH_EVALUATE_TEACHING_COACHER, 0);

			Log.e("练习场评价", datas.toString());
			post.PostActivityAsyncTask();
		}
	}

	@Override
	public void getActivityHttpsString(String stringRequest, int id) {
		// Null or empty replies are dropped with no feedback. The "error" test comes first, so a
		// body containing both "error" and "evaluationId" counts as a failure.
		if (stringRequest != null && !"".equals(stringRequest)) {
			if (ErrorUtils.containsString(stringRequest, "error")) {
				HintDialog h = HintDialog.newInstance("message", "评价失败");
				h.show(getSupportFragmentManager(), "h");
			} else if (ErrorUtils.containsString(stringRequest, "evaluationId")) {
				HintDialog h = HintDialog.newInstance("message", "评价成功");
				h.show(getSupportFragmentManager(), "h");
				isEvaluate = true;
			} else {
				Toast.makeText(activity, "未知错误", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Maps the good, normal and bad buttons to "3", "2" and "1"; any other id leaves score_coacher
	 * unchanged.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.evluateteaching_rbn_nomal:
			score_coacher = "2";
			break;

		case R.id.evluateteaching_rbn_good:
			score_coacher = "3";
			break;
		case R.id.evluateteaching_rbn_bad:
			score_coacher = "1";
			break;
		}
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// Each value is the star count divided by five as a string: 4 stars gives "0.8" and 3.5
		// stars gives "0.7". Zero stars gives "0.0", which is non-empty and passes the submit
		// check.
		switch (ratingBar.getId()) {
		case R.id.evluateteaching_one:
			practice_one = rating / 5 + "";
			break;
		case R.id.evluateteaching_two:
			practice_two = rating / 5 + "";
			break;
		case R.id.evluateteaching_three:
			practice_three = rating / 5 + "";
			break;
		case R.id.evluateteaching_four:
			practice_four = rating / 5 + "";
			break;
		}
	}

	@Override
	public void onClikHint() {
		// Called when the hint dialog is acknowledged; after a failure isEvaluate is still false,
		// so the screen stays open for another try.
		if (isEvaluate) {
			sendBroadcast(new Intent(
					"com.dorrerix.golf.activity.OrderInfoDetails.cancelOrder"));
			finish();
		}
	}
}
