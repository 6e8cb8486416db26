/*
 * Shows an evaluation list with three row layouts. Position 0 uses the teaching-order layout,
 * position 1 the ball and practice order layout, and every later position the membership layout.
 * The list sets only how many rows there are, because each row's text comes from literals in this
 * class. getItemViewType and getView choose by the same position rule, so a recycled view always
 * holds the holder class its layout was built with. The rows themselves are disabled, and only
 * each row's pay-state view answers taps by starting the matching evaluation activity.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.EvaluateBallParkActivity;
import com.dorrerix.golf.activity.EvaluateMembershipActivity;
import com.dorrerix.golf.activity.EvaluateTeachingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EvaluateAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The constructor replaces this empty list with the one it is given.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private static final int TYPE_TEACH = 0;
	private static final int TYPE_PRACTICE = 1;
	private static final int TYPE_BALLPARK = 2;
	/**
	 * Three view types. getItemViewType returns values 0 to 2, which must stay below this count.
	 */
	private static final int TYPE_COUNT = TYPE_BALLPARK + 1;
	/**
	 * Shared by the click handlers of all rows and replaced on each tap.
	 */
	private Intent intent;

	public EvaluateAdapter(List<Map<String, Object>> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The row count follows the list size, although no row reads its map.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A row's id is its position.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// Each row layout is recycled only into a row of the same kind
		return position == 0 ? TYPE_TEACH : position == 1 ? TYPE_PRACTICE : TYPE_BALLPARK;
	}
	@Override
	public boolean areAllItemsEnabled() {
	    // Together with isEnabled returning false for every position, no whole row can be selected
	    // or clicked, so taps only take effect on the pay-state views.
	    return false;
	}
	@Override
	public boolean isEnabled(int position) {
	    return false;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	     // Position 1 (TYPE_PRACTICE) gets the ball and practice layout and positions from 2 on
	     // (TYPE_BALLPARK) get the membership layout, matching getItemViewType one to one.
	     return position == 0 ? getTeach(convertView, parent)
	                : position == 1 ? getPractice(convertView,parent) : getMembership(convertView,parent);
	}
	/**
	 * Binds the row at position 1 with the ball and practice order layout.
	 */
	private View getPractice(View convertView, ViewGroup parent) {
		ViewHolderBallPark holderBallPark;
		// Inflating with the parent and false takes layout params from the parent without
		// attaching the view, because the list attaches it itself.
		if (convertView==null) {
			
			convertView=LayoutInflater.from(context).inflate(R.layout.item_ballandpracticeorder, parent, false);
			holderBallPark=new ViewHolderBallPark();
			holderBallPark.ballandpracticeorder_golfname=(TextView) convertView.findViewById(R.id.ballandpracticeorder_golfname);
			holderBallPark.ballandpracticeorder_date=(TextView) convertView.findViewById(R.id.ballandpracticeorder_date);
			holderBallPark.ballandpracticeorder_time=(TextView) convertView.findViewById(R.id.ballandpracticeorder_time);
			holderBallPark.ballandpracticeorder_personnumber=(TextView) convertView.findViewById(R.id.ballandpracticeorder_personnumber);
			holderBallPark.ballandpracticeorder_classnumber=(TextView) convertView.findViewById(R.id.ballandpracticeorder_classnumber);
			holderBallPark.ballandpracticeorder_paystyle=(TextView) convertView.findViewById(R.id.ballandpracticeorder_paystyle);
			holderBallPark.ballandpracticeorder_paystate=(TextView) convertView.findViewById(R.id.ballandpracticeorder_paystate);
			convertView.setTag(holderBallPark);
		} else {
			holderBallPark = (ViewHolderBallPark) convertView.getTag();
		}
		holderBallPark.ballandpracticeorder_golfname.setText("北京辉煌国际高尔夫俱乐部");
		holderBallPark.ballandpracticeorder_date.setText("2015年01月05日");
		holderBallPark.ballandpracticeorder_time.setText("05:00");
		holderBallPark.ballandpracticeorder_personnumber.setText("2人");
		holderBallPark.ballandpracticeorder_classnumber.setText("￥800");
		holderBallPark.ballandpracticeorder_paystyle.setText("前台支付");
		holderBallPark.ballandpracticeorder_paystate.setText("立即评价");
		// Set on every bind so a recycled view carries this row's listener. A tap opens
		// EvaluateBallParkActivity.
		holderBallPark.ballandpracticeorder_paystate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent=new Intent(context, EvaluateBallParkActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	/**
	 * Binds every row from position 2 onward with the membership layout. Each of these rows gets
	 * the same text.
	 */
	private View getMembership(View convertView, ViewGroup parent) {
		ViewHolderMenberShip menberShip;
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.item_membership, parent, false);
			menberShip=new ViewHolderMenberShip();
			menberShip.membership_title=(TextView) convertView.findViewById(R.id.membership_title);
			menberShip.membership_totalmoney=(TextView) convertView.findViewById(R.id.membership_totalmoney);
			menberShip.membership_totalnum=(TextView) convertView.findViewById(R.id.membership_totalnum);
			menberShip.membership_date=(TextView) convertView.findViewById(R.id.membership_date);
			menberShip.membership_paystate=(TextView) convertView.findViewById(R.id.membership_paystate);
			menberShip.membership_pic=(ImageView) convertView.findViewById(R.id.membership_pic);
			convertView.setTag(menberShip);
		} else {
			menberShip=(ViewHolderMenberShip) convertView.getTag();
		}
		
		menberShip.membership_title.setText("Titleist PROV1 新年礼盒15年");
		menberShip.membership_totalmoney.setText("￥5000");
		menberShip.membership_totalnum.setText("50");
		menberShip.membership_date.setText("2015年01月05日");
		menberShip.membership_paystate.setText("立即评价");
		// A tap opens EvaluateMembershipActivity.
		menberShip.membership_paystate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent=new Intent(context, EvaluateMembershipActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/**
	 * Binds the row at position 0 with the teaching-order layout.
	 */
	private View getTeach(View convertView, ViewGroup parent) {
		ViewHolderTeach teach;
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.item_teachingorder, parent, false);
			teach=new ViewHolderTeach();
			teach.teachingorder_golfname=(TextView) convertView.findViewById(R.id.teachingorder_golfname);
			teach.teachingorder_personname=(TextView) convertView.findViewById(R.id.teachingorder_personname);
			teach.teachingorder_date=(TextView) convertView.findViewById(R.id.teachingorder_date);
			teach.teachingorder_time=(TextView) convertView.findViewById(R.id.teachingorder_time);
			teach.teachingorder_personnumber=(TextView) convertView.findViewById(R.id.teachingorder_personnumber);
			teach.teachingorder_classnumber=(TextView) convertView.findViewById(R.id.teachingorder_classnumber);
			teach.teachingorder_paystyle=(TextView) convertView.findViewById(R.id.teachingorder_paystyle);
			teach.teachingorder_paystate=(TextView) convertView.findViewById(R.id.teachingorder_paystate);
			teach.teachingorder_studycontent=(TextView) convertView.findViewById(R.id.teachingorder_studycontent);
			convertView.setTag(teach);
		} else {
			teach=(ViewHolderTeach) convertView.getTag();
		}
		teach.teachingorder_golfname.setText("北京海鹏练习场");
		teach.teachingorder_personname.setText("希拉里");
		teach.teachingorder_date.setText("2014年12月30号");
		teach.teachingorder_time.setText("12:30");
		teach.teachingorder_personnumber.setText("1人");
		teach.teachingorder_classnumber.setText("1节课");
		teach.teachingorder_paystyle.setText("在线支付");
		teach.teachingorder_paystate.setText("立即支付");
		teach.teachingorder_studycontent.setText("大数据按时打算干哈的结果还素发挥稳定hi按电话和快捷方式将咖啡大家卡飞机啊沙发大开发催啊搜到了挖非常");
		// This second setText replaces the text set just above, so the pay-state view shows 立即评价.
		teach.teachingorder_paystate.setText("立即评价");
		// A tap opens EvaluateTeachingActivity.
		teach.teachingorder_paystate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent=new Intent(context, EvaluateTeachingActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holds the views of the ball and practice order layout, found once when a row is inflated.
	 */
	class ViewHolderBallPark {
		TextView ballandpracticeorder_golfname;
		TextView ballandpracticeorder_date;
		TextView ballandpracticeorder_time;
		TextView ballandpracticeorder_personnumber;
		TextView ballandpracticeorder_classnumber;
		TextView ballandpracticeorder_paystyle;
		TextView ballandpracticeorder_paystate;
	}
	/**
	 * Holds the views of the membership layout, kept in the view tag.
	 */
	class ViewHolderMenberShip {
		TextView membership_title;
		ImageView membership_pic;
		TextView membership_containcommodit;
		TextView membership_totalmoney;
		TextView membership_totalnum;
		TextView membership_date;
		TextView membership_paystate;
	}
	/**
	 * Holds the nine views of the teaching-order layout, kept in the view tag.
	 */
	class ViewHolderTeach {
		TextView teachingorder_golfname;
		TextView teachingorder_personname;
		TextView teachingorder_date;
		TextView teachingorder_time;
		TextView teachingorder_personnumber;
		TextView teachingorder_classnumber;
		TextView teachingorder_paystyle;
		TextView teachingorder_paystate;
		TextView teachingorder_studycontent;
	}
}
