/*
 * Binds each pending-evaluation order map to a row of the shared order layout, choosing which keys
 * to show by the map's "orderType" value: "activity", "product", "golfdrivingrange" or "teaching".
 * Rows are recycled through a ViewHolder kept as the view tag, so each bind overwrites the texts
 * and the click listener. In every branch the time view is hidden and the state view gets a fixed
 * label. Tapping that label copies the row's values into Intent extras and opens
 * EvaluateBallParkActivity for the first three types, or EvaluateTeachingActivity for "teaching".
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.EvaluateBallParkActivity;
import com.dorrerix.golf.activity.EvaluateTeachingActivity;

import java.util.List;
import java.util.Map;

/*
 * 我的界面  个人订单 - 待评价适配器
 */
public class EvaluateOrderAdapter extends CustomBaseAdapter<Map<String, Object>>{

	/**
	 * The list and context go to CustomBaseAdapter, and createView reads them back as the
	 * inherited list and context fields.
	 */
	public EvaluateOrderAdapter(List<Map<String, Object>> list, Context context) {
		super(list, context);
		
	}

	@Override
	public View createView(final int position, View convertView, ViewGroup parent) {
		// The views are looked up only when a new row is inflated; a recycled convertView hands
		// back the holder stored in its tag.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ballandpracticeorder, parent,false);
			holder = new ViewHolder();
			holder.ballandpracticeorder_golfname = (TextView) 
					convertView.findViewById(R.id.ballandpracticeorder_golfname);
			holder.ballandpracticeorder_date = (TextView) 
					convertView.findViewById(R.id.ballandpracticeorder_date);
			holder.ballandpracticeorder_time = (TextView) 
					convertView.findViewById(R.id.ballandpracticeorder_time);
			holder.ballandpracticeorder_personnumber = (TextView) 
					convertView.findViewById(R.id.ballandpracticeorder_personnumber);
			holder.ballandpracticeorder_classnumber = (TextView) 
					convertView.findViewById(R.id.ballandpracticeorder_classnumber);
			holder.ballandpracticeorder_paystyle = (TextView) 
					convertView.findViewById(R.id.ballandpracticeorder_paystyle);
			holder.ballandpracticeorder_paystate = (TextView) 
					convertView.findViewById(R.id.ballandpracticeorder_paystate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The map must hold "orderType". Map.get returns null for an absent key, and calling
		// toString on null throws NullPointerException before any branch runs.
		String type = list.get(position).get("orderType").toString();
		
		// The constant is placed first, so the equals call itself never throws; a type that
		// matches no branch sets nothing in this call.
		if("activity".equals(type)){
			//活动
			holder.ballandpracticeorder_golfname.setText(list.get(position).get("name").toString());
			
			holder.ballandpracticeorder_paystyle.setText(list.get(position).get("paymentTypeName").toString());
			
			holder.ballandpracticeorder_date.setText(list.get(position).get("orderTime").toString());
			//下划线和此条信息
			holder.ballandpracticeorder_time.setVisibility(View.GONE);
			
			// "activity" and "product" rows use the keys "name", "orderTime" and "num", while the
			// course and teaching rows use "fieldName", "teeTime" and "peopleNumer".
			holder.ballandpracticeorder_personnumber.setText(list.get(position).get("num").toString());
			
			// The price is shown after a yuan sign, for example a "price" of 120 is shown as
			// "￥120".
			holder.ballandpracticeorder_classnumber.setText("￥"+list.get(position).get("price").toString());
			
			holder.ballandpracticeorder_paystate.setText("未评价");
			
			//点击去评价 跳入评价界面  把值传递过去
			holder.ballandpracticeorder_paystate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context, EvaluateBallParkActivity.class);
					
					intent.putExtra("orderType", list.get(position).get("orderType").toString());
					intent.putExtra("name",list.get(position).get("name").toString());
					intent.putExtra("price",list.get(position).get("price").toString());
					intent.putExtra("orderTime", list.get(position).get("orderTime").toString());
					intent.putExtra("paymentTypeName", list.get(position).get("paymentTypeName").toString());
					intent.putExtra("num", list.get(position).get("num").toString());
					// "orderNumber" is read only inside onClick. A map without it binds normally
					// and throws only when the label is tapped.
					intent.putExtra("orderNumber", list.get(position).get("orderNumber").toString());
					
					context.startActivity(intent);
					
				}
			});
			
		}else if("product".equals(type)){
			//商品
			//设置(支付方式或者评价)同工券  名字统一为paymentTypeName  适配器中  统一为paymentTypeName
			holder.ballandpracticeorder_paystyle.setText(list.get(position).get("paymentTypeName").toString());
			
			// This branch matches the "activity" branch except for the comment above, and it opens
			// the same activity with the same seven extras.
			holder.ballandpracticeorder_golfname.setText(list.get(position).get("name").toString());
			
			holder.ballandpracticeorder_date.setText(list.get(position).get("orderTime").toString());
			//下划线和此条信息
			holder.ballandpracticeorder_time.setVisibility(View.GONE);
			
			holder.ballandpracticeorder_personnumber.setText(list.get(position).get("num").toString());
			
			holder.ballandpracticeorder_classnumber.setText("￥"+list.get(position).get("price").toString());
			
			holder.ballandpracticeorder_paystate.setText("未评价");
			
			//点击去评价 跳入评价界面  把值传递过去
			holder.ballandpracticeorder_paystate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context, EvaluateBallParkActivity.class);
					
					intent.putExtra("orderType", list.get(position).get("orderType").toString());
					intent.putExtra("name",list.get(position).get("name").toString());
					intent.putExtra("price",list.get(position).get("price").toString());
					intent.putExtra("orderTime", list.get(position).get("orderTime").toString());
					intent.putExtra("paymentTypeName", list.get(position).get("paymentTypeName").toString());
					intent.putExtra("num", list.get(position).get("num").toString());
					intent.putExtra("orderNumber", list.get(position).get("orderNumber").toString());
					
					context.startActivity(intent);
					
				}
			});
			
		}else if("golfdrivingrange".equals(type)){
			//球场打球
			
			//设置(支付方式或者评价)同工券  名字统一为paymentTypeName  适配器中  统一为paymentTypeName
			holder.ballandpracticeorder_golfname.setText(list.get(position).get("fieldName").toString());
			
			// Course rows take their name from "fieldName" and their date from "teeTime".
			holder.ballandpracticeorder_paystyle.setText(list.get(position).get("paymentTypeName").toString());
			
			holder.ballandpracticeorder_date.setText(list.get(position).get("teeTime").toString());
			//下划线和此条信息
			holder.ballandpracticeorder_time.setVisibility(View.GONE);
			
			// "peopleNumer" is used exactly as spelled here and in the extra below, so the data
			// source and the receiving activity must use the same spelling.
			holder.ballandpracticeorder_personnumber.setText(list.get(position).get("peopleNumer").toString());
			
			holder.ballandpracticeorder_classnumber.setText("￥"+list.get(position).get("price").toString());
			
			holder.ballandpracticeorder_paystate.setText("未评价");
			
			//点击去评价 跳入评价界面  把值传递过去
			holder.ballandpracticeorder_paystate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context, EvaluateBallParkActivity.class);
					
					intent.putExtra("orderType", list.get(position).get("orderType").toString());
					intent.putExtra("fieldName",list.get(position).get("fieldName").toString());
					intent.putExtra("price",list.get(position).get("price").toString());
					intent.putExtra("teeTime", list.get(position).get("teeTime").toString());
					intent.putExtra("paymentTypeName", list.get(position).get("paymentTypeName").toString());
					// The extras carry the course keys ("fieldName", "teeTime", "peopleNumer")
					// under their own names, so EvaluateBallParkActivity receives differently
					// named extras depending on the order type.
					intent.putExtra("peopleNumer", list.get(position).get("peopleNumer").toString());
					intent.putExtra("orderNumber", list.get(position).get("orderNumber").toString());
					
					context.startActivity(intent);
					
				}
			});
			
		}else if("teaching".equals(type)){
			//设置(支付方式或者评价)同工券  名字统一为paymentTypeName  适配器中  统一为paymentTypeName
			holder.ballandpracticeorder_golfname.setText(list.get(position).get("fieldName").toString());
			
			holder.ballandpracticeorder_paystyle.setText(list.get(position).get("paymentTypeName").toString());
			
			holder.ballandpracticeorder_date.setText(list.get(position).get("teeTime").toString());
			//下划线和此条信息
			holder.ballandpracticeorder_time.setVisibility(View.GONE);
			
			// A teaching row binds the same keys as a course row, except that its price is shown
			// in a different way.
			holder.ballandpracticeorder_personnumber.setText(list.get(position).get("peopleNumer").toString());
			
			//判断价格是否为零  为零就显示1课时  不为零就显示价格
			if("0".equals(list.get(position).get("price").toString())){
				// The match is on the exact text "0". A price of "0" shows "1课时", but "0.0" or
				// "0.00" does not match and is shown as the price.
				holder.ballandpracticeorder_classnumber.setText("1课时");
			}else{
				// Unlike the other branches, no yuan sign is added here, so "150" is shown as
				// "150".
				holder.ballandpracticeorder_classnumber.setText(list.get(position).get("price").toString());
			}
			
			holder.ballandpracticeorder_paystate.setText("未评价");
			
			//点击去评价 跳入评价界面  把值传递过去
			holder.ballandpracticeorder_paystate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// A teaching evaluation goes to a different activity and needs a larger set of
					// keys: coach, field, course, payment type id and delay. Every key below must
					// be present in the map, or the tap throws.
					Intent intent = new Intent(context, EvaluateTeachingActivity.class);
					
					intent.putExtra("coachId", list.get(position).get("coachId").toString());
					
					intent.putExtra("coachName",list.get(position).get("coachName").toString());
					intent.putExtra("delay",list.get(position).get("delay").toString());
					intent.putExtra("fieldId", list.get(position).get("fieldId").toString());
					intent.putExtra("fieldName", list.get(position).get("fieldName").toString());
					
					intent.putExtra("orderNumber",list.get(position).get("orderNumber").toString());
					
					intent.putExtra("orderType",list.get(position).get("orderType").toString());
					
					intent.putExtra("paymentTypeId",list.get(position).get("paymentTypeId").toString());
					intent.putExtra("paymentTypeName",list.get(position).get("paymentTypeName").toString());
					
					intent.putExtra("peopleNumer",list.get(position).get("peopleNumer").toString());
					
					intent.putExtra("price",list.get(position).get("price").toString());
					
					intent.putExtra("couseTitle", list.get(position).get("couseTitle").toString());
					intent.putExtra("couseId", list.get(position).get("couseId").toString());
					
					intent.putExtra("courseContent", list.get(position).get("courseContent").toString());
					
					intent.putExtra("teeTime", list.get(position).get("teeTime").toString());
					
					context.startActivity(intent);
					
				}
			});
			
		}
		return convertView;
	}
	
	/**
	 * Holds the seven TextViews of one inflated row, so findViewById runs once per row view rather
	 * than on every bind.
	 */
	class ViewHolder {
		TextView ballandpracticeorder_golfname;
		TextView ballandpracticeorder_date;
		TextView ballandpracticeorder_time;
		TextView ballandpracticeorder_personnumber;
		TextView ballandpracticeorder_classnumber;
		TextView ballandpracticeorder_paystyle;
		TextView ballandpracticeorder_paystate;
	}

}
