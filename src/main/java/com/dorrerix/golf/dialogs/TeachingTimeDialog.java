/*
 * Dialog fragment that lists the bookable times for one date, read from the JSON in its arguments,
 * and hands the tapped time to the hosting activity. onAttach captures the activity as
 * TeachingTimeLvCallback. onCreateDialog then reads the dataString and dateKey arguments, builds
 * and sorts the list, and wires the item click. The same sorted list goes to the adapter and to
 * the callback, so click positions line up with its entries.
 */
package com.dorrerix.golf.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.TeachingTimeAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lint is suppressed because a constructor takes a Context.
 */
@SuppressLint("ValidFragment")
public class TeachingTimeDialog extends DialogFragment {
    private List<String> list;
    private String dateKey, dataString;
    private TeachingTimeAdapter adapter;
    private ListView teachingdate_lv;
    /**
     * Set by the Context constructor, then overwritten with getActivity() in onCreateDialog.
     */
    private Context context;
    private Dialog dlg;

    public TeachingTimeDialog() {
    }

    public TeachingTimeDialog(Context context) {
        this.context = context;
    }

    public TeachingTimeLvCallback teachingTimeLvCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement TeachingTimeLvCallback, or this cast throws
        // ClassCastException.
        teachingTimeLvCallback = (TeachingTimeLvCallback) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        context = getActivity();
        dlg = new Dialog(context, R.style.ActionSheet);
        LinearLayout linearInfo = (LinearLayout) ((LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_teachingdate, null);

        linearInfo.setMinimumWidth(10000);
        teachingdate_lv = (ListView) linearInfo
                .findViewById(R.id.teachingdate_lv);
        // Requires arguments holding dataString and dateKey; getArguments returns null when none
        // were set.
        dataString = getArguments().getString("dataString");
        dateKey = getArguments().getString("dateKey");
        list = new ArrayList<String>();
        list.addAll(JsonAnalysis.JSONTeachingTime(dataString, dateKey));
        // One entry or none counts as nothing to book, the same threshold as the free and busy
        // labels in PraInfoTimeDialog. A toast says no time is bookable and dismiss is requested.
        if (list.size() <= 1) {
            Toast.makeText(getActivity(), "当前无可预约时间", Toast.LENGTH_SHORT).show();
            dismiss();
        } else {
            // Sorts in numeric ascending order, so values 9 and 10 come out as 9, 10, whereas
            // string order would give 10, 9.
            Collections.sort(list, new Comparator<String>() {
                @Override
                public int compare(final String lhs, final String rhs) {
                    final int s1 = Integer.parseInt(lhs);
                    final int s2 = Integer.parseInt(rhs);
                    return s1 < s2 ? -1 : (s1 == s2 ? 0 : 1);
                }
            });
            adapter = new TeachingTimeAdapter(list, getActivity(), dataString, dateKey, "");
            teachingdate_lv.setAdapter(adapter);
            teachingdate_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // Looks up the tee count for the tapped time. A non-zero count hands the
                    // position and the sorted list to the activity and closes the dialog. Zero
                    // shows a toast saying the time has no bay and asking for another.
                    // Integer.parseInt throws if the count is not an integer.
                    String s = JsonAnalysis.JSONTeachingTee(dataString, dateKey, list.get(position).toString());
                    int num = Integer.parseInt(s);
                    if (num != 0) {
                        teachingTimeLvCallback.onClikTeachingTime(position, list);
                        dlg.dismiss();
                    } else {
                        Toast.makeText(getActivity(), "当前时间无打位，请选择其他时间", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -1000;

        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);

        dlg.setCanceledOnTouchOutside(true);

        dlg.setContentView(linearInfo);

        dlg.show();
        return dlg;
    }

    /**
     * Receives the tapped index together with the sorted list it indexes into.
     */
    public interface TeachingTimeLvCallback {
        void onClikTeachingTime(int position, List<String> list);
    }
}
