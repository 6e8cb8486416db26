/*
 * Animates the target to 95% scale over 100 ms on press and back on release or cancel. It calls
 * the click listener with the target only when the release lands within the touched view's bounds.
 */
package com.dorrerix.golf.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that shrinks the view while pressed and, on release inside it, calls the click
 * listener it carries.
 */
public class PressDownTouchAnim implements View.OnTouchListener {
	private static final float PRESSED_SCALE = 0.95f;
	private View target;
	private View.OnClickListener onClickListener;

	public PressDownTouchAnim(View target) {
		this.target = target;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scale(PRESSED_SCALE);
			break;
		case MotionEvent.ACTION_UP:
			scale(1f);
			// Event coordinates are relative to the touched view, so values within 0..width and
			// 0..height mean the finger lifted inside it.
			if (event.getX() >= 0 && event.getX() <= v.getWidth() && event.getY() >= 0
					&& event.getY() <= v.getHeight() && onClickListener != null) {
				onClickListener.onClick(target);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			scale(1f);
			break;
		default:
			break;
		}
		// Every event is consumed, so the view's own onTouchEvent, and any click listener set on
		// it, never runs.
		return true;
	}

	private void scale(float scale) {
		target.animate().scaleX(scale).scaleY(scale).setDuration(100).start();
	}
}
