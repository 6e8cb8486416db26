/*
 * Shows a centred dialog with a number field and passes the confirmed value to a RecordListener.
 * Cancel and confirm both close it, and touching outside does not.
 */
package com.dorrerix.golf.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrerix.golf.R;

public class RecordGradesDialog {
    /**
     * Private constructor, so the class is used only through the static ShowSheet.
     */
    private RecordGradesDialog() {

    }

    public static Dialog ShowSheet(final Context context,
                                   final RecordListener recordListener) {

        final Dialog dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

        LinearLayout linearLayout = (LinearLayout) inflater.inflate(
                R.layout.dialog_recordgrades, null);
        final int cFullFillWidth = 10000;
        // A minimum width larger than any screen lets the dialog content take the full width
        // available.
        linearLayout.setMinimumWidth(cFullFillWidth);
        final EditText record_grade = (EditText) linearLayout
                .findViewById(R.id.record_grade);
        final TextView record_cancel = (TextView) linearLayout
                .findViewById(R.id.record_cancel);
        final TextView record_confirm = (TextView) linearLayout
                .findViewById(R.id.record_confirm);
        record_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Empty text just closes the dialog without a callback. Otherwise the text is
                // parsed with Integer.parseInt and widened to the listener's double. Text such as
                // 3.5 throws NumberFormatException before dismiss runs.
                String num = record_grade.getText().toString();
                if (num != null && !"".equals(num)) {
                    recordListener.onclik(Integer.parseInt(num));
                }
                dlg.dismiss();

            }
        });
        record_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();

            }
        });

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.gravity = Gravity.CENTER;
        dlg.onWindowAttributesChanged(lp);

        // Touching outside does not close it, so only the two buttons end the dialog.
        dlg.setCanceledOnTouchOutside(false);

        dlg.setContentView(linearLayout);

        dlg.show();

        return dlg;

    }

    /**
     * Receives the entered whole number as a double.
     */
    public interface RecordListener {
        void onclik(double i);
    }
}
