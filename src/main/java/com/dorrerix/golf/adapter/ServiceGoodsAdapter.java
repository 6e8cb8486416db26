/*
 * Builds order rows for goods with after-sale service. Each item is a list of maps, but every row
 * shows the same fixed date, status, title, contents and quantity. Rows are disabled for clicks;
 * only the service button reacts. It opens ApplyServiceActivity with the row's fixed details
 * passed as string extras. Rows at positions that are non-zero multiples of three hide their
 * header areas.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.ApplyServiceActivity;

import java.util.List;
import java.util.Map;

public class ServiceGoodsAdapter extends CustomBaseAdapter<List<Map<String, Object>>> {
	private Intent intent;

	public ServiceGoodsAdapter(List<List<Map<String, Object>>> list, Context context) {
		super(list, context);
	}

	/**
	 * Together with isEnabled this makes whole rows inert, while child views such as the service
	 * button still take clicks.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	class ViewHolder {
		RelativeLayout servicegoods_blank;
		LinearLayout servicegoods_datestate;
		ImageView servicegoods_pic ;
		TextView servicegoods_date,servicegoods_paystate,servicegoods_title,servicegoods_containcommodit,servicegoods_num,servicegoods_palyservice,servicegoods_money;
	}


	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_servicegoods_lv, parent, false);
			holder = new ViewHolder();
			holder.servicegoods_blank = (RelativeLayout) convertView.findViewById(R.id.servicegoods_blank);
			holder.servicegoods_datestate = (LinearLayout) convertView.findViewById(R.id.servicegoods_datestate);
			holder.servicegoods_pic = (ImageView) convertView.findViewById(R.id.servicegoods_pic);
			holder.servicegoods_date = (TextView) convertView.findViewById(R.id.servicegoods_date);
			holder.servicegoods_paystate = (TextView) convertView.findViewById(R.id.servicegoods_paystate);
			holder.servicegoods_title = (TextView) convertView.findViewById(R.id.servicegoods_title);
			holder.servicegoods_containcommodit = (TextView) convertView.findViewById(R.id.servicegoods_containcommodit);
			holder.servicegoods_num = (TextView) convertView.findViewById(R.id.servicegoods_num);
			holder.servicegoods_palyservice = (TextView) convertView.findViewById(R.id.servicegoods_palyservice);
			holder.servicegoods_money = (TextView) convertView.findViewById(R.id.servicegoods_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Hides the blank spacer and date/status bar for positions 3, 6, 9 and so on; position 0
		// is excluded because 0 % 3 is also 0. Both branches set visibility because rows are
		// recycled.
		if (position!=0&&position%3==0) {
			holder.servicegoods_blank.setVisibility(View.GONE);
			holder.servicegoods_datestate.setVisibility(View.GONE);
		} else {
			holder.servicegoods_blank.setVisibility(View.VISIBLE);
			holder.servicegoods_datestate.setVisibility(View.VISIBLE);
		}
		// The money view is hidden on every row, yet the price is still passed to the next screen.
		holder.servicegoods_money.setVisibility(View.GONE);
		holder.servicegoods_date.setText("2015年01月06日");
		holder.servicegoods_paystate.setText("交易成功");
		holder.servicegoods_title.setText("Titleist PROV1 新年礼盒15年");
		holder.servicegoods_containcommodit.setText("（两盒加羊年帽子）");
		holder.servicegoods_num.setText("2");
		// The extras are plain strings under keys named after the row's views; the picture is sent
		// as an empty string.
		holder.servicegoods_palyservice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent(context, ApplyServiceActivity.class);
				intent.putExtra("servicegoods_pic","");
				intent.putExtra("servicegoods_title","Titleist PROV1 新年礼盒15年");
				intent.putExtra("servicegoods_containcommodit","（两盒加羊年帽子）");
				intent.putExtra("servicegoods_num","2");
				intent.putExtra("servicegoods_money","￥680");
				context.startActivity(intent);
			}
		});
		return convertView;
	}

}
