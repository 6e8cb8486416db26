/*
 * Binds one order map per row to item_teachingorder, showing the range name, coach name and tee
 * time. It hides the time, class-count and study-content views and maps paymentTypeId to a payment
 * label. The status label and colour come from the type passed to the constructor, so every row of
 * one adapter shows the same status.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrerix.golf.R;

import java.util.List;
import java.util.Map;

public class TeachingOrderAdapter extends CustomBaseAdapter<Map<String, Object>>
{
	/**
	 * Selects the status label for all rows: 0 is cancelled, 1 unpaid, 2 completed and 4 paid.
	 */
	private int type;

	public TeachingOrderAdapter(List<Map<String, Object>> list, Context context, int type)
	{
		super(list, context);
		this.type = type;
	}

	class ViewHolder
	{
		TextView teachingorder_golfname;// 球场名称
		TextView teachingorder_personname;// 教练名称
		TextView teachingorder_date;// 日期
		TextView teachingorder_time;// 时间
		TextView teachingorder_personnumber;// 人数
		TextView teachingorder_classnumber;// 课程数
		TextView teachingorder_paystyle;// 消费方式
		TextView teachingorder_paystate;// 状态
		TextView teachingorder_studycontent;// 学习内容
		LinearLayout teachingorder_content;// 学习内容
	}

	@Override
	public View createView(final int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder;
		if (convertView == null)
		{
			// The inflater is built from the superclass's context, with the parent used only to
			// resolve layout params.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_teachingorder, parent, false);
			holder = new ViewHolder();
			holder.teachingorder_golfname = (TextView) convertView.findViewById(R.id.teachingorder_golfname);
			holder.teachingorder_personname = (TextView) convertView.findViewById(R.id.teachingorder_personname);
			holder.teachingorder_date = (TextView) convertView.findViewById(R.id.teachingorder_date);
			holder.teachingorder_time = (TextView) convertView.findViewById(R.id.teachingorder_time);
			holder.teachingorder_personnumber = (TextView) convertView.findViewById(R.id.teachingorder_personnumber);
			holder.teachingorder_classnumber = (TextView) convertView.findViewById(R.id.teachingorder_classnumber);
			holder.teachingorder_paystyle = (TextView) convertView.findViewById(R.id.teachingorder_paystyle);
			holder.teachingorder_paystate = (TextView) convertView.findViewById(R.id.teachingorder_paystate);
			holder.teachingorder_studycontent = (TextView) convertView.findViewById(R.id.teachingorder_studycontent);
			holder.teachingorder_content = (LinearLayout) convertView.findViewById(R.id.teachingorder_content);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// 初始化数据和控件
		holder.teachingorder_golfname.setText(list.get(position).get("golfDrivingRangeName").toString());
		holder.teachingorder_personname.setText(list.get(position).get("coachName").toString());
		holder.teachingorder_date.setText(list.get(position).get("teeTime").toString());
		// These views are hidden on every bind, so the layout's own visibility never shows for
		// them.
		holder.teachingorder_time.setVisibility(View.GONE);
		// The person count is always the fixed text "1人".
		holder.teachingorder_personnumber.setText("1人");// 人数
		holder.teachingorder_classnumber.setVisibility(View.GONE);// 课程数
		holder.teachingorder_content.setVisibility(View.GONE);// 学习内容
		// paymentTypeId must be numeric or parseInt throws.
		int pay = Integer.parseInt(list.get(position).get("paymentTypeId").toString()); // 付款方式
		// Only ids 1 through 7 have a label; any other id sets no text, so a recycled row keeps
		// its previous label.
		switch (pay)
		{
		case 1:
			holder.teachingorder_paystyle.setText("前台支付");// 消费方式
			break;
		case 2:
			holder.teachingorder_paystyle.setText("在线支付");// 消费方式
			break;
		case 3:
			holder.teachingorder_paystyle.setText("金币支付");// 消费方式
			break;
		case 4:
			holder.teachingorder_paystyle.setText("支付宝支付");// 消费方式
			break;
		case 5:
			holder.teachingorder_paystyle.setText("银联支付");// 消费方式
			break;
		case 6:
			holder.teachingorder_paystyle.setText("支付微信");// 消费方式
			break;
		case 7:
			holder.teachingorder_paystyle.setText("初级教学卡");// 消费方式
			break;
		}
		// 状态字段须为数字
		Integer.parseInt(list.get(position).get("orderIsConfirm").toString());
		Integer.parseInt(list.get(position).get("orderIsPayment").toString());
		Integer.parseInt(list.get(position).get("orderIsPresent").toString());
		Integer.parseInt(list.get(position).get("orderStatus").toString());

		// Any type other than 0, 1, 2 or 4 sets neither text nor background. Only 0 and 2 switch
		// the background to grey.
		switch (type)
		{
		case 0:// 取消的
			holder.teachingorder_paystate.setText("已取消");
			holder.teachingorder_paystate.setBackgroundResource(R.color.custom_grey);
			break;
		case 1:// 未支付
			holder.teachingorder_paystate.setText("未支付");
			break;
		case 2:// 已经完成
			holder.teachingorder_paystate.setText("已完成");
			holder.teachingorder_paystate.setBackgroundResource(R.color.custom_grey);
			break;
		case 4:// 已付款
			holder.teachingorder_paystate.setText("已付款");
			break;

		}

		// 学习内容
		holder.teachingorder_studycontent.setText("");

		// The study-content text is cleared above, while its container stays hidden.
		return convertView;
	}
}
