/*
 * Binds review maps to rows that show the reviewer's avatar, name, time, comment text, an overall
 * star rating and four sub-scores. The key given to the constructor decides which four labelled
 * sub-scores are filled: "practice" or "product". Names that JudgeTelUtils accepts are partly
 * masked before display. The avatar URL is built from Connector.PATH_PICTURE and the row's
 * "user_icon" value, and it is loaded with xUtils BitmapUtils using a placeholder image.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorrerix.golf.R;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.utils.JudgeTelUtils;
import com.dorrerix.golf.view.CircleImageView;

import java.util.List;
import java.util.Map;

/*
 * 用户 -- 个人信息   我的评论的适配器
 */
public class EvaluateStoreLvAdapter extends CustomBaseAdapter<Map<String, Object>>{

	/**
	 * Fixed for the adapter's lifetime. Any value other than "practice" or "product" leaves the
	 * four sub-score views unset.
	 */
	private String key;

	public EvaluateStoreLvAdapter(List<Map<String, Object>> list, Context context,String key) {
		super(list, context);
		this.key = key;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		 ViewHolder holder; 
		 
	        if (convertView == null) { 
	        	// Logs the position each time a new row view is inflated, which shows how often
	        	// views are created rather than reused.
	        	Log.e("getView", position+"");
	            convertView = inflater.inflate(R.layout.item_evaluatestorelv_lv,  parent, false); 
	            holder = new ViewHolder();  
	            holder.evaluatestorelv_lv_pic = (CircleImageView) convertView.findViewById(R.id.evaluatestorelv_lv_pic);
	            //分数总数
	            holder.evaluatestorelv_lv_score = (RatingBar) convertView.findViewById(R.id.evaluatestorelv_lv_score);
	            holder.evaluatestorelv_lv_name = (TextView) convertView.findViewById(R.id.evaluatestorelv_lv_name);
	            holder.evaluatestorelv_lv_time = (TextView) convertView.findViewById(R.id.evaluatestorelv_lv_time);
	            holder.evaluatestorelv_lv_content = (TextView) convertView.findViewById(R.id.evaluatestorelv_lv_content);
	            
	            //评分
	            holder.evaluatestorelv_lv_commodity = (TextView) convertView.findViewById(R.id.evaluatestorelv_lv_commodity);
	            holder.evaluatestorelv_lv_store = (TextView) convertView.findViewById(R.id.evaluatestorelv_lv_store);
	            holder.evaluatestorelv_lv_express = (TextView) convertView.findViewById(R.id.evaluatestorelv_lv_express);
	            holder.evaluatestorelv_lv_service = (TextView) convertView.findViewById(R.id.evaluatestorelv_lv_service);
	            
	            convertView.setTag(holder);  
	        }else { 
	            holder = (ViewHolder) convertView.getTag();  
	        }  
	    
	        //名字
	        String name = list.get(position).get("user_name")+"";
	        
	        //如果名字为空
	        if(name.length()==0){
	        	holder.evaluatestorelv_lv_name.setText("*************");
	        }else if(!JudgeTelUtils.getJudge(name)){
	        	//不是电话号码 直接显示
	        	holder.evaluatestorelv_lv_name.setText(name);
	        }else{
	        	// For a name that JudgeTelUtils accepts, the characters at indexes 3 to 6 are
	        	// replaced. For example, "13812345678" becomes "138****5678". A name of 7
	        	// characters or fewer is shown unchanged.
	        	StringBuffer buffer =  new StringBuffer(name);
	        	
	        	//替换手机号中间四位
				if(buffer.length()>7){
					buffer.replace(3, 7, "****");
				}
				holder.evaluatestorelv_lv_name.setText(buffer);
	        }
	        
	        //时间
	        holder.evaluatestorelv_lv_time.setText(list.get(position).get("time")+"");
	        
	        //内容
	        
	        if("".equals(list.get(position).get("comment").toString())){
				// Here "comment" goes through toString, so the key must exist. An empty comment
				// shows the fallback sentence instead.
				holder.evaluatestorelv_lv_content.setText("该球友什么也没有留下哟.");
			}else{
				holder.evaluatestorelv_lv_content.setText(list.get(position).get("comment")+"");
			}
	        
	        //Rating 设置  分数总数
	        float scoreAll = Float.parseFloat(list.get(position).get("item_sum_score")+"");
	        if(scoreAll!=0){
	        	 holder.evaluatestorelv_lv_score.setRating(5*scoreAll);//相乘
	        }else{
	        	 holder.evaluatestorelv_lv_score.setRating(0);
	        }
	       
	        //练习场分开四项
	        if("practice".equals(key)){
	        	// Presence is tested on the first item of the list, not on the current row. If
	        	// item 0 has the key, every row must carry a parseable value for it.
	        	if(list.get(0).get("设施")!=null){
	        		double commodity = Double.parseDouble(list.get(position).get("设施")+"");
		        	// The value is shown as a whole number out of 100 and truncated rather than
		        	// rounded, so 0.875 becomes 87.5 and is shown as 87.
		        	holder.evaluatestorelv_lv_commodity.setText("设施 "+(int)(commodity*100));
	        	}
	        	if(list.get(0).get("设计")!=null){
	        		double store = Double.parseDouble(list.get(position).get("设计")+"");
		        	holder.evaluatestorelv_lv_store.setText("设计 "+(int)(store*100));
	        	}
	        	if(list.get(0).get("交通")!=null){
	        		double express = Double.parseDouble(list.get(position).get("交通")+"");
		        	holder.evaluatestorelv_lv_express.setText("交通 "+(int)(express*100));
	        	}
	        	if(list.get(0).get("服务")!=null){
	        		double service = Double.parseDouble(list.get(position).get("服务")+"");
		        	holder.evaluatestorelv_lv_service.setText("服务 "+(int)(service*100));
	        	}
	        }else if("product".equals(key)){
	        	if(list.get(0).get("商品")!=null){
	        		double commodity = Double.parseDouble(list.get(position).get("商品")+"");
		        	holder.evaluatestorelv_lv_commodity.setText("商品 "+(int)(commodity*100));
	        	}
	        	// These checks call equals on item 0's value, so item 0 must contain each of these
	        	// keys. When the value is not empty, every row's value must parse as a double.
	        	if(!list.get(0).get("商城").equals("")){
	        		double store = Double.parseDouble(list.get(position).get("商城").toString());
		        	holder.evaluatestorelv_lv_store.setText("商店 "+(int)(store*100));
	        	}
	        	if(!list.get(0).get("快递").equals("")){
	        		double express = Double.parseDouble(list.get(position).get("快递").toString());
		        	holder.evaluatestorelv_lv_express.setText("快递 "+(int)(express*100));
	        	}
	        	if(!list.get(0).get("服务").equals("")){
	        		double service = Double.parseDouble(list.get(position).get("服务").toString());
		        	holder.evaluatestorelv_lv_service.setText("服务 "+(int)(service*100));
	        	}
	        }
	        
		    // "user_icon" must be present. Its value is appended as a path to
		    // Connector.PATH_PICTURE.
		    String url = Connector.PATH_PICTURE + list.get(position).get("user_icon").toString();
			// A new BitmapUtils is created and configured on every bind, so these defaults apply
			// only to this one load.
			BitmapUtils bitmapUtils = new BitmapUtils(context); 
			
			bitmapUtils.configDefaultLoadingImage(R.drawable.yigaoicon); // 设置图片下载期间显示的图片
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.yigaoicon); // 设置图片下载失败后显示的图片
			// RGB_565 uses 2 bytes per pixel and has no alpha channel, which halves the memory per
			// pixel compared with ARGB_8888.
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);// 全局设置Bitmap的配置参数
			
			// The image is loaded asynchronously into the avatar view. The placeholder is shown
			// while loading and also if the load fails.
			bitmapUtils.display(holder.evaluatestorelv_lv_pic, url);
	        
		return convertView;
	}

	/**
	 * Caches the avatar, rating and seven TextViews of one row, so a recycled view skips
	 * findViewById.
	 */
	class ViewHolder{
		CircleImageView evaluatestorelv_lv_pic;
        //分数总数
        RatingBar evaluatestorelv_lv_score ;
        TextView evaluatestorelv_lv_name;
        TextView evaluatestorelv_lv_time;
        TextView evaluatestorelv_lv_content;
        //评分
        TextView evaluatestorelv_lv_commodity;
        TextView evaluatestorelv_lv_store;
        TextView evaluatestorelv_lv_express;
        TextView evaluatestorelv_lv_service;
	}

}
