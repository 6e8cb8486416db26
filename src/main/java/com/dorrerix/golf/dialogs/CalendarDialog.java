/*
 * Shows a bottom-anchored dialog that holds a CalendarView and checks each tapped date before
 * passing it on. A date before today's, later than seven days from now, or equal to today's date
 * string gets a toast, and the dialog stays open. Any other date is formatted as yyyy-MM-dd, the
 * dialog is dismissed, and the string goes to the caller's CalendarDialogListener. stringToDate
 * turns today's date string back into a Date for the lower-bound check.
 */
package com.dorrerix.golf.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorrerix.golf.R;
import com.dorrerix.golf.utils.DateUtil;
import com.dorrerix.golf.view.CalendarView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarDialog
{

	CalendarView calendar;

	/**
	 * 自定义日期对话框
	 *
	 */
	public static Dialog customCalendar(final Context context,
			final CalendarDialogListener calendarListener)
	{
		final Dialog dlg = new Dialog(context, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.dialog_calendar, null);
		// A minimum width far larger than any screen makes the layout stretch to the widest width
		// the dialog window allows.
		layout.setMinimumWidth(10000);
		CalendarView calendar = (CalendarView)layout.findViewById(R.id.calendar);
		calendar.getYearAndmonth().split("-");
		calendar.clickLeftMonth().split("-");
		calendar.clickRightMonth().split("-");
		
		calendar.setOnItemClickListener(new CalendarView.OnItemClickListener() {
			
			@Override
			public void OnItemClick(Date selectedStartDate) {
				String nowdates=DateUtil.getDateday();
				// Going through the date string drops the current time of day, so the lower bound
				// sits at the start of today rather than at the present moment.
				Date nowDate=stringToDate(nowdates);
				Calendar cal = Calendar.getInstance();   
		        cal.setTime(new Date());   
		        // The upper bound keeps the current time of day and moves it seven calendar days
		        // ahead, so the limit is the present moment a week from now.
		        cal.add(Calendar.DATE, 7); 
		        Date futhreDate = cal.getTime();  
				if(selectedStartDate.before(nowDate))
				{
					Toast.makeText(context,"不能选择过去日期", Toast.LENGTH_SHORT).show();
				}else if(selectedStartDate.after(futhreDate))
				{
					Toast.makeText(context,"只能选择七天之内的日期", Toast.LENGTH_SHORT).show();
				}else
				{
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");   
				     String date1 = sdf.format(selectedStartDate);
				     String date2 = DateUtil.getDateday();
				     // Today passes both range checks above, so this string comparison is what
				     // rejects it; only dates strictly after today and inside the seven-day bound
				     // reach the listener.
				     if(date1.equals(date2))
				     {
				    	 Toast.makeText(context, "请选择今日之后日期", Toast.LENGTH_SHORT).show();
				     }else{
				    	 dlg.dismiss();
					     // The dialog is dismissed before the listener runs, so the listener may
					     // open another dialog without this one still showing.
					     calendarListener.calendarOnclik(date1);
				     }
				}
				
			}
		});
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		// The negative y offset is applied together with bottom gravity, which anchors the sheet
		// to the bottom edge of the screen.
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}

	public static Date stringToDate(String dateString)
	{
		// The ParsePosition overload returns null instead of throwing ParseException when the text
		// does not match yyyy-MM-dd.
		ParsePosition position = new ParsePosition(0);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date dateValue = simpleDateFormat.parse(dateString, position);
		return dateValue;
	}

	/**
	 * Receives only accepted dates, as yyyy-MM-dd strings.
	 */
	public static interface CalendarDialogListener
	{
		public void calendarOnclik(String date);

	}

}
