/*
 * Bottom sheet that lists tomorrow through seven days ahead and reports the picked day to its host
 * activity. The callback is taken from the activity in onAttach, and in the one-argument
 * constructor as well. onCreateDialog builds two parallel lists: plain dates to hand back and
 * display labels.
 */
package com.dorrerix.golf.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorrerix.golf.R;
import com.dorrerix.golf.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Play-date list: the seven days after today. A tapped day goes to the activity, which must
 * implement PraOrBallDataLvCallback, as yyyy-MM-dd.
 */
public class PraOrBallDataDialog extends DialogFragment {
	private PraOrBallDataLvCallback callback;

	public PraOrBallDataDialog() {
	}

	public PraOrBallDataDialog(Activity activity) {
		// The cast throws ClassCastException if the activity does not implement
		// PraOrBallDataLvCallback.
		callback = (PraOrBallDataLvCallback) activity;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Setting the callback here as well covers a fragment that was built through the
		// no-argument constructor.
		callback = (PraOrBallDataLvCallback) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dlg = new Dialog(getActivity(), R.style.ActionSheet);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_teachingdate, null);
		// A minimum width far above any screen width makes the layout take the full width the
		// window allows.
		layout.setMinimumWidth(10000);
		ListView teachingdate_lv = (ListView) layout.findViewById(R.id.teachingdate_lv);
		// dates and labels share indexes: dates.get(i) is the value handed back, and labels.get(i)
		// is what row i shows.
		final List<String> dates = new ArrayList<String>();
		List<String> labels = new ArrayList<String>();
		// i starts at 1, so today is never offered. The seven rows run from tomorrow to seven days
		// ahead.
		for (int i = 1; i <= 7; i++) {
			String date = DateUtil.getDateAfter(new Date(), i);
			dates.add(date);
			// Each label is the plain date plus DateUtil.getStrDate's text for it.
			labels.add(date + " " + DateUtil.getStrDate(date));
		}
		teachingdate_lv.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_teachingdate_lv, R.id.teachingdate_lv_date, labels));
		teachingdate_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The callback receives the plain date from dates, not the label text.
				callback.onClikPraOrBallData(dates.get(position));
				dismiss();
			}
		});
		WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
		// Gravity.BOTTOM anchors the sheet to the bottom of the screen.
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		return dlg;
	}

	public interface PraOrBallDataLvCallback {
		void onClikPraOrBallData(String date);
	}
}
