/*
 * Draws one month as a square 7 by 7 grid: weekday names from Sunday on top, six rows of day
 * numbers below. A tap on a day cell reports that date. month is kept on the first day at
 * midnight, so dayAt derives every cell's day from that day's weekday. clickLeftMonth and
 * clickRightMonth move the month by one and redraw.
 */
package com.dorrerix.golf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * Month calendar: a row of weekday names and six rows of days; a tapped day is handed to the
 * OnItemClickListener. Starts on the current month; days are at midnight.
 */
public class CalendarView extends View {
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	private Calendar month = Calendar.getInstance();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnItemClickListener onItemClickListener;

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		month.set(Calendar.DAY_OF_MONTH, 1);
		month.set(Calendar.HOUR_OF_DAY, 0);
		month.set(Calendar.MINUTE, 0);
		month.set(Calendar.SECOND, 0);
		month.set(Calendar.MILLISECOND, 0);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** 当前年月, yyyy-M */
	public String getYearAndmonth() {
		return month.get(Calendar.YEAR) + "-" + (month.get(Calendar.MONTH) + 1);
	}

	/** 上一月 */
	public String clickLeftMonth() {
		month.add(Calendar.MONTH, -1);
		invalidate();
		return getYearAndmonth();
	}

	/** 下一月 */
	public String clickRightMonth() {
		month.add(Calendar.MONTH, 1);
		invalidate();
		return getYearAndmonth();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Height equals width, so the cells are square.
		setMeasuredDimension(width, width);
	}

	/** Day in cell (row 1..6, column 0..6), or 0 outside the month. */
	private int dayAt(int row, int col) {
		// The weekday of the 1st (0 for Sunday) is the number of blank leading cells. If the month
		// starts on a Wednesday, first is 3, so row 1 col 3 is day 1 and row 2 col 0 is (1*7 + 0 -
		// 3 + 1) = 5.
		int first = month.get(Calendar.DAY_OF_WEEK) - 1;
		int day = (row - 1) * 7 + col - first + 1;
		// Cells before the 1st or after the last day give 0, which callers treat as blank.
		return day >= 1 && day <= month.getActualMaximum(Calendar.DAY_OF_MONTH) ? day : 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellW = getWidth() / 7f;
		float cellH = getHeight() / 7f;
		paint.setTextSize(cellH / 3);
		for (int row = 0; row < 7; row++) {
			for (int col = 0; col < 7; col++) {
				String text = row == 0 ? WEEK[col] : (dayAt(row, col) > 0 ? String.valueOf(dayAt(row, col)) : null);
				if (text != null) {
					paint.setColor(row == 0 ? Color.GRAY : Color.BLACK);
					// Adding a third of the text size lowers the baseline so the text sits roughly
					// centred in its cell.
					canvas.drawText(text, cellW * col + cellW / 2, cellH * row + cellH / 2 + paint.getTextSize() / 3, paint);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int col = (int) (event.getX() / (getWidth() / 7f));
			int row = (int) (event.getY() / (getHeight() / 7f));
			// Dividing the tap point by the cell size gives row and column; the weekday row and
			// taps outside the grid give 0.
			int day = row >= 1 && row <= 6 && col >= 0 && col <= 6 ? dayAt(row, col) : 0;
			if (day > 0 && onItemClickListener != null) {
				// Working on a clone leaves the shown month unchanged while the copy moves to the
				// tapped day.
				Calendar selected = (Calendar) month.clone();
				selected.set(Calendar.DAY_OF_MONTH, day);
				onItemClickListener.OnItemClick(selected.getTime());
			}
		}
		return true;
	}

	public interface OnItemClickListener {
		void OnItemClick(Date selectedStartDate);
	}
}
