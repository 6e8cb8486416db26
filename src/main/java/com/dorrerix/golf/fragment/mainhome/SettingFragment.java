/*
 * Settings screen whose buttons each open a web page, another activity, a version check or a phone
 * dialog. onCreateView inflates the layout, injects the views, sets the title and reads the
 * username. onStart enables the logout button only while a stored token exists. onClickBack runs
 * the logout: it revokes the third-party authorisations when Common.isMyLogin is set, clears
 * stored data, sends broadcasts and finally calls the host's OnQuitListener. onAttach makes sure
 * the host activity implements that listener.
 */
package com.dorrerix.golf.fragment.mainhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.dorrerix.golf.BaseStatisticsFragment;
import com.dorrerix.golf.MyApplication;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.ChangePwdActivity;
import com.dorrerix.golf.activity.FeedbackActivity;
import com.dorrerix.golf.activity.UseHelpActivity;
import com.dorrerix.golf.activity.WebviewActivity;
import com.dorrerix.golf.community.ManageCommunity;
import com.dorrerix.golf.connector.BroadCastTag;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.TelDialog;
import com.dorrerix.golf.update.UpdateInspect;
import com.dorrerix.golf.utils.L;
import com.dorrerix.golf.utils.SpoSaveReadUtils;

/**
 * 设置页面
 */
@ContentView(R.layout.activity_setting)
public class SettingFragment extends BaseStatisticsFragment {
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
	@ViewInject(R.id.setting_btn_back)
	private Button setting_btn_back;
	@ViewInject(R.id.setting_tv_versions)
	private TextView setting_tv_versions;

	@ViewInject(R.id.setting_layout_accord)
	private Button setting_layout_accord;

	@ViewInject(R.id.setting_layout_changepass)
	private LinearLayout setting_layout_changepass;

	@ViewInject(R.id.setting_layout_disclaimer)
	private Button setting_layout_disclaimer;

	@ViewInject(R.id.setting_layout_golf)
	private LinearLayout setting_layout_golf;

	@ViewInject(R.id.setting_layout_operate)
	private Button setting_layout_operate;

	@ViewInject(R.id.setting_layout_usehelp)
	private LinearLayout setting_layout_usehelp;

	@ViewInject(R.id.setting_layout_team)
	private Button setting_layout_team;

	@ViewInject(R.id.setting_layout_feedback)
	private LinearLayout setting_layout_feedback;

	@ViewInject(R.id.setting_layout_upgrade)
	private LinearLayout setting_layout_upgrade;

	@ViewInject(R.id.setting_layout_tel)
	private LinearLayout setting_layout_tel;



	/**
	 * Read from the host intent in onCreateView and forwarded unchanged to ChangePwdActivity as
	 * "user".
	 */
	private String username;
	/**
	 * Created in onCreateView. onStart reads the token from it and onClickBack clears it, and both
	 * depend on onCreateView having run first.
	 */
	private SpoSaveReadUtils spo;
	/**
	 * Shared social service from MyApplication, used only by logout to revoke each platform's
	 * authorisation.
	 */
	private UMSocialService mController;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		L.e("SettingFragment", "onCreateView");
				View v=inflater.inflate(R.layout.activity_setting, container, false);
		ViewUtils.inject(this, v);
		mController = MyApplication.getUMSocialServiceLogin();
		ViewUtils.inject(mActivity);
		spo = new SpoSaveReadUtils(mActivity);
		custom_title_left.setVisibility(View.INVISIBLE);
		coustom_title_centre.setText("更多");
		coustom_title_right.setVisibility(View.INVISIBLE);

		// May be null if the host was started without a "username" extra; the password screen takes
		// the stored phone instead.
		username = mActivity.getIntent().getStringExtra("username");

