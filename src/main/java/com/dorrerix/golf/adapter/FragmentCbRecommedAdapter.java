/*
 * Binds course-booking rows: each row shows a course's name, model, data, score, address,
 * distance, icon and a price for the chosen play day, and its confirm button starts an order. The
 * adapter registers itself with CourseBookingActivity.getDateTime as the booking callback, and the
 * getDateTime override stores city, play date and time in fields. createView uses the stored date
 * to pick a price column, and the click handler reads all three. The handler also checks the saved
 * token: with a non-empty token and all three values set it opens WriteOrderBallActivity; with an
 * empty token it opens LoginActivity.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.CourseBookingActivity;
import com.dorrerix.golf.activity.LoginActivity;
import com.dorrerix.golf.activity.WriteOrderBallActivity;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.utils.DateUtil;
import com.dorrerix.golf.utils.SpoSaveReadUtils;

import java.util.List;
import java.util.Map;

public class FragmentCbRecommedAdapter extends CustomBaseAdapter<Map<String, Object>> implements
		CourseBookingActivity.CourseBookingCallBack {

	/**
	 * Written by createView and by the click handler, so it holds the last price computed for
	 * whichever row ran last, not one per row.
	 */
	private String price;
	/**
	 * Reused for every navigation; each click builds a fresh Intent before starting an activity.
	 */
	private Intent intent;
	private String timedelay;
	private SpoSaveReadUtils spo;
	/**
	 * city, date and time are only written by the getDateTime callback and stay null until it has
	 * run, which the click handler checks before ordering.
	 */
	private String time;
	private String city;
	private String date;
	/**
	 * Overwritten for each bound row; it only needs to live long enough to be passed to display.
	 */
	private String uri;

	public FragmentCbRecommedAdapter(List<Map<String, Object>> list, Context context) {
		super(list, context);
	}

	/**
	 * Reuses the holder stored in a recycled view's tag, so every field must be set on each call
	 * or a recycled row keeps the old row's text.
	 */
	@Override
	public View createView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_coursebooking, parent, false);
			holder = new ViewHolder();
			holder.course_item_title = (TextView) convertView.findViewById(R.id.course_item_title);
			holder.course_item_adress = (TextView) convertView.findViewById(R.id.course_item_adress);
			holder.course_item_num = (TextView) convertView.findViewById(R.id.course_item_num);
			holder.course_item_score = (TextView) convertView.findViewById(R.id.course_item_score);
			holder.course_item_instance = (TextView) convertView.findViewById(R.id.course_item_instance);
			holder.course_item_area = (TextView) convertView.findViewById(R.id.course_item_area);
			holder.course_item_money = (TextView) convertView.findViewById(R.id.course_item_money);
			holder.course_item_icon = (ImageView) convertView.findViewById(R.id.course_item_icon);
			holder.course_item_confirm = (TextView) convertView.findViewById(R.id.course_item_confirm);
			holder.course_score = (TextView) convertView.findViewById(R.id.course_score);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Runs on every bind so date reflects the latest choice before the price column is chosen
		// below.
		CourseBookingActivity.getDateTime(this, context);

		// Hidden unconditionally, so this layout's score label never shows in this list.
		holder.course_score.setVisibility(View.GONE);

		holder.course_item_title.setText(list.get(position).get("name").toString());
		holder.course_item_adress.setText(list.get(position).get("model").toString());
		holder.course_item_num.setText(list.get(position).get("data").toString() + " ");

		String score = list.get(position).get("evaluationAverageScore").toString();
		// The score is scaled by 100 and the int cast truncates, e.g. "0.875" gives 87.5, shown as
		// "87分"; a non-numeric value throws NumberFormatException.
		double s1 = Double.parseDouble(score) * 100;
		holder.course_item_score.setText(((int) s1) + "分");

		holder.course_item_area.setText(list.get(position).get("address").toString());

		String distance = list.get(position).get("distance").toString();
		// Treats distance as metres and rounds to one decimal kilometre: 12345 becomes 12.345,
		// times 10 is 123.45, rounded to 123, divided by 10 gives "12.3公里".
		float dis = (float) (Double.parseDouble(distance) / 1000.0f);
		float b = Math.round(dis * 10) / 10f;
		holder.course_item_instance.setText(b + "公里");

		uri = Connector.PATH_PICTURE + list.get(position).get("icon").toString();

		// A new BitmapUtils is configured per bind, with the same placeholder for loading and for
		// failure, and RGB_565 to halve memory per pixel against ARGB_8888.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.dorrerix);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.dorrerix);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		bitmapUtils.display(holder.course_item_icon, uri, new CustomBitmapLoadCallBack());

		// Must be rebound every time because a recycled button would otherwise still hold a
		// listener for its previous position.
		onMakeOrder(holder.course_item_confirm, list, position);

		// Row data holds one price per weekday under keys "1" to "6" for Monday to Saturday; any
		// other weekday string, including Sunday, falls through to key "7".
		String dates = DateUtil.getStrDate(date);
		if ("星期一".equals(dates)) {
			price = list.get(position).get("1").toString();
		} else if ("星期二".equals(dates)) {
			price = list.get(position).get("2").toString();
		} else if ("星期三".equals(dates)) {
			price = list.get(position).get("3").toString();
		} else if ("星期四".equals(dates)) {
			price = list.get(position).get("4").toString();
		} else if ("星期五".equals(dates)) {
			price = list.get(position).get("5").toString();
		} else if ("星期六".equals(dates)) {
			price = list.get(position).get("6").toString();
		} else {
			price = list.get(position).get("7").toString();
		}
		holder.course_item_money.setText("￥" + price);
		return convertView;
	}

	/**
	 * Callback from CourseBookingActivity; only the city, play date and time are kept, and the
	 * coordinate and date arguments are ignored.
	 */
	@Override
	public void getDateTime(String cityName, String playDate, String timeChoice, String locationlat, String locationlng,
			String date) {
		city = cityName;
		this.date = playDate;
		time = timeChoice;
	}

	/**
	 * The listener captures list and position as finals, so a click orders the row the button was
	 * last bound to.
	 */
	public void onMakeOrder(TextView tv, final List<Map<String, Object>> list, final int position) {
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				spo = new SpoSaveReadUtils(context);
				// Fetches the current choices again at click time, since the user may have changed
				// them after the row was drawn.
				CourseBookingActivity.getDateTime(FragmentCbRecommedAdapter.this, context);
				// An empty saved token is treated as not logged in; the checks below run in order,
				// so only the first missing value is reported.
				if (!"".equals(spo.ReadToken())) {
					//用户确定下单
					if (city == null) {
						Toast.makeText(context, "请选择城市", Toast.LENGTH_SHORT).show();
					} else if (date == null) {
						Toast.makeText(context, "请选择日期", Toast.LENGTH_SHORT).show();
					} else if (time == null) {
						Toast.makeText(context, "请选择时间", Toast.LENGTH_SHORT).show();
					} else {
						intent = new Intent(context, WriteOrderBallActivity.class);
						intent.putExtra("name", list.get(position).get("name").toString());
						intent.putExtra("courseBookingservices", list.get(position).get("services").toString());
						intent.putExtra("courseBookingId", list.get(position).get("id").toString());
						// Joins the stored date and time with a space and appends seconds, so date
						// D and time T are sent as "D T:00".
						intent.putExtra("courseBookingDate", date + " " + time + ":00");

						// Repeats the weekday lookup from createView so the price sent matches the
						// date current at click time, not at bind time.
						String dates = DateUtil.getStrDate(date);
						if ("星期一".equals(dates)) {
							price = list.get(position).get("1").toString();
						} else if ("星期二".equals(dates)) {
							price = list.get(position).get("2").toString();
						} else if ("星期三".equals(dates)) {
							price = list.get(position).get("3").toString();
						} else if ("星期四".equals(dates)) {
							price = list.get(position).get("4").toString();
						} else if ("星期五".equals(dates)) {
							price = list.get(position).get("5").toString();
						} else if ("星期六".equals(dates)) {
							price = list.get(position).get("6").toString();
						} else {
							price = list.get(position).get("7").toString();
						}
						intent.putExtra("courseBookingPrice", price);
						intent.putExtra("choiceType", "courseBooking");
						intent.putExtra("courseBookingNotice", list.get(position).get("notice").toString());
						intent.putExtra("courseBookingPolicy", list.get(position).get("policy").toString());
						context.startActivity(intent);
					}
				} else {
					//如果未登陆，请提示
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
					intent = new Intent(context, LoginActivity.class);
					// The "use" extra is read by LoginActivity, not here.
					intent.putExtra("use", "true");
					context.startActivity(intent);
				}
			}
		});
	}

	/**
	 * Shared by every fade; it is only ever the start layer of a transition.
	 */
	private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(android.graphics.Color.TRANSPARENT);

	/**
	 * 渐显效果
	 * 
	 * @param imageView
	 * @param bitmap
	 */
	private void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
		// Layers a transparent drawable under the loaded bitmap and cross-fades over 500 ms, so
		// the image fades in instead of popping.
		final TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] { TRANSPARENT_DRAWABLE,
				new BitmapDrawable(imageView.getResources(), bitmap) });
		imageView.setImageDrawable(transitionDrawable);
		transitionDrawable.startTransition(500);
	}

	public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {

		@Override
		public void onLoadCompleted(ImageView imageView, String uri, Bitmap bitmap, BitmapDisplayConfig config,
				BitmapLoadFrom from) {
			// The default display runs first and the fade then replaces the image view's drawable
			// with the transition.
			super.onLoadCompleted(imageView, uri, bitmap, config, from);
			fadeInDisplay(imageView, bitmap);
		}

		@Override
		public void onLoading(ImageView container, String uri, BitmapDisplayConfig config, long total, long current) {

		}

		@Override
		public void onLoadFailed(ImageView container, String uri, Drawable drawable) {

		}
	}

	class ViewHolder {
		TextView course_item_title;
		TextView course_item_adress;
		TextView course_item_num;
		TextView course_item_score;
		TextView course_item_instance;
		TextView course_item_area;
		TextView course_item_money;
		ImageView course_item_icon;
		TextView course_item_confirm;
		TextView course_score;
	}
}
