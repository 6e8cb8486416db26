/*
 * Binds one map per product to a store row showing the name, shipping text, current and
 * struck-through original prices, sales count, a discount label and a picture. The discount is ten
 * times the ratio of the two prices, cut to at most four characters. The picture is loaded with
 * xUtils BitmapUtils from Connector.PATH_PICTURE followed by the "photo" value.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorrerix.golf.R;
import com.dorrerix.golf.connector.Connector;

import java.util.List;
import java.util.Map;

public class StoreLvAdapter extends CustomBaseAdapter <Map<String, Object>>
{
	
	public StoreLvAdapter(List<Map<String, Object>> list, Context context)
	{
		super(list, context);
	}
	class ViewHolder
	{
		TextView storeLv_title;// 商品标题
		TextView storeLv_freight;// 是否运费
		TextView storeLv_nowprice;// 现价
		TextView storeLv_oldprice;// 原价
		TextView storeLv_discount;// 折扣
		TextView storeLv_sellnum;// 已售
		ImageView storeLv_lvpic;// 图片
		
	}
	@Override
	public View createView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			// The inflater comes from the superclass, and attachToRoot false leaves attaching the
			// row to the list.
			convertView = inflater.inflate(
					R.layout.item_storelv_lv, parent, false);
			holder = new ViewHolder();
			holder.storeLv_title = (TextView) convertView.findViewById(R.id.storeLv_title);
			holder.storeLv_nowprice = (TextView) convertView.findViewById(R.id.storeLv_nowprice);
			holder.storeLv_freight = (TextView) convertView.findViewById(R.id.storeLv_freight);
			holder.storeLv_oldprice = (TextView) convertView.findViewById(R.id.storeLv_oldprice);
			holder.storeLv_discount = (TextView) convertView.findViewById(R.id.storeLv_discount);
			holder.storeLv_sellnum = (TextView) convertView.findViewById(R.id.storeLv_sellnum);
			holder.storeLv_lvpic = (ImageView) convertView.findViewById (R.id.storeLv_lvpic);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Each key read here must be present with a non-null value, since toString on a missing
		// entry throws. Both prices must also parse as floats.
		float nowprice = Float.parseFloat(list.get(position).get("actualPrice").toString()); // 现价
		float oldprice = Float.parseFloat(list.get(position).get("originalPrice").toString()); // 原价
		// For example, 68 / 100 * 10 gives "6.8", and 45 / 70 * 10 gives "6.4285717".
		String discount = new StringBuilder (String.valueOf(nowprice/oldprice*10)).toString();// 折扣
		// The string is truncated, not rounded, so "6.4285717" becomes "6.42".
		if(discount.length()>4){
			discount = discount.substring(0, 4);//截取折扣
		}
		// 初始化数据和控件
		holder.storeLv_title.setText(list.get(position).get("productName").toString());
		holder.storeLv_nowprice.setText("￥"+nowprice);
		// Only the exact string "false" gives "不免运费"; any other value, including "False", shows
		// free shipping.
		if("false".equals(list.get(position).get("isFreeShipping").toString())){
			holder.storeLv_freight.setText("不免运费");
		}else{
			holder.storeLv_freight.setText("免运费");
		}
		
		holder.storeLv_oldprice.setText("￥"+oldprice);
		holder.storeLv_oldprice.getPaint().setFlags(holder.storeLv_oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
		holder.storeLv_sellnum.setText("已售"+list.get(position).get("sales").toString()+"件");
		// A discount of "0.0" happens only when the current price is 0.
		if("0.0".equals(discount)){
			holder.storeLv_discount.setText("无折扣");
		}else{
			holder.storeLv_discount.setText(discount+"折");
		}
		String url = new StringBuilder (String.valueOf(Connector.PATH_PICTURE)).append (list.get(position).get("photo").toString ()).toString ();
		BitmapUtils bitmapUtils = new BitmapUtils (context);
		bitmapUtils.configDefaultLoadingImage (R.drawable.dorrerix);
		bitmapUtils.configDefaultLoadFailedImage (R.drawable.dorrerix);
		bitmapUtils.configDefaultBitmapConfig (Bitmap.Config.RGB_565);
		// No callback is passed here, so the library's default display is used.
		bitmapUtils.display (holder.storeLv_lvpic, url);
		return convertView;
	}

}