		// Called only for its logging; the returned name is discarded.
		getClassName();
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// TextUtils.isEmpty treats null and "" alike, so a missing token also greys out the
		// button. Doing this in onStart re-checks the token each time the fragment starts again.
		if (TextUtils.isEmpty(spo.ReadToken())) {
			setting_btn_back.setEnabled(false);
			setting_btn_back.setBackgroundResource(R.drawable.btn_quit_grey);
		} else {
			setting_btn_back.setEnabled(true);
			setting_btn_back.setBackgroundResource(R.drawable.btn_selecter_red);
		}
	}

	/**
	 * Shared by the click handlers; each one builds a fresh Intent here before calling
	 * startActivity.
	 */
	private Intent intent;



	/**
	 * The host activity implements this; quit is the last step of onClickBack, after all logout
	 * state has been cleared.
	 */
	public interface OnQuitListener{
		public void quit();
	}


	private OnQuitListener onQuitListener;

	/**
	 * 检查父Activity是否已实现了对应的接口
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host without the interface fails here at attach time, with a message naming the
			// activity, instead of later when logout is tapped.
			onQuitListener = (OnQuitListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement" +
					"OnQuitListener");
		}
	}

	/**
	 * （关于我们）免责声明,打开WebView
	 * 
	 * @param v
	 */
	@OnClick(R.id.setting_layout_disclaimer)
	public void onClickChangeDisclaimer(View v) {
		intent = new Intent(mActivity, WebviewActivity.class);
		intent.putExtra("title", "免责声明");
		intent.putExtra("url", Connector.PATH_EXPLAIN);
		startActivity(intent);
	}

	/**
	 * （关于我们）用户协议,打开WebView
	 * 
	 * @param v
	 */
	@OnClick(R.id.setting_layout_accord)
	public void onClickAccord(View v) {
		intent = new Intent(mActivity, WebviewActivity.class);
		intent.putExtra("title", "用户协议");
		intent.putExtra("url", Connector.PATH_USERDEAL);
		startActivity(intent);
	}

	/**
	 * 修改密码
	 * 
	 * @param v
	 */
	@OnClick(R.id.setting_layout_changepass)
	public void onClickChangePass(View v) {
		intent = new Intent(mActivity, ChangePwdActivity.class);
		intent.putExtra("user", username);
		startActivity(intent);
	}

	/**
	 * 关于我们（商务合作）
	 * 
	 * @param v
	 */
	@OnClick(R.id.setting_layout_team)
	public void onClickTeam(View v) {
		intent = new Intent(mActivity, WebviewActivity.class);
		intent.putExtra("title", "商务合作");
		intent.putExtra("url", Connector.PATH_ABOUT);
		// The team, golf and operate handlers all load PATH_ABOUT and differ only in title and in
		// this itemToShow value.
		intent.putExtra("itemToShow", "cooperation");
		startActivity(intent);
	}



	/**
	 * 关于我们
	 * 
	 * @param v
	 */
	@OnClick(R.id.setting_layout_golf)
	public void onClickGolf(View v) {
		intent = new Intent(mActivity, WebviewActivity.class);
		intent.putExtra("title", "关于示例");
		intent.putExtra("url", Connector.PATH_ABOUT);
		intent.putExtra("itemToShow", "aboutDorreRix");
		startActivity(intent);
	}

	/**
	 * 了解我们
	 * 
	 * @param v
	 */
	@OnClick(R.id.setting_layout_operate)
	public void onClickChangeOperate(View v) {
		intent = new Intent(mActivity, WebviewActivity.class);
		intent.putExtra("title", "了解示例");
		intent.putExtra("url", Connector.PATH_ABOUT);
		intent.putExtra("itemToShow", "knowDorreRix");
		startActivity(intent);
	}

	/**
	 * 使用帮助
	 * 
	 * @param v
	 */
	@OnClick(R.id.setting_layout_usehelp)
	public void onClickHelp(View v) {
		startActivity(new Intent(mActivity, UseHelpActivity.class));
	}

	/**
	 * 意见反馈
	 * 
	 * @param v
	 */
	@OnClick(R.id.setting_layout_feedback)
	public void onClickFedback(View v) {
		startActivity(new Intent(mActivity, FeedbackActivity.class));
	}

	/**
	 * 版本升级
	 * 
	 * @param v
	 */
	@OnClick(R.id.setting_layout_upgrade)
	public void onClickUpgrade(View v) {
		UpdateInspect.CheckVersionTask(mActivity, true);
	}

	/**
	 *  客服电话拨打
	 * @param v
	 */
	@OnClick(R.id.setting_layout_tel)
	public void onClickTel(View v) {
		TelDialog t = new TelDialog();
		Bundle bundle = new Bundle();
		bundle.putString("tel", "");
		t.setArguments(bundle);
		t.show(getChildFragmentManager(), "t");
	}


	/**
	 * 退出当前账号
	 * 
	 * @param v
	 */
	@OnClick(R.id.setting_btn_back)
	public void onClickBack(View v) {

		// Revocation runs only when Common.isMyLogin is true. Each deleteOauth call answers
		// asynchronously, so up to three toasts may appear after this method returns.
		if (Common.isMyLogin) {
			logout(SHARE_MEDIA.SINA, mActivity);
			logout(SHARE_MEDIA.QQ, mActivity);
			logout(SHARE_MEDIA.WEIXIN, mActivity);
			ManageCommunity.logoutCommunity(mActivity);
			L.e("微社区以及第三方登录退出", "yes");
		}
		// The flag and stored data are reset whether or not third-party logout ran, so the local
		// state is always cleared.
		Common.isMyLogin = false;
		spo.Clear();


		// 退出应用
		Intent intent = new Intent(BroadCastTag.EXIT_APP);
		intent.putExtra(BroadCastTag.EXIT_APP, BroadCastTag.EXIT_APP);
		LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);

		mActivity.sendBroadcast(new Intent(
				"com.dorrerix.golf.activity.Loginstatus.loginout"));// 广播通知其他界面
		Toast.makeText(mActivity, "已成功退出当前账号", Toast.LENGTH_SHORT).show();
		// Static user info is dropped before quit, so nothing read after the host quits still
		// holds the old user.
		Common.userInfoList = null;

		onQuitListener.quit();

	}

	/**
	 * 取消第三方授权
	 * @param platform  授权的第三方
	 * @param mContext  活动的Activity
	 */
	private void logout(SHARE_MEDIA platform, final Context mContext){
		// The listener is created per call with the captured context. onStart does nothing;
		// onComplete treats status 200 as success and any other status as failure, showing a toast
		// either way.
		mController.deleteOauth(mContext, platform,  new SocializeListeners.SocializeClientListener() {
			@Override
			public void onStart() {

			}
			@Override
			public void onComplete(int status, SocializeEntity entity) {
				if (status == 200) {
					Toast.makeText(mContext, "删除成功.", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, "删除失败.", Toast.LENGTH_SHORT).show();
				}
			}

		});
	}


	/**
	 * 获取当前类名
	 * 
	 * @return 当前类名
	 */
	public static String getClassName() {

		// Frame 0 is the frame that created this Throwable, so the result is always this method's
		// own class. For example, "com.dorrerix.golf.fragment.mainhome.SettingFragment" gives
		// "SettingFragment" whoever the caller is.
		Throwable ex = new Throwable();
		ex.fillInStackTrace();
		StackTraceElement[] stackElements = ex.getStackTrace();
		// Every frame's class name is logged, not just the one used for the result.
		for (int i = 0; i < stackElements.length; i++) {
			L.e("ClassInfos", stackElements[i].getClassName());
		}
		// The dot is escaped because split takes a regular expression, in which a bare "." matches
		// any character and would leave only empty strings.
		String[] classInfo = stackElements[0].getClassName().split("\\.");
		String className = "";
		if (classInfo.length > 0) {
			className = classInfo[classInfo.length - 1];

		}
		L.e("当前类名：", "ClassName:" + className);
		return className;
	}
}
