/*
 * Shows and hides a single app-wide loading dialog whose state lives in static fields. ShowSheet
 * returns null for a missing or finishing activity. Otherwise it dismisses any dialog still held
 * and builds a new one near the bottom of the screen, whose background panel sends every touch to
 * a GestureDetector; a fast enough fling dismisses it. DisminssSheet closes whatever dialog is
 * held and clears every static field, so the next ShowSheet starts fresh. Because the state is
 * static, at most one loading dialog is held at a time across activities.
 */
package com.dorrerix.golf.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dorrerix.golf.R;

public class LoadingDialog
{
	/**
	 * Shared by ShowSheet, the fling handler and DisminssSheet; replaced on each ShowSheet and set
	 * to null by DisminssSheet.
	 */
	public static Dialog dlg = null;
	public static GestureDetector gestureScanner;
	public static LayoutInflater inflater;
	public static LinearLayout layout;
	public static LinearLayout dialog_back;
	public static Window w;
	public static WindowManager.LayoutParams lp;

	public static Dialog ShowSheet(final Activity context)
	{
		if (context == null || context.isFinishing())
		{
			return null;
		}
		// Dismissing the previous dialog first stops repeated ShowSheet calls from stacking
		// dialogs on screen.
		if (dlg != null)
		{
			dlg.dismiss();
		}
		dlg = new Dialog(context, R.style.ActionLoading);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = (LinearLayout) inflater
				.inflate(R.layout.dialog_loading, null);
		dialog_back = (LinearLayout) layout.findViewById(R.id.dialog_back);
		// 快速滑动时关闭加载框
		gestureScanner = new GestureDetector(context,
				new GestureDetector.OnGestureListener()
				{

					@Override
					public boolean onSingleTapUp(MotionEvent e)
					{
						return true;
					}

					@Override
					public void onShowPress(MotionEvent e)
					{

					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
											float distanceX, float distanceY)
					{
						return true;
					}

					@Override
					public void onLongPress(MotionEvent e)
					{

					}

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
										   float velocityX, float velocityY)
					{
						int width = context.getResources()
								.getDisplayMetrics().widthPixels;
						int hight = context.getResources()
								.getDisplayMetrics().heightPixels;
						// Fling speed in pixels per second is compared with the screen size. On a
						// 1080x1920 screen, a horizontal fling of at least 540 px/s or a vertical
						// one of at least 640 px/s closes the dialog. Negative velocities never
						// pass, so only rightward or downward flings count.
						if ((velocityX >= width / 2)
								|| (velocityY >= hight / 3))
						{
							dlg.dismiss();
							dlg.closeOptionsMenu();
						}
						return true;
					}

					@Override
					public boolean onDown(MotionEvent e)
					{
						return true;
					}

				});

		dialog_back.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				gestureScanner.onTouchEvent(event);
				// Returning true consumes every touch, so the panel keeps getting the move and up
				// events the detector needs to recognise a fling.
				return true;
			}
		});

		int cFullFillWidth = 200;
		layout.setMinimumWidth(cFullFillWidth);

		w = dlg.getWindow();
		lp = w.getAttributes();
		lp.x = 0;
		int cMakeBottom = -500;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		// Touching outside does not close the dialog; closing goes through DisminssSheet or a
		// fling.
		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}
	
	/**
	 * Returns null when the activity is missing. Otherwise returns the dialog that was closed, or
	 * null if none is currently held. The static fields are cleared after closing.
	 */
	public static Dialog DisminssSheet(final Activity context)
	{
		if (context == null)
		{
			return null;
		}
		// The reference is kept before the field is cleared so the closed dialog can still be
		// returned.
		Dialog shown = dlg;
		if(dlg != null){
			dlg.cancel();
			dlg.dismiss();	
			dlg.closeOptionsMenu();
		}
		dlg = null;
		gestureScanner = null;
		inflater = null;
		layout = null;
		dialog_back = null;
		w = null;
		lp = null;
		
		return shown;
	}
}
