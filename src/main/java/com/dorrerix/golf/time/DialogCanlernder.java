/*
 * Builds a year, month and day picker inside the supplied view group. initDateTimePicker creates
 * three WheelViews and fills them with labelled strings. It also makes year and month changes
 * rebuild the day list from days(), which reads the current year and month wheels. getTime reads
 * the three wheels back, so initDateTimePicker must run first.
 */
package com.dorrerix.golf.time;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorrerix.golf.time.view.ArrayWheelAdapter;
import com.dorrerix.golf.time.view.OnWheelChangedListener;
import com.dorrerix.golf.time.view.WheelView;

import java.util.Calendar;

/**
 * 出生日期选择: year, month and day wheels added side by side into the given view (a
 * LinearLayout); the day wheel follows the days of the chosen month.
 */
public class DialogCanlernder {
	private static final int YEARS = 100;
	private View view;
	private WheelView wvYear;
	private WheelView wvMonth;
	private WheelView wvDay;
	private int startYear;

	public DialogCanlernder(View view) {
		this.view = view;
	}

	public void initDateTimePicker() {
		Context context = view.getContext();
		float density = context.getResources().getDisplayMetrics().density;
		// Sizes are dp scaled by density: at density 2 the wheel is 400 px tall, with 80 px rows
		// and 36 px text.
		int h = (int) (200 * density);
		int itemH = (int) (40 * density);
		int itemS = (int) (18 * density);
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		// Index i stands for startYear + i, so the 101 entries run from a hundred years ago up to
		// this year.
		startYear = thisYear - YEARS;
		String[] years = new String[YEARS + 1];
		for (int i = 0; i <= YEARS; i++) {
			years[i] = (startYear + i) + "年";
		}
		String[] months = new String[12];
		for (int i = 0; i < 12; i++) {
			months[i] = (i + 1) + "月";
		}
		wvYear = wheel(context, h, itemH, itemS, years);
		wvMonth = wheel(context, h, itemH, itemS, months);
		wvDay = wheel(context, h, itemH, itemS, days());
		// 默认30年前
		wvYear.setCurrentItem(YEARS - 30);
		// No listeners are attached yet, so the jump to index 70 fired nothing; the day list is
		// rebuilt here for that year by hand.
		wvDay.setAdapter(new ArrayWheelAdapter<String>(days()));
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// WheelView.setAdapter pulls an out-of-range day back in, e.g. day index 30 on a
				// 28-day month becomes 27.
				wvDay.setAdapter(new ArrayWheelAdapter<String>(days()));
			}
		};
		wvYear.addChangingListener(listener);
		wvMonth.addChangingListener(listener);
	}

	private WheelView wheel(Context context, int h, int itemH, int itemS, String[] items) {
		WheelView wheel = new WheelView(context, h, itemH, itemS);
		wheel.setVisibleItems(5);
		wheel.setCyclic(false);
		wheel.setAdapter(new ArrayWheelAdapter<String>(items));
		((ViewGroup) view).addView(wheel, new LinearLayout.LayoutParams(0, h, 1));
		return wheel;
	}

	private String[] days() {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(startYear + (wvYear == null ? 0 : wvYear.getCurrentItem()),
				wvMonth == null ? 0 : wvMonth.getCurrentItem(), 1);
		String[] days = new String[cal.getActualMaximum(Calendar.DAY_OF_MONTH)];
		for (int i = 0; i < days.length; i++) {
			days[i] = (i + 1) + "日";
		}
		return days;
	}

	/** 选中的日期, yyyy-MM-dd */
	public String getTime() {
		// Month and day indexes are 0-based, hence the +1: month index 1 and day index 4 give
		// "-02-05".
		return String.format("%d-%02d-%02d", startYear + wvYear.getCurrentItem(),
				wvMonth.getCurrentItem() + 1, wvDay.getCurrentItem() + 1);
	}
}
