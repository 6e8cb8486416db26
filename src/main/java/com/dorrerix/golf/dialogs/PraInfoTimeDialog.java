/*
 * Shows a bottom sheet where the user picks a coaching date from a row of radio tabs and then a
 * time slot from a grid, and reports the choice through PraInfoTimeDialogListener. ShowSheet
 * parses the dates out of the JSON string and sorts them. It builds one tab per date, labelled
 * free or busy, and calls getInfoView to fill the grid with the first date's times. Switching tabs
 * calls getInfoView again for that date and moves the indicator view. The views, adapter and time
 * list are static fields, so each ShowSheet call replaces them and only one sheet's state is held
 * at a time.
 */
package com.dorrerix.golf.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.TeachingTimeAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.utils.DateUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class PraInfoTimeDialog implements setButton, setAllButton {
    private static LinearLayout.LayoutParams indicateParams;
    private static RadioGroup prainfotime_layout;
    private static GridView prainfotime_time;
    private static LinearLayout radioButtonId;
    static TeachingTimeAdapter adapter;
    /**
     * Shared time list. ShowSheet reuses it to count each date's slots, and getInfoView refills it
     * with the selected date's sorted times, which the grid click handler indexes by position.
     */
    static List<String> listInfo;
    static SpannableStringBuilder style = null;

    public static Dialog ShowSheet(final Context context, final String dataString,
                                   final PraInfoTimeDialogListener listener, final String teeTime) {
        LinearLayout linearLayout;
        listInfo = new ArrayList<String>();
        final List<String> list = new ArrayList<String>();
        list.clear();
        list.addAll(JsonAnalysis.JSONCoacherTeachingDate(dataString));
        // Orders dates ascending: the comparator returns 1 when the right date is earlier and -1
        // otherwise. stringToDate returns null for text that does not parse as yyyy-MM-dd, and
        // compare calls before on the result, so every date must parse.
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String infoL, String infoR) {

                Date val1 = stringToDate(infoL);
                Date val2 = stringToDate(infoR);
                return val2.before(val1) ? 1 : -1;
            }
        });
        final Dialog dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        linearLayout = (LinearLayout) inflater.inflate(R.layout.dialog_prainfotime, null);
        // A minimum width larger than any screen makes the sheet stretch to the full width the
        // window allows.
        linearLayout.setMinimumWidth(10000);

        prainfotime_layout = (RadioGroup) linearLayout.findViewById(R.id.prainfotime_layout);
        prainfotime_time = (GridView) linearLayout.findViewById(R.id.prainfotime_time);
        radioButtonId = (LinearLayout) linearLayout.findViewById(R.id.radioButtonId);
        prainfotime_layout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            RadioButton t = new RadioButton(context);
            String s = list.get(i).toString();
            listInfo.clear();
            // Loads this date's time slots only to count them. More than one slot labels the tab
            // free (闲); one slot or none labels it busy (忙).
            listInfo.addAll(JsonAnalysis.JSONCoacherTeachingTime(dataString, s));
            // Dates equal to DateUtil.getDateAfter with offset 0, 1 or 2 are shown as today,
            // tomorrow or the day after tomorrow instead of as a date.
            if (DateUtil.getDateAfter(new Date(), 0).equals(s)) {
                if (listInfo.size() > 1) {
                    s = "今天（闲）";
                } else {
                    s = "今天（忙）";
                }
            } else if (DateUtil.getDateAfter(new Date(), 1).equals(s)) {
                if (listInfo.size() > 1) {
                    s = "明天（闲）";
                } else {
                    s = "明天（忙）";
                }
            } else if (DateUtil.getDateAfter(new Date(), 2).equals(s)) {
                if (listInfo.size() > 1) {
                    s = "后天（闲）";
                } else {
                    s = "后天（忙）";
                }
            } else {
                // Drop the year, use "." as separator and strip a leading zero of the month
                if (s.length() > 4) {
                    // For a yyyy-MM-dd value the first five characters (year and dash) are
                    // removed, so a 0M-dd tail becomes M.dd after the dot swap and the zero strip.
                    s = s.replace(s.substring(0, 5), "");
                    s = s.replace("-", ".");
                    String v = s.substring(0, 1);
                    if ("0".equals(v)) {
                        s = s.substring(1);
                    }
                }
                if (listInfo.size() > 1) {
                    s += "（闲）";
                } else {
                    s += "（忙）";
                }
            }

            // Clearing here matters because getInfoView below refills this same shared list with
            // the first date's times.
            listInfo.clear();

            style = new SpannableStringBuilder(s);
            // Text before the last full-width paren uses the custom_black colour; the paren suffix
            // gets the free colour when it contains 闲 and the busy colour otherwise.
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.custom_black)), 0, s.lastIndexOf("（"), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            if (s.contains("闲")) {
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#19dd6b")), s.lastIndexOf("（"), s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa200")), s.lastIndexOf("（"), s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            t.setText(style);
            // A transparent button drawable hides the radio circle, so each option looks like a
            // plain tab.
            t.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (Build.VERSION.SDK_INT >= 16) {
                t.setPaddingRelative(15, 30, 15, 30);
            } else {
                t.setPadding(15, 30, 15, 30);
            }
            t.setGravity(Gravity.CENTER);
            prainfotime_layout.addView(t);
            // Layout params exist only after addView, which is why they are read here. Each tab
            // gets a quarter of the screen width when there are more than four dates and an equal
            // share otherwise: on a 1080 px screen, 3 dates give 360 px tabs and 6 dates give 270
            // px tabs.
            indicateParams = (LinearLayout.LayoutParams) t.getLayoutParams();
            int sw = context.getResources().getDisplayMetrics().widthPixels;
            if (list.size() > 4) {
                indicateParams.width = sw / 4;
            } else {
                indicateParams.width = sw / list.size();
            }
            indicateParams.setMargins(10, 10, 10, 10);
            // The first tab is checked before any change listener is set, so this check does not
            // itself call getInfoView.
            if (i == 0) {
                prainfotime_layout.check(t.getId());
            }
            // The indicator under the tabs is as wide as one tab.
            LinearLayout.LayoutParams indicateParams_id = (LinearLayout.LayoutParams) radioButtonId.getLayoutParams();
            indicateParams_id.width = indicateParams.width;
            // Replaces the 10-pixel margins set above with a left margin equal to the button's
            // current width.
            indicateParams.setMargins(1 * t.getWidth(), 0, 0, 0);
            // Fills the grid with the first date's times, so the grid matches the preselected tab.
            getInfoView(list.get(0).toString(), dataString, context, listener, dlg, teeTime);
            // Each loop pass installs a new listener on the group, and the one from the last pass
            // is the one that stays.
            prainfotime_layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group,
                                             int checkedId) {
                    // Finds the checked tab's index and reloads the grid for that date. It then
                    // sets the indicator's left margin to index times its width: the third tab
                    // with a 270 px indicator gets a 540 px margin.
                    int tabId = 0;
                    for (int j = 0; j < prainfotime_layout.getChildCount(); j++) {
                        if (prainfotime_layout.getChildAt(j).getId() == checkedId) {
                            tabId = j;
                            getInfoView(list.get(j).toString(), dataString, context, listener, dlg, teeTime);
                        }
                    }
                    if (context != null) {
                        LinearLayout.LayoutParams indicateParams_3 = (LinearLayout.LayoutParams) radioButtonId.getLayoutParams();
                        indicateParams_3.setMargins(tabId * radioButtonId.getWidth(), 0, 0, 0);
                    }
                }
            });

        }

        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        // Bottom gravity docks the sheet to the screen's lower edge, and touching outside cancels
        // it.
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(linearLayout);
        dlg.show();

        return dlg;
    }

    /**
     * Loads the times for date id from the JSON string s into the shared listInfo, sorts them in
     * ascending numeric order, and binds a new TeachingTimeAdapter to the grid. Integer.parseInt
     * throws NumberFormatException for any time string that is not an integer.
     */
    public static void getInfoView(final String id, final String s, final Context context, final PraInfoTimeDialogListener listener, final Dialog dlg, final String teeTime) {
        listInfo.clear();
        listInfo.addAll(JsonAnalysis.JSONCoacherTeachingTime(s, id));
        Collections.sort(listInfo, new Comparator<String>() {
            @Override
            public int compare(final String lhs, final String rhs) {
                final int s1 = Integer.parseInt(lhs);
                final int s2 = Integer.parseInt(rhs);
                return s2 < s1 ? 1 : -1;
            }
        });
        adapter = new TeachingTimeAdapter(listInfo, context, s, id, teeTime);
        prainfotime_time.setAdapter(adapter);

        prainfotime_time.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Clicks do nothing when the date has one slot or none, which matches the busy
                // label. Otherwise the tee count for the tapped time decides: non-zero reports the
                // date and time to the listener and closes the sheet, and zero shows a
                // not-bookable toast.
                if (listInfo.size() > 1) {
                    String ss = JsonAnalysis.JSONCoacehrtTeachingTee(s, id, listInfo.get(position).toString());
                    int num = Integer.parseInt(ss);
                    if (num != 0) {
                        listener.onclickTime(id, listInfo.get(position).toString());
                        dlg.dismiss();
                    } else {
                        Toast.makeText(context, "不可预约", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Parses yyyy-MM-dd with SimpleDateFormat's default lenient mode. When the text cannot be
     * parsed, this ParsePosition overload returns null instead of throwing.
     */
    @SuppressLint("SimpleDateFormat")
    public static Date stringToDate(String dateString) {
        ParsePosition position = new ParsePosition(0);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        Date dateValue = simpleDateFormat.parse(dateString,
                position);
        return dateValue;
    }

    /**
     * Receives the chosen date string and time string after a bookable slot is tapped.
     */
    public interface PraInfoTimeDialogListener {
        void onclickTime(String id, String time);
    }
}
