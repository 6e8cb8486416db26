/*
 * Shows a one-button message dialog as a support DialogFragment. newInstance stores one key/value
 * pair in the arguments, but onCreateDialog reads only the key "message"; a missing or empty
 * message keeps the layout's own text. onAttach keeps the host activity as the context, and also
 * as the callback when it implements HintCallback. The confirm button dismisses the fragment and
 * then notifies that callback. Touching outside the dialog does not close it.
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
public class HintDialog extends DialogFragment {
    private Dialog dlg;
    private Activity context;
    private Bundle bundle;
    private String message;
    private TextView hint_message;
    private TextView hint_confirm;
    /**
     * Stays null when the host activity does not implement HintCallback, and the click handler
     * checks for that; the field is public, so a caller can also assign it directly.
     */
    public HintCallback hintCallback;

    public static HintDialog newInstance(String key, String value) {
        HintDialog hintDialog = new HintDialog();
        Bundle args = new Bundle();
        args.putString(key, value);
        hintDialog.setArguments(args);
        return hintDialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof HintCallback) {
            hintCallback = (HintCallback) activity;
        }
        context = activity;
    }

    public interface HintCallback {
        void onClikHint();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // context is set in onAttach, which the fragment lifecycle runs before onCreateDialog.
        dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_hint, null);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The division runs first: on a 1080-pixel-wide screen, 1080 / 8 = 135 and 135 * 7 = 945,
        // which is seven eighths of the width with any remainder dropped.
        int cFullFillWidth = width / 8 * 7;
        layout.setMinimumWidth(cFullFillWidth);

        // getArguments returns null for a fragment created without setArguments, so the instance
        // must come from newInstance.
        bundle = getArguments();
        message = bundle.getString("message");
        hint_message = (TextView) layout.findViewById(R.id.hint_message);
        hint_confirm = (TextView) layout.findViewById(R.id.hint_confirm);

        // Both null and "" leave the text from the layout in place.
        if (message != null && !message.equals("")) {
            hint_message.setText(message);
        }

        hint_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is dismissed before the callback runs, so the callback sees the
                // hint already closed.
                dismiss();
                if (hintCallback != null) {
                    hintCallback.onClikHint();
                }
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
