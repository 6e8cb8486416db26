/*
 * Shows a full-width bottom sheet with three choices and reports the tapped one as an integer code
 * to a PicChoiceStyleListener before dismissing. Code 0 comes from the photo_Allpic view, 1 from
 * photo_Camera and 2 from photo_cancel, so the caller is told about cancellation too. Touching
 * outside does not close the sheet.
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

/**
 * 类名：PhotoDialog 
 * 描述：照片对话框 
 */
public class PhotoDialog
{

	public interface PicChoiceStyleListener
	{
		void onclik(int type);
	}

	/**
	 * Private, so the class is used only through the static ShowSheet.
	 */
	private PhotoDialog()
	{

	}

	public static Dialog ShowSheet(final Context context,
								   final PicChoiceStyleListener picChoiceStyle)
	{
		// Declared final so the three click listeners can dismiss it.
		final Dialog dlg;
		dlg = new Dialog(context, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.dialog_photo, null);
		// Larger than any screen, so the sheet takes the full width the window allows.
		int cFullFillWidth = 10000;
		layout.setMinimumWidth(cFullFillWidth);
		TextView photo_Allpic = (TextView) layout.findViewById(R.id.photo_Allpic);
		TextView photo_Camera = (TextView) layout.findViewById(R.id.photo_Camera);
		TextView photo_cancel = (TextView) layout.findViewById(R.id.photo_cancel);

		photo_Allpic.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				picChoiceStyle.onclik(0);
				dlg.dismiss();
			}
		});

		photo_Camera.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				picChoiceStyle.onclik(1);
				dlg.dismiss();
			}
		});

		photo_cancel.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Cancel also reaches the listener, as code 2, before the dismiss.
				picChoiceStyle.onclik(2);
				dlg.dismiss();
			}
		});

		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		// The negative offset is applied together with bottom gravity, which keeps the sheet on
		// the bottom edge.
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}

}
