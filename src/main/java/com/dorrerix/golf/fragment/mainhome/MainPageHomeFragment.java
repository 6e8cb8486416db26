/*
 * Builds the home screen. On view creation it binds the layout, sizes the banner pager and the
 * tile images from the screen metrics, and shows the current city. It then posts a banner request
 * and attaches press animations and navigation to the tiles. Network replies return through
 * getFragmentHttpsString, keyed by request id: id 0 builds the banner pages and dot indicator, 1
 * handles a login or token reply, and 2 and 4 open a product or activity detail screen parsed from
 * an advert. The callbacks share the lists, dotViews and the reused intent field.
 */
package com.dorrerix.golf.fragment.mainhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.ActivityDetailsActivity;
import com.dorrerix.golf.activity.CityChoiceActivity;
import com.dorrerix.golf.activity.LoginActivity;
import com.dorrerix.golf.activity.PracticeCoacherActivity;
import com.dorrerix.golf.activity.PromissActivity;
import com.dorrerix.golf.activity.SpecialOfferActivity;
import com.dorrerix.golf.activity.StoreActivity;
import com.dorrerix.golf.activity.StoreDetailsActivity;
import com.dorrerix.golf.adapter.ViewPagerAdaper;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.bean.userinformation.UserInformation;
import com.dorrerix.golf.connector.BroadCastTag;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.HintFragmentDialog;
import com.dorrerix.golf.dialogs.TelDialog;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.L;
import com.dorrerix.golf.utils.SpoSaveReadUtils;
import com.dorrerix.golf.view.PressDownTouchAnim;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 首页
 * 
 */
