/*
 * Shows a one-button message dialog as a support DialogFragment, with no callback to the host. The
 * message comes from the "message" argument, and the confirm button only dismisses the fragment.
 * The layout is seven eighths of the screen width, and touching outside does not close the dialog.
 */
package com.dorrerix.golf.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrerix.golf.R;

/**
 * 自定义dialog
 *
 */
public class HintFragmentDialog extends DialogFragment {
	private Dialog dlg;
	private Activity context;
	private Bundle bundle;
	private String message;
	private TextView hint_message;
	private TextView hint_confirm;

	/**
	 * Any key may be stored, but onCreateDialog reads only "message", so other keys leave the
	 * layout's default text.
	 */
	public static HintFragmentDialog newInstance(String key, String value) {
		HintFragmentDialog hintFragmentDialog = new HintFragmentDialog();
		Bundle args = new Bundle();
		args.putString(key,value);
		hintFragmentDialog.setArguments(args);
		return hintFragmentDialog;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for onCreateDialog, which builds the dialog and inflater from this activity.
		context = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		dlg = new Dialog(context, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.dialog_hint, null);
		int width = context.getResources().getDisplayMetrics().widthPixels;
		// For example, a 720-pixel screen gives 720 / 8 * 7 = 630 pixels of minimum width.
		int cFullFillWidth = width / 8 * 7;
		layout.setMinimumWidth(cFullFillWidth);

		bundle = getArguments();
		message = bundle.getString("message");
		hint_message = (TextView) layout.findViewById(R.id.hint_message);
		hint_confirm = (TextView) layout.findViewById(R.id.hint_confirm);

		// A null or empty message keeps whatever text the layout defines.
		if (message != null && !message.equals("")) {
			hint_message.setText(message);
		}

		hint_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		int cMakeBottom = 0;
		lp.y = cMakeBottom;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}
}
