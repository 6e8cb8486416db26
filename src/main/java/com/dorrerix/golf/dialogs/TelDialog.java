/*
 * Dialog fragment that shows a phone number and, when the call button is pressed, starts a direct
 * call to it through the system telecom CallActivity. The number comes from the tel argument, and
 * Name.TEL is used when that argument is an empty string. The dialog has two text views whose
 * labels are swapped against their ids, and touching outside does not close it.
 */
package com.dorrerix.golf.dialogs;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrerix.golf.R;
import com.dorrerix.golf.connector.Name;

public class TelDialog extends DialogFragment {
    private Dialog dlg;
    private String tel;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        tel = getArguments().getString("tel");
        // Only an exact empty string triggers the fallback.
        if ("".equals(tel)) {
            tel = Name.TEL;
        }
        dlg = new Dialog(getActivity(), R.style.ActionSheet);

        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

        LinearLayout linearLayout = (LinearLayout) inflater.inflate(
                R.layout.dialog_finish, null);
        final int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        // Seven eighths of the screen width, with the division done first: 1080 px gives 135 * 7 =
        // 945 px.
        final int cFullFillWidth = (width / 8) * 7;
        linearLayout.setMinimumWidth(cFullFillWidth);
        TextView mainback_content = (TextView) linearLayout
                .findViewById(R.id.mainback_content);
        TextView mainback_confirm = (TextView) linearLayout
                .findViewById(R.id.mainback_confirm);
        TextView mainback_cancel = (TextView) linearLayout
                .findViewById(R.id.mainback_cancel);
        mainback_content.setText(tel);
        // The "confirm" view acts as cancel and the "cancel" view places the call
        mainback_confirm.setText("取消");
        mainback_cancel.setText("确定");

        mainback_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission;
                // without it startActivity throws SecurityException. The explicit component sends
                // the intent straight to the telecom CallActivity, and startActivity throws
                // ActivityNotFoundException if the device lacks it. The dialog stays open after
                // the call starts.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:"
                        + tel.trim());
                intent.setData(data);
                ComponentName componentName = new ComponentName(
                        "com.android.server.telecom",
                        "com.android.server.telecom.CallActivity");
                intent.setComponent(componentName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        mainback_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dlg.onWindowAttributesChanged(lp);

        // Touching outside does not close it; the view labelled 取消 dismisses it.
        dlg.setCanceledOnTouchOutside(false);

        dlg.setContentView(linearLayout);

        dlg.show();
        return dlg;
    }
}
