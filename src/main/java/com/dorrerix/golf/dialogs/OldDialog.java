/*
 * Shows a bottom sheet with a date wheel picker and reports an age worked out from the picked
 * date. Cancel only dismisses. Confirm reads the picker's time string, turns it into an age with
 * DateUtil.getCurrentAgeByBirthdate, passes the age to the listener and then dismisses. The dialog
 * cannot be closed by the back key or an outside touch, so one of the two buttons has to be used.
 */
package com.dorrerix.golf.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrerix.golf.R;
import com.dorrerix.golf.time.DialogCanlernder;
import com.dorrerix.golf.utils.DateUtil;

public class OldDialog
{

	public static Dialog ShowSheet(final Context context,
			final OldDialogListener listener)
	{
		final Dialog dialog = new Dialog(context, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.dialog_canlender, null);
		// The content view is set first because dialog.findViewById below searches it, and would
		// return null without it.
		dialog.setContentView(layout);
		TextView canlendar_cancel = (TextView) layout.findViewById(R.id.canlendar_cancel);
		TextView canlendar_confirm = (TextView) layout.findViewById(R.id.canlendar_confirm);
		// A minimum width far larger than any screen stretches the sheet to the full width the
		// window allows.
		layout.setMinimumWidth(10000);
		View timePicker1 = dialog.findViewById(R.id.timePicker1);
		final DialogCanlernder wheelMain=new DialogCanlernder(timePicker1);
		wheelMain.initDateTimePicker();
		canlendar_cancel.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		canlendar_confirm.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				String s=wheelMain.getTime();
				int ss=DateUtil.getCurrentAgeByBirthdate(s);
				// The listener runs before the dismiss, while the dialog is still showing.
				listener.onclikOld(ss);
				
				dialog.dismiss();
				
			}
		});
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = 0;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// setCancelable(false) also blocks the back key, which the earlier
		// setCanceledOnTouchOutside(false) does not.
		dialog.setCancelable(false);
		return dialog;
	}

	public static interface OldDialogListener
	{

		public void onclikOld(int age);
	}

}
