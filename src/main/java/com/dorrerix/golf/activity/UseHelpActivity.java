/*
 * Lists help topics. Each topic's click handler opens WebviewActivity on the same help address,
 * Connector.PATH_HELP, and passes a screen title plus an itemToShow key that differs per topic.
 * The seven topic handlers vary only in those two extras. Adding a topic therefore means adding a
 * layout row id and another handler of the same shape.
 */
package com.dorrerix.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.connector.Connector;

/**
 * 使用帮助页面
 * 
 */
@ContentView(R.layout.activity_usehelp)
public class UseHelpActivity extends BaseStatisticsActivity {
	// 标题处理
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;

	// 其他参数
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injects the views and registers the @OnClick handlers; the title bar is set only after
		// this because the view fields are null before it.
		ViewUtils.inject(this);
		custom_title_left.setText("返回");
		coustom_title_centre.setText("使用帮助");
		// The right title button is hidden, and this class has no handler for it.
		coustom_title_right.setVisibility(View.GONE);
	}

	/**
	 * 如何购买课程
	 * 
	 * @param v
	 */
	@OnClick(R.id.myteaching_choicecoacher)
	public void onClickPayCourse(View v) {
		intent = new Intent(this, WebviewActivity.class);
		intent.putExtra("title", "如何购买课程");
		// Every topic passes this same url; only the title and itemToShow extras differ between
		// handlers.
		intent.putExtra("url", Connector.PATH_HELP);
		intent.putExtra("itemToShow", "howToBuy");
		startActivity(intent);
	}

	/**
	 * 如何激活充值
	 * 
	 * @param v
	 */
	@OnClick(R.id.myteaching_choicecoacher2)
	public void onClickCardAlive(View v) {
		intent = new Intent(this, WebviewActivity.class);
		intent.putExtra("title", "如何激活充值");
		intent.putExtra("url", Connector.PATH_HELP);
		intent.putExtra("itemToShow", "howToActivate");
		startActivity(intent);
	}

	/**
	 * 如何在线报名主题活动
	 * 
	 * @param v
	 */
	@OnClick(R.id.myteaching_choicecoacher3)
	public void onClickActivityOnline(View v) {
		intent = new Intent(this, WebviewActivity.class);
		intent.putExtra("title", "如何在线报名主题活动");
		intent.putExtra("url", Connector.PATH_HELP);
		intent.putExtra("itemToShow", "howToApplyActive");
		startActivity(intent);
	}

	/**
	 * 如何去练习场学球-教学
	 * 
	 * @param v
	 */
	@OnClick(R.id.myteaching_choicecoacher4)
	public void onClickPracticeTeach(View v) {
		intent = new Intent(this, WebviewActivity.class);
		intent.putExtra("title", "如何去练习场学球-教学");
		intent.putExtra("url", Connector.PATH_HELP);
		intent.putExtra("itemToShow", "howToLearn");
		startActivity(intent);
	}

	/**
	 * 如何去练习场打球-练习
	 * 
	 * @param v
	 */
	@OnClick(R.id.myteaching_choicecoacher5)
	public void onClickPracticePlay(View v) {
		intent = new Intent(this, WebviewActivity.class);
		intent.putExtra("title", "如何去练习场打球-练习");
		// These extras are put in a different order than in the other handlers, which changes
		// nothing because extras are looked up by key.
		intent.putExtra("itemToShow", "howToPractice");
		intent.putExtra("url", Connector.PATH_HELP);
		startActivity(intent);
	}

	/**
	 * 如何去18洞球场打球
	 * 
	 * @param v
	 */
	@OnClick(R.id.myteaching_choicecoacher7)
	public void onClickHowToPlay(View v) {
		intent = new Intent(this, WebviewActivity.class);
		intent.putExtra("title", "如何去18洞球场打球");
		intent.putExtra("itemToShow", "howToPlayIn18Hole");
		intent.putExtra("url", Connector.PATH_HELP);
		startActivity(intent);
	}

	/**
	 * 18洞球场打球注意事项
	 * 
	 * @param v
	 */
	@OnClick(R.id.myteaching_choicecoacher8)
	public void onClickPlayWarn(View v) {
		intent = new Intent(this, WebviewActivity.class);
		intent.putExtra("title", "18洞球场打球注意事项");
		intent.putExtra("url", Connector.PATH_HELP);
		intent.putExtra("itemToShow", "attentionsIn18Hole");
		startActivity(intent);
	}

	/**
	 * 返回按钮点击事件
	 * 
	 * @param v
	 */
	@OnClick(R.id.custom_title_left)
	public void onClik(View v) {
		// Finishes without setting a result, so a caller gets RESULT_CANCELED.
		finish();
	}
}
