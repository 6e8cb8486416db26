/*
 * Shows a bottom sheet listing SexAdapter's rows, lets the user tap one to mark it, and reports
 * the marked position to SexDialogListener on confirm. The current choice lives in the static
 * thisPosition: ShowSheet resets it, item taps update it, and confirm reads it.
 */
package com.dorrerix.golf.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.SexAdapter;

public class SexDialog {

    /**
     * Static, so every sheet shares it; it holds the index of the last tapped row.
     */
    public static int thisPosition = 0;

    public static Dialog ShowSheet(final Context context,
                                   final SexDialogListener listener) {
        // Because of this reset, confirming without any tap reports position 0, the first row.
        thisPosition = 0;

        final Dialog dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

        LinearLayout linearInfo = (LinearLayout) inflater.inflate(
                R.layout.dialog_teachingdate, null);
        final int cFullFillWidth = 10000;
        linearInfo.setMinimumWidth(cFullFillWidth);
        final ListView teachingdate_lv = (ListView) linearInfo
                .findViewById(R.id.teachingdate_lv);
        final LinearLayout sex_choice = (LinearLayout) linearInfo.findViewById(R.id.sex_choice);
        final TextView sex_cancel = (TextView) linearInfo.findViewById(R.id.sex_cancel);
        final TextView sex_confirm = (TextView) linearInfo.findViewById(R.id.sex_confirm);

        final SexAdapter adapter = new SexAdapter(context);
        teachingdate_lv.setAdapter(adapter);
        // The sheet reuses the teaching-date layout and makes its sex_choice section visible.
        sex_choice.setVisibility(View.VISIBLE);
        sex_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();


            }
        });
        sex_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onclikSex(thisPosition);

                dlg.dismiss();

            }
        });

        teachingdate_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Stores the row and passes it to the adapter so the selection can be shown.
                // Nothing reaches the listener until confirm.
                thisPosition = position;
                adapter.setSex(thisPosition);
            }
        });

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -1000;

        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);

        // Touching outside cancels without calling the listener.
        dlg.setCanceledOnTouchOutside(true);

        dlg.setContentView(linearInfo);

        dlg.show();

        return dlg;

    }

    public interface SexDialogListener {
        void onclikSex(int position);
    }
}
