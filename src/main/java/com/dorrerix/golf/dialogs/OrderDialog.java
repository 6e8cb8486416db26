/*
 * Asks the user to confirm an action on an order, as a DialogFragment built from the arguments
 * "content", "handleType" and "position". The view with id mainback_cancel is labelled 确定 and
 * hands this fragment, with the type and position, to the OrderHandle set through
 * setOrderHandleListener. Dismissing is left to that handler. The view with id mainback_confirm is
 * labelled 取消 and only dismisses.
 */
package com.dorrerix.golf.dialogs;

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

public class OrderDialog extends DialogFragment {
    private Dialog dlg;
    private String content;
    private int handleType;
    private int position;
    private OrderHandle orderHandle;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        content = getArguments().getString("content");
        handleType = getArguments().getInt("handleType");
        position = getArguments().getInt("position");
        // Only an empty string is replaced with the fallback text; a missing key gives null, which
        // is passed to setText unchanged.
        if ("".equals(content))
            content = "请取消对话框！！！";
        dlg = new Dialog(getActivity(), R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_finish, null);
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        // For example, a 1440-pixel screen gives 1440 / 8 * 7 = 1260 pixels.
        int cFullFillWidth = width / 8 * 7;
        layout.setMinimumWidth(cFullFillWidth);
        TextView mainback_content = (TextView) layout.findViewById(R.id.mainback_content);
        TextView mainback_confirm = (TextView) layout.findViewById(R.id.mainback_confirm);
        TextView mainback_cancel = (TextView) layout.findViewById(R.id.mainback_cancel);
        mainback_content.setText(content);
        mainback_confirm.setText("取消");
        mainback_cancel.setText("确定");

        // Inside the anonymous listener, this would mean the listener, so the fragment is captured
        // here for the handler.
        final OrderDialog dialog = this;
        mainback_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // orderHandle must have been set through setOrderHandleListener before
                        // this tap; the dialog stays open unless the handler dismisses it.
                        orderHandle
                                .handleOrder(dialog, handleType, position);
                    }
                }
        );

        mainback_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }
        );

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

    /**
     * Not saved in the arguments, so it has to be set again on any fragment instance the system
     * recreates.
     */
    public void setOrderHandleListener(OrderHandle listener) {
        orderHandle = listener;
    }

    public static interface OrderHandle {
        void handleOrder(OrderDialog dlg, int handleType, int position);
    }

}
