/*
 * Shows a bottom action-sheet dialog with one non-cyclic wheel of fixed hour slots, and on confirm
 * hands the chosen entry to a callback. A single static call builds the dialog, sizes the wheel by
 * screen density, wires the buttons and shows it. Cancel and a touch outside close the dialog
 * without calling back.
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

import com.dorrerix.golf.R;
import com.dorrerix.golf.time.view.ArrayWheelAdapter;
import com.dorrerix.golf.time.view.WheelView;

public class DialogChoiceTimeBall {

	public static interface DialogTimeBallChoiceCallBack {

		public abstract void getBallTimeChoice(String time);
	}

	public static void showSelectDialog(Context context, final DialogTimeBallChoiceCallBack timeChoiceCallBack) {

		// Index 0 is a header label, not a time; confirming with the wheel left on it passes that
		// label to the callback unchanged.
		final String[] left = new String[] { "时间", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00",
				"16:00", "17:00", "18:00", "19:00" };

		final Dialog dlg = new Dialog(context, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_choicetime, null);
		// A minimum width far beyond any screen stretches the sheet across the window width.
		layout.setMinimumWidth(10000);

		LinearLayout choicetime_layout = (LinearLayout) layout.findViewById(R.id.choicetime_layout);
		TextView choicetime_cancel = (TextView) layout.findViewById(R.id.choicetime_cancel);
		TextView choicetime_confirm = (TextView) layout.findViewById(R.id.choicetime_confirm);

		int width = context.getResources().getDisplayMetrics().widthPixels;
		int height = context.getResources().getDisplayMetrics().heightPixels;
		float density = context.getResources().getDisplayMetrics().density;
		int densityDpi = context.getResources().getDisplayMetrics().densityDpi;

		int h = 350;
		int itemH = 30;
		int itemS = 30;

		// Wheel height and item sizes follow the density bucket: a 320 dpi screen gets 350/35/35,
		// while 201 to 239 dpi matches no branch and keeps the defaults 350/30/30.
		if (densityDpi >= 480) {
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

		LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		paramsLeft.gravity = Gravity.LEFT;

		choicetime_layout.addView(wheelLeft, paramsLeft);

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

				int leftPosition = wheelLeft.getCurrentItem();
				// The wheel index maps straight into left, so the adapter and this lookup must use
				// the same array.
				vLeft = left[leftPosition];
				// The callback runs before dismissal, while the dialog is still showing.
				timeChoiceCallBack.getBallTimeChoice(vLeft);
				dlg.dismiss();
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
}
