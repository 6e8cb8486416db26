/*
 * A ProgressBar that draws three labels under the bar: "0%" at the left, the current progress
 * value with "%" tracking the progress position, and the max value with "%" at the right. Bottom
 * padding is raised to at least font_height so the labels fit. The padding override drops every
 * call except those made through setPadding(). setPaintLeft and setPaintRight change colours and
 * sizes, then remeasure font_height and reapply the padding.
 */
package com.dorrerix.golf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ProgressBar;

import com.dorrerix.golf.R;

public class MyProgressBar extends ProgressBar {
	private String text;
	private Paint mPaintStart;
	private Paint mPaintProgress;
	private Paint mPaintEnd;
	private Rect mBounds;
	private int fontPositionY;
	private boolean isSetPadding;
	/**
	 * Text height from the paint's font metrics: ceil(descent - top) + 2 px. It drives both the
	 * bottom padding and the label baseline.
	 */
	private int font_height;
	private int font_width;

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// init must run before setPadding(), because it sets font_height.
		init();
		mBounds = new Rect();
		setPadding();
	}

	private void init() {
		mPaintStart = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintProgress = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintEnd = new Paint(Paint.ANTI_ALIAS_FLAG);

		// All three paints get size 20, so each setPaint call leaves font_height at the same
		// value.
		setPaint(mPaintStart);
		setPaint(mPaintProgress);
		setPaint(mPaintEnd);
		// Overrides the black colour that setPaint gave the right-hand label.
		mPaintEnd.setColor(getResources().getColor(R.color.normal_text));
	}

	private void setPaint(Paint paint) {
		paint.setColor(Color.BLACK);
		paint.setTextSize(20);
		FontMetrics fm = paint.getFontMetrics();
		font_height = (int) (Math.ceil(fm.descent - fm.top) + 2);
	}

	public void setPaintLeft(int myColor, float myFontSize) {
		Log.e("TAG", "setPaintLeft");
		mPaintStart.setColor(myColor);
		mPaintProgress.setColor(myColor);
		mPaintStart.setTextSize(myFontSize);
		mPaintProgress.setTextSize(myFontSize);
		mPaintEnd.setTextSize(myFontSize);
		// All three paints now share one size, so measuring mPaintStart also covers the others.
		FontMetrics fm = mPaintStart.getFontMetrics();
		font_height = (int) (Math.ceil(fm.descent - fm.top) + 2);
		setPadding();
	}

	public void setPaintRight(int myColor, float myFontSize) {
		// Only the right label's colour changes, but all three text sizes are reset.
		mPaintEnd.setColor(myColor);
		mPaintStart.setTextSize(myFontSize);
		mPaintProgress.setTextSize(myFontSize);
		mPaintEnd.setTextSize(myFontSize);
		FontMetrics fm = mPaintStart.getFontMetrics();
		font_height = (int) (Math.ceil(fm.descent - fm.top) + 2);
		setPadding();
	}

	public void setStartColor(int color) {
	}

	// 保证底部留出足够绘制文字的空间
	public void setPadding() {
		int left = getPaddingLeft();
		int right = getPaddingRight();
		int top = getPaddingTop();
		int bottom = getPaddingBottom();
		// The flag is open only for the nested call below, letting the override pass it through.
		isSetPadding = true;
		// Bottom padding only grows; a larger existing value is kept.
		if (bottom < font_height) {
			bottom = font_height;
		}
		setPadding(left, top, right, bottom);
		isSetPadding = false;
	}

	// 只接受来自 setPadding() 的内边距设置
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// Padding set from any other call is silently dropped.
		if (isSetPadding) {
			super.setPadding(left, top, right, bottom);
		}
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The baseline is font_height below the top of the bottom padding. When the padding equals
		// font_height, this is the view's bottom edge.
		fontPositionY = getHeight() - getPaddingBottom() + font_height;
		canvas.save();
		text = "0%";
		canvas.drawText(text, getPaddingLeft(), fontPositionY, mPaintStart);
		text = getProgress() + "%";
		mPaintProgress.getTextBounds(text, 0, text.length(), mBounds);
		font_width = mBounds.width();
		// Centres the label on the progress point: paddingLeft + trackWidth * progress / max -
		// textWidth / 2. For example, width 500, padding 10 and 10, max 100 and progress 40 give
		// 10 + 480 * 0.4 = 202, minus half the text width.
		canvas.drawText(
				text,
				getPaddingLeft()
						+ (getWidth() - getPaddingLeft() - getPaddingRight())
						* 1.0f / getMax() * getProgress() - font_width / 2,
				fontPositionY, mPaintProgress);
		text = getMax() + "%";
		mPaintEnd.getTextBounds(text, 0, text.length(), mBounds);
		font_width = mBounds.width();
		// Right-aligns the max label by subtracting its measured width from the inner right edge.
		canvas.drawText(text, getWidth() - getPaddingRight() - font_width,
				fontPositionY, mPaintEnd);
		canvas.restore();
	}

}