@ContentView(R.layout.fragment_main_home)
public class MainPageHomeFragment extends Fragment implements
		ViewPager.OnPageChangeListener, NetWorkRequest.HttpsFragmentCallBack {
	/**
	 * Host activity, cast from the attach context; it is the Context for every view, loader and
	 * Intent here, so the host must be an Activity.
	 */
	private Activity activity;

	/**
	 * Runs before onCreateView, so activity is set by the time the view is built and the request
	 * is posted.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.activity = (Activity) context;
	}

	/**
	 * Preference helper used by the id 1 reply: cleared on an error, or given the token on
	 * success.
	 */
	private SpoSaveReadUtils spo;

	@ViewInject(R.id.main_person)
	private ImageView main_person;// 个人中心
	@ViewInject(R.id.main_pracitce_pic)
	private ImageView main_pracitce_pic;
	@ViewInject(R.id.main_pracitce_side)
	private LinearLayout main_pracitce_side;
	@ViewInject(R.id.main_lianxi_pic)
	private ImageView main_lianxi_pic;// 练习场
	@ViewInject(R.id.main_lianxi_side)
	private LinearLayout main_lianxi_side;
	@ViewInject(R.id.main_activity_pic)
	private ImageView main_activity_pic;// 活动
	@ViewInject(R.id.main_activity_side)
	private LinearLayout main_activity_side;
	@ViewInject(R.id.main_store_pic)
	private ImageView main_store_pic;// 商城
	@ViewInject(R.id.main_store_side)
	private LinearLayout main_store_side;

	@ViewInject(R.id.main_newMessage_side)
	private LinearLayout main_newMessage_side;
	@ViewInject(R.id.main_iv_map)
	private TextView main_iv_map;// 地图
	@ViewInject(R.id.main_iv_newMessage)
	private TextView main_iv_newMessage;// 当前城市
	@ViewInject(R.id.main_tv_Preferential)
	private TextView main_tv_Preferential;
	@ViewInject(R.id.main_layout_promiss)
	private LinearLayout main_layout_promiss;// 服务承诺
	@ViewInject(R.id.main_practice)
	private LinearLayout main_practice;
	@ViewInject(R.id.main_cocher)
	private LinearLayout main_cocher;
	@ViewInject(R.id.main_store)
	private LinearLayout main_store;// 商城
	@ViewInject(R.id.coacherdetails_background)
	private LinearLayout coacherdetails_background;
	@ViewInject(R.id.main_specialoffer)
	private ViewPager main_specialoffer;// 特惠

	@ViewInject(R.id.main_activity)
	private LinearLayout main_activity;// 活动

	@ViewInject(R.id.main_dot)
	private LinearLayout main_dot;

	/**
	 * Touch listeners that animate the tiles on press; each one also carries that tile's click
	 * action, set in getAnimClick.
	 */
	private PressDownTouchAnim anim1, anim2, anim3, anim5, anim6; // 按下动画

	/**
	 * Banner pages handed to ViewPagerAdaper, one ImageView per entry in listPic.
	 */
	private List<View> views;

	/**
	 * Given the banner placeholder, the failure image and RGB_565 in initView.
	 */
	private BitmapUtils bitmapPager;

	/**
	 * Banner entries parsed from the id 0 reply; each map is read for advertType, advertId, itemId
	 * and advertUrl.
	 */
	private List<Map<String, Object>> listPic;

	/**
	 * One dot per banner entry, indexed like the pages; onPageSelected recolours them by position.
	 */
	private ImageView[] dotViews;

	/**
	 * Product entries parsed for an id 2 reply; cleared before each parse, and only the first
	 * entry is read.
	 */
	private List<Map<String, Object>> list;

	/**
	 * Request parameters for the banner post, sent as an empty list.
	 */
	private List<BasicNameValuePair> datas;
	private NetWorkRequest post = null;

	private BitmapUtils bitmapUtils;

	/**
	 * Shared Intent field, overwritten by each click handler and the token branch before it starts
	 * a screen.
	 */
	private Intent intent;

	/**
	 * The order matters: injection must come first because getSize and the labels use the injected
	 * views, and the helpers and lists must exist before the reply to initdata's post reaches
	 * initView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		L.e("MainPageHomeFragment", "onCreateView");

		View v = inflater.inflate(R.layout.fragment_main_home, container, false);
		// Binds the @ViewInject fields and the @OnClick methods against the inflated view v.
		ViewUtils.inject(this, v);

		spo = new SpoSaveReadUtils(activity);
		list = new ArrayList<Map<String, Object>>();
		views = new ArrayList<View>();
		bitmapPager = new BitmapUtils(activity);
		bitmapUtils = new BitmapUtils(activity);
		listPic = new ArrayList<Map<String, Object>>();

		main_tv_Preferential.setText("示例俱乐部");
		// Falls back to 北京市 when Common.currentCity is null or empty; onClickNewMessage applies
		// the same fallback.
		if (!TextUtils.isEmpty(Common.currentCity)) {
			main_iv_newMessage.setText(Common.currentCity);
		} else {
			main_iv_newMessage.setText("北京市");
		}

		getSize();
		initdata();

		getAnimClick();
		return v;
	}

	/************************* 网络请求 ********************************/
	private void initdata() {
		datas = new ArrayList<>();

		new NetWorkRequest(this, datas, Connector.PATH_ADPIC, 0).PostFragmentAsyncTask();

	}

	/**
	 * Dispatches each reply by the id it was posted with; ids without a case are ignored.
	 */
	@Override
	public void getFragmentHttpsString(String stringRequest, int id) {
		Log.e(getClass().getSimpleName(), "stringRequest:" + stringRequest
				+ ",id" + id);
		switch (id) {
		// Only a non-empty reply without "error" builds the banner; otherwise the pager is left
		// without an adapter.
		case 0:
			if (stringRequest != null && !stringRequest.equals("")
					&& !ErrorUtils.containsString(stringRequest, "error")) {
				initView(stringRequest);
			}
			break;
		case 1:
			// On an error the saved preferences and the login flag are cleared and the login screen opened.
			// list.get(0) assumes the parser returned at least one entry.
			if (ErrorUtils.containsString(stringRequest, "error")) {
				List<RegisterLoginError> list = new ArrayList<RegisterLoginError>();
				list.clear();
				list.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(activity, list.get(0).getError()
						.toString());
				spo.Clear();
				Common.isMyLogin = false;
				startActivity(new Intent(activity, LoginActivity.class));
			} else {
				// On success, only a reply that contains "token" is acted on: the first parsed
				// user's token is saved and the raw reply is passed on as stringInfo.
				if (ErrorUtils.containsString(stringRequest, "token")) {

					List<UserInformation> infoList = new ArrayList<UserInformation>();
					infoList.addAll(JsonAnalysis
							.JSONUserInformation(stringRequest));
					spo.SaveToken(infoList.get(0).getToken());

					intent = new Intent(activity, PersonCenterFragment.class);
					intent.putExtra("stringInfo", stringRequest);
					startActivity(intent);
				}
			}
			break;
		// An error reply shows a hint dialog; any other non-empty reply opens the product detail.
		case 2:
			if (!TextUtils.isEmpty(stringRequest)) {
				if (ErrorUtils.containsString(stringRequest, "error")) {
					HintFragmentDialog h = HintFragmentDialog.newInstance(
							"message", "请求数据错误");
					h.show(getFragmentManager(), "h");
				} else
					advertContent(stringRequest, 2);
			}
			break;
		// An error reply shows the first parsed error message; any other non-empty reply opens the
		// activity detail.
		case 4:
			if (!TextUtils.isEmpty(stringRequest)) {
				if (ErrorUtils.containsString(stringRequest, "error")) {
					List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
					errors.addAll(JsonAnalysis
							.JSONRegisterLoginError(stringRequest));
					ErrorUtils.LoginResgisterError(activity, errors.get(0)
							.getError().toString());
				} else
					advertContent(stringRequest, 4);
			}
			break;
		}

	}

	/**
	 * Type 2 copies fields of the first parsed product into StoreDetailsActivity extras, working
	 * out a discount label on the way; type 4 copies one parsed activity map into
	 * ActivityDetailsActivity extras. A missing key throws on toString.
	 */
	private void advertContent(String stringRequest, int type) {
		Intent intent;
		Map<String, Object> map;
		switch (type) {
		case 2:
			list.clear();
			list.addAll(JsonAnalysis.JSONcommodityFromAdvert(stringRequest));
			intent = new Intent(activity, StoreDetailsActivity.class);
			intent.putExtra("isFreeShipping", list.get(0).get("isFreeShipping")
					.toString());
			intent.putExtra("productId", list.get(0).get("productId")
					.toString());
			intent.putExtra("picPath",
					Connector.PATH_PICTURE
							+ list.get(0).get("photo").toString());
			intent.putExtra("name", list.get(0).get("productName").toString());
			intent.putExtra("nowPrice", list.get(0).get("actualPrice").toString());

			// Both prices are parsed as double and narrowed to float. For example, original 200
			// and actual 170 give 0.85 × 10 = 8.5, sent as "8.5折".
			float original = (float) Double.parseDouble(list.get(0).get(
					"originalPrice")
					.toString());
			float actual = (float) Double.parseDouble(list.get(0)
					.get("actualPrice").toString());
			// 计算折扣
			String discount = (actual / original) * 10 + "";

			// Keeps at most four characters. For example, 150 / 180 × 10 prints as about
			// "8.333334" and is cut to "8.33".
			if (discount.length() > 4) {
				discount = discount.substring(0, 4);
			}
			// Equal prices give "10.0", which is replaced by 无折扣 with no 折 suffix.
			if ("10.0".equals(discount)) {
				discount = "无折扣";
				intent.putExtra("discount", discount);
			} else {
				intent.putExtra("discount", discount + "折");
			}
			// Compares the text exactly: only "false" gives 不免运费, and any other value gives 免运费.
			if (list.get(0).get("isFreeShipping").toString().equals("false"))
				intent.putExtra("freightPrice", "不免运费");
			else
				intent.putExtra("freightPrice", "免运费");
			intent.putExtra("originalPrice", list.get(0).get("originalPrice")
					.toString()); // 原价
			intent.putExtra("sales", list.get(0).get("sales").toString());

			intent.putExtra("paymentType", list.get(0).get("paymentType")
					.toString());
			L.e("商品详情参数", intent.getExtras().toString());
			startActivity(intent);
			break;
		case 4:
			map = JsonAnalysis.JSONstatusDtailsFromAdvert(stringRequest);
			intent = new Intent(activity, ActivityDetailsActivity.class);
			// The detail screen is opened with type 0 for an advert-driven activity.
			intent.putExtra("type", 0);
			intent.putExtra("coustom_title_centre", map.get("productName")
					.toString());
			intent.putExtra("activityId", map.get("id").toString());
			intent.putExtra("productActualPrice", map.get("productActualPrice")
					.toString());
			intent.putExtra("atActivityDate", map.get("atActivityDate")
					.toString());
			intent.putExtra("paymentType", map.get("paymentType").toString());
			startActivity(intent);
			break;
		}

	}

	/********************************************* end *************************************************/
	public void getSize() {
		// 获得屏幕高和宽
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int hight = activity.getResources().getDisplayMetrics().heightPixels;

		// UNSPECIFIED specs with size 0 let main_pracitce_pic measure itself freely before its
		// params are replaced.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		FrameLayout.LayoutParams frameLayout = (FrameLayout.LayoutParams) main_specialoffer
				.getLayoutParams();
		frameLayout.width = width;
		frameLayout.height = (frameLayout.width * 2) / 5;
		main_specialoffer.setLayoutParams(frameLayout);

		LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) main_person
				.getLayoutParams();
		linearParams1.width = width / 3;
		linearParams1.height = hight / 5;
		main_person.setLayoutParams(linearParams1);

		main_pracitce_pic.measure(w, h);
		LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) main_pracitce_pic
				.getLayoutParams();
		linearParams2.width = width / 4;
		linearParams2.height = hight / 10;
		main_pracitce_pic.setLayoutParams(linearParams2);

		LinearLayout.LayoutParams linearParams3 = (LinearLayout.LayoutParams) main_lianxi_pic
				.getLayoutParams();
		linearParams3.width = width / 4;
		linearParams3.height = hight / 10;
		main_lianxi_pic.setLayoutParams(linearParams3);

		LinearLayout.LayoutParams linearParams4 = (LinearLayout.LayoutParams) main_activity_pic
				.getLayoutParams();
		linearParams4.width = width / 4;
		linearParams4.height = hight / 10;
		main_activity_pic.setLayoutParams(linearParams4);

		LinearLayout.LayoutParams linearParams5 = (LinearLayout.LayoutParams) main_store_pic
				.getLayoutParams();
		linearParams5.width = width / 4;
		linearParams5.height = hight / 10;
		main_store_pic.setLayoutParams(linearParams5);

	}

	/**
	 * Parses the banner entries, builds one tagged, click-forwarding page per entry, sets the
	 * adapter, then adds a matching row of dots and listens for page changes.
	 */
	private void initView(String stringRequest) {
		listPic.clear();
		listPic.addAll(JsonAnalysis.JSONHomePic(stringRequest));

		bitmapPager.configDefaultLoadingImage(R.drawable.banner);
		bitmapPager.configDefaultLoadFailedImage(R.drawable.banner);
		bitmapPager.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		// 防止重复加载
		main_dot.removeAllViewsInLayout();
		// The array is sized to the parsed entry count, and the dot loop below fills it by index.
		dotViews = new ImageView[listPic.size()];

		for (int i = 0; i < listPic.size(); i++) {
			if (activity == null) {
				L.e("Fragment mActivity ", "mActivity is null");
			} else {
				L.e("Fragment mActivity ", "mActivity is not null");
			}
			ImageView imageView = new ImageView(activity);
			// The untagged slot and tag_first both hold advertType; tag_second holds advertId and
			// tag_third holds itemId.
			imageView.setTag(listPic.get(i).get("advertType"));
			imageView.setTag(R.id.tag_first, listPic.get(i).get("advertType"));
			imageView.setTag(R.id.tag_second, listPic.get(i).get("advertId"));
			imageView.setTag(R.id.tag_third, listPic.get(i).get("itemId"));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// A ViewPager never calls its own click listener, so a tap on a page is handed to it.
			imageView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					main_specialoffer.performClick();
				}
			});
			// Each page loads from PATH_PICTURE plus its advertUrl, with the banner drawable as
			// the loading and failure image.
			bitmapUtils.configDefaultLoadingImage(R.drawable.banner);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.banner);
			makeImage(
					imageView,
					Connector.PATH_PICTURE
							+ listPic.get(i).get("advertUrl").toString());

			views.add(imageView);
		}
		// Dots are made visible only when there are at least two banners; with one banner the
		// visibility stays as the layout sets it.
		if (listPic.size() > 1) {
			if (main_dot != null)
				main_dot.setVisibility(View.VISIBLE);
		}
		ViewPagerAdaper adapter = new ViewPagerAdaper(views);
		main_specialoffer.setAdapter(adapter);

		for (int i = 0; i < views.size(); i++) {
			ImageView iv = new ImageView(activity); // 创建一个显示图片的imageView
			// Each dot is 18×18 px with a 20 px left margin; dot 0 starts highlighted to match
			// setCurrentItem(0).
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(18, 18);
			params.setMargins(20, 0, 0, 0);
			iv.setLayoutParams(params);
			iv.setLeft(10);
			dotViews[i] = iv;// 装载入数组
			// 设置默认第一个选中
			if (i == 0) {
				iv.setImageResource(R.drawable.mark_point_hover);
			} else {
				iv.setImageResource(R.drawable.mark_point_nomal);
			}
			main_dot.addView(dotViews[i]); // 将imageView添加到Linearlayout
											// 容器中。
		}
		main_specialoffer.setOnPageChangeListener(this);
		main_specialoffer.setCurrentItem(0);

	}

	public void onPageScrollStateChanged(int arg0) {

	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Highlights only the dot at the selected position. For example, with four dots and position
	 * 2, dot 2 gets mark_point_hover and dots 0, 1 and 3 get mark_point_nomal.
	 */
	public void onPageSelected(int position) {
		for (int i = 0; i < dotViews.length; i++) {
			if (position == i) {
				dotViews[i].setImageResource(R.drawable.mark_point_hover);
			} else {
				dotViews[i].setImageResource(R.drawable.mark_point_nomal);
			}
		}
	}

	/**
	 * Transparent first layer of every fade; it is static, so all fades share one instance.
	 */
	private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(
			android.graphics.Color.TRANSPARENT);

	/**
	 * Loads url into imageView through bitmapUtils. On success the base callback runs first and
	 * the bitmap is then faded in. The failure and progress callbacks are overridden with empty
	 * bodies, so the base class's handling of those events does not run.
	 */
	public void makeImage(final ImageView imageView, String url) {

		bitmapUtils.display(imageView, url,
				new DefaultBitmapLoadCallBack<ImageView>() {

					@Override
					public void onLoadCompleted(ImageView container,
							String uri, Bitmap bitmap,
							BitmapDisplayConfig config, BitmapLoadFrom from) {
						super.onLoadCompleted(container, uri, bitmap, config,
								from);
						fadeInDisplay(container, bitmap);
					}

					@Override
					public void onLoadFailed(ImageView container,
							String uri, Drawable drawable) {

					}

					@Override
					public void onLoading(ImageView container, String uri,
							BitmapDisplayConfig config, long total,
							long current) {

					}

				});

	}

	/**
	 * Crossfades from transparent to the loaded bitmap over 500 ms by swapping in a two-layer
	 * TransitionDrawable.
	 */
	private void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
		final TransitionDrawable transitionDrawable = new TransitionDrawable(
				new Drawable[] {
						TRANSPARENT_DRAWABLE,
						new BitmapDrawable(imageView.getResources(), bitmap) });
		imageView.setImageDrawable(transitionDrawable);
		transitionDrawable.startTransition(500);

	}

	/**
	 * Attaches a press animation as each tile's touch listener and gives it the tile's click
	 * action. Practice and coach open the same screen with flag 0 and 1. The activity tile opens
	 * SpecialOfferActivity with key 0, the same as a banner tap.
	 */
	private void getAnimClick() {
		anim1 = new PressDownTouchAnim(main_layout_promiss);

		anim1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(activity, PromissActivity.class));
			}
		});

		main_layout_promiss.setOnTouchListener(anim1);

		anim2 = new PressDownTouchAnim(main_practice);

		anim2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				intent = new Intent(activity, PracticeCoacherActivity.class);
				intent.putExtra("flag", 0);
				startActivity(intent);
			}
		});

		main_practice.setOnTouchListener(anim2);

		anim3 = new PressDownTouchAnim(main_activity);

		anim3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				intent = new Intent(activity, SpecialOfferActivity.class);
				intent.putExtra("key", 0);
				startActivity(intent);
			}
		});

		main_activity.setOnTouchListener(anim3);

		anim5 = new PressDownTouchAnim(main_store);

		anim5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(activity, StoreActivity.class));
			}
		});

		main_store.setOnTouchListener(anim5);

		anim6 = new PressDownTouchAnim(main_cocher);

		anim6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				intent = new Intent(activity, PracticeCoacherActivity.class);
				intent.putExtra("flag", 1);
				startActivity(intent);
			}
		});

		main_cocher.setOnTouchListener(anim6);

	}

	/**
	 * Bound by ViewUtils.inject; it also runs when a banner page forwards its tap through
	 * performClick.
	 */
	@OnClick(R.id.main_specialoffer)
	public void onClickSpecialOffer(View v) {
		intent = new Intent(activity, SpecialOfferActivity.class);
		intent.putExtra("key", 0);
		startActivity(intent);
	}

	/**
	 * Opens the city chooser for a result with the current city or the 北京市 fallback;
	 * onActivityResult checks the same REQUESTCODE.
	 */
	@OnClick(R.id.main_newMessage_side)
	public void onClickNewMessage(View v) {
		intent = new Intent(activity, CityChoiceActivity.class);
		if (!TextUtils.isEmpty(Common.currentCity)) {
			intent.putExtra("cityName", Common.currentCity);
		} else
			intent.putExtra("cityName", "北京市");
		startActivityForResult(intent, BroadCastTag.REQUESTCODE);
	}

	@OnClick(R.id.main_iv_service)
	public void onClickService(View v) {
		// Shows the phone dialog in this fragment's child fragment manager, with a Bundle under
		// the key "tel".
		TelDialog t = new TelDialog();
		Bundle bundel = new Bundle();
		bundel.putString("tel", "");
		t.show(getChildFragmentManager(), "t");
		t.setArguments(bundel);
	}

	/**
	 * Refreshes the city label only when both the request and result codes match. It reads
	 * Common.currentCity rather than the returned Intent.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (BroadCastTag.REQUESTCODE == requestCode
				&& BroadCastTag.RESULTCODE == resultCode) {
			main_iv_newMessage.setText(Common.currentCity);
		}
	}

}
