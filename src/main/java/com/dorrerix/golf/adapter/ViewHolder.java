package com.dorrerix.golf.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Package-level holder for course rows. Adapters declaring their own inner ViewHolder shadow it.
 */
class ViewHolder
{
	TextView course_item_title;// 球场标题
	TextView course_item_score;// 球场评分好评
	TextView course_item_money;// 球场金额
	TextView course_item_num;// 球场 已评论
	TextView course_item_area;// 球场 地区
	TextView course_item_confirm;// 球场 是否确认
	TextView course_item_adress;// 球场 具体位置
	TextView course_item_instance;// 球场 定位到我们的距离
	TextView recommendFlag;
	ImageView course_item_icon;// 球场 图标
}
