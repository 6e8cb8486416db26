/*
 * Lets the user pick a teaching date and hour from a time JSON string and reports the pick through
 * a callback. Parsed dates are sorted and given display labels on a left wheel. Each date's hour
 * entries fill a right wheel, which is swapped whenever the left wheel moves. Confirming an
 * unavailable entry shows a toast; otherwise the raw date and an hour with zeroed minutes and
 * seconds are passed on.
 */
package com.dorrerix.golf.time;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrerix.golf.R;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.time.view.ArrayWheelAdapter;
import com.dorrerix.golf.time.view.OnWheelChangedListener;
import com.dorrerix.golf.time.view.WheelView;
import com.dorrerix.golf.utils.DateUtil;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.L;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DialogChoiceTimeTeaching {

	public static interface DialogTimeChoiceCallBack {

		public abstract void getTimeChoice(String date, String time);
	}

	public static void showSelectDialog(final Context context, String timeString,
			final DialogTimeChoiceCallBack timeChoiceCallBack) {
		final List<String> list = new ArrayList<String>();
		// A null or empty string skips parsing and leaves the date list empty.
		if (!(timeString == null || "".equals(timeString))) {
			list.addAll(JsonAnalysis.JSONTimeTeachingdate(timeString));
		}

		// Orders dates ascending: compare returns 1 when the right-hand date is earlier, 0 when
		// equal, and -1 otherwise.
		Collections.sort(list, new Comparator<String>() {

			@Override
			public int compare(String lhs, String rhs) {
				Date date1 = stringToDate(lhs);
				Date date2 = stringToDate(rhs);
				if (date2.before(date1)) {
					return 1;
				} else {
					return date2.equals(date1) ? 0 : -1;
				}
			}
		});

		final String[] left;
		List<String> listV = new ArrayList<String>();
		// Labels are built in list order, so one left-wheel index addresses list, left and right
		// alike.
		for (int i = 0; i < list.size(); i++) {
			String v = list.get(i).toString();
			// The relative prefixes apply only when DateUtil's text equals the stored date string
			// exactly.
			if (DateUtil.getDateAfter(new Date(), 0).equals(v)) {
				v = "今天       " + DateUtil.getStrDate(v);
			} else if (DateUtil.getDateAfter(new Date(), 1).equals(v)) {
				v = "明天       " + DateUtil.getStrDate(v);
			} else if (DateUtil.getDateAfter(new Date(), 2).equals(v)) {
				v = "后天       " + DateUtil.getStrDate(v);
			} else {
				// Other dates lose every occurrence of their first five characters, so yyyy-MM-dd
				// shows as MM-dd.
				if (v.length() > 5) {
					v = v.replace(v.substring(0, 5), "") + "    " + DateUtil.getStrDate(v);
				} else {
					v = v + "     " + DateUtil.getStrDate(v);
				}
			}
			listV.add(v);
		}
		left = listV.toArray(new String[listV.size()]);

		final String[][] right;
		List<String[]> listRight = new ArrayList<String[]>();
		for (int i = 0; i < list.size(); i++) {
			List<String> listItem = new ArrayList<String>();
			listItem.clear();
			// Each row holds the hour entries for one sorted date, looked up again in the full
			// JSON string.
			listItem.addAll(JsonAnalysis.JSONTimeTeachingTime(timeString, list.get(i)));
			String[] item = new String[listItem.size()];
			item = listItem.toArray(item);
			listRight.add(item);

		}
		right = listRight.toArray(new String[0][0]);

		final Dialog dlg = new Dialog(context, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_choicetime, null);
		layout.setMinimumWidth(10000);

		LinearLayout choicetime_layout = (LinearLayout) layout.findViewById(R.id.choicetime_layout);
		TextView choicetime_cancel = (TextView) layout.findViewById(R.id.choicetime_cancel);
		TextView choicetime_confirm = (TextView) layout.findViewById(R.id.choicetime_confirm);

		float density = context.getResources().getDisplayMetrics().density;
		int densityDpi = context.getResources().getDisplayMetrics().densityDpi;

		int h = 350;
		int itemH = 30;
		int itemS = 30;

		L.e("densityDpi", new StringBuilder("densityDpi:").append(densityDpi).toString());

		// Same buckets as the single-wheel dialog, plus a 600 dpi step; 201 to 239 dpi keeps the
		// 350/30/30 defaults.
		if (densityDpi >= 600) {
			h = 600;
			itemH = 60;
			itemS = 60;
		} else if (densityDpi >= 480 && densityDpi < 600) {
			h = 400;
			itemH = 42;
			itemS = 42;
		} else if (densityDpi >= 240 && densityDpi < 480) {
			h = 350;
			itemH = 35;
			itemS = 35;
		} else if (densityDpi <= 200) {
			h = 300;
			itemH = 27;
			itemS = 27;
		}

		final WheelView wheelLeft = new WheelView(context, h, itemH, itemS);
		wheelLeft.setVisibleItems(5);
		wheelLeft.setCyclic(false);
		wheelLeft.setAdapter(new ArrayWheelAdapter<String>(left));

		final WheelView wheelRight = new WheelView(context, h, itemH, itemS);
		wheelRight.setVisibleItems(5);
		wheelRight.setCyclic(false);
		// Reading right[0] requires at least one parsed date.
		wheelRight.setAdapter(new ArrayWheelAdapter<String>(right[0]));

		int width = context.getResources().getDisplayMetrics().widthPixels;
		LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(width / 2,
				LinearLayout.LayoutParams.FILL_PARENT);
		paramsLeft.gravity = Gravity.LEFT;

		LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(width / 2,
				LinearLayout.LayoutParams.FILL_PARENT);
		paramsRight.gravity = Gravity.RIGHT;

		choicetime_layout.addView(wheelLeft, paramsLeft);
		choicetime_layout.addView(wheelRight, paramsRight);

		wheelLeft.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Changing the date rebuilds the right wheel and moves it to length/10 by integer
				// division: 24 entries give index 2, and fewer than 10 give 0.
				wheelRight.setAdapter(new ArrayWheelAdapter<String>(right[newValue]));
				wheelRight.setCurrentItem(right[newValue].length / 10);
			}
		});

		choicetime_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		choicetime_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String vLeft;
				String vRight;

				int leftPosition = wheelLeft.getCurrentItem();
				vLeft = list.get(leftPosition);
				vRight = right[leftPosition][wheelRight.getCurrentItem()];

				// Hour entries containing 不 count as unavailable; confirming one only shows a
				// toast and keeps the dialog open.
				if (ErrorUtils.containsString(vRight, "不")) {
					Toast.makeText(context, "当前时间不可预约", Toast.LENGTH_SHORT).show();
				} else {
					// Only the first two characters are kept as the hour, so an entry starting
					// with 09 becomes 09:00:00, and cutting that again at the call gives the same
					// value.
					vRight = new StringBuilder(String.valueOf(vRight.substring(0, 2))).append(":00:00").toString();

					timeChoiceCallBack.getTimeChoice(vLeft,
							new StringBuilder(String.valueOf(vRight.substring(0, 2))).append(":00:00").toString());
					dlg.dismiss();
				}
			}
		});

		// 设置窗口弹出位置
		Window window = dlg.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		// 设置窗口显示内容
		dlg.setContentView(layout);
		dlg.show();
	}

	/**
	 * Parses a yyyy-MM-dd prefix with a new formatter on each call; with a ParsePosition, a
	 * mismatch returns null instead of throwing.
	 */
	public static Date stringToDate(String dateString) {
		ParsePosition position = new ParsePosition(0);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date dateValue = simpleDateFormat.parse(dateString, position);
		return dateValue;
	}
}
