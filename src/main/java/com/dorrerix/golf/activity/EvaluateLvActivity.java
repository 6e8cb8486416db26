/*
 * Shows the rating summary and a paged list of reviews for one of three kinds of item, chosen by
 * the "type" extra: "product", "practice" or "course". Every load goes through getRequest, whether
 * it comes from onCreate or either pull gesture. getRequest posts two requests: id 0 fetches
 * aggregate scores and id 1 fetches one page of reviews. Both replies come back to
 * getActivityHttpsString, which routes them by id: it fills the rating bars from id 0, and for id
 * 1 it appends, sorts and redisplays the shared listLv. The fields page, listLv and adapter
 * persist across loads, so a pull-down resets them while a pull-up only advances page.
 */
package com.dorrerix.golf.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.EvaluateStoreLvAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.message.BasicNameValuePair;

/**
 * 评价列表界面
 */
@ContentView(R.layout.activity_evaluatestorelv)
public class EvaluateLvActivity extends BaseStatisticsActivity implements NetWorkRequest.HttpsActivityCallBack,PullToRefreshBase.OnRefreshListener2<ListView>{

	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;

	@ViewInject(R.id.evaluatestorelv_lv)
	private PullToRefreshListView evaluatestorelv_lv;

	@ViewInject(R.id.evaluatestorelv_num)
	private TextView evaluatestorelv_num;
	@ViewInject(R.id.evaluatestorelv_average)
	private RatingBar evaluatestorelv_average;
	@ViewInject(R.id.evaluatestorelv_commodity)
	private RatingBar evaluatestorelv_commodity;
	@ViewInject(R.id.evaluatestorelv_store)
	private RatingBar evaluatestorelv_store;
	@ViewInject(R.id.evaluatestorelv_express)
	private RatingBar evaluatestorelv_express;
	@ViewInject(R.id.evaluatestorelv_service)
	private RatingBar evaluatestorelv_service;
	
	@ViewInject(R.id.evaluate_1)
	private TextView evaluate_1;
	@ViewInject(R.id.evaluate_2)
	private TextView evaluate_2;
	@ViewInject(R.id.evaluate_3)
	private TextView evaluate_3;
	@ViewInject(R.id.evaluate_4)
	private TextView evaluate_4;
	
	
	/**
	 * Built over listLv itself, so changes to listLv appear after notifyDataSetChanged; a new one
	 * is made whenever page 1 is loaded.
	 */
	private EvaluateStoreLvAdapter adapter;

	// 自定义数据变量
	private String productId;
	private String golf_driving_range_id;
	private String golf_course_id;
	private String type;
	private String label;
	private Date lastTime;
	// 定义网络通讯变量
	private NetWorkRequest post = null;
	private List<BasicNameValuePair> datas1 = null;
	private List<BasicNameValuePair> datas2 = null;
	/**
	 * Parsed score reply. Only its first map is read, using the keys "evaluationCount" and
	 * "average" plus per-aspect keys that depend on type.
	 */
	private List<Map<String, Object>> listScore;
	/**
	 * Accumulates reviews across pages; only a pull-down refresh clears it.
	 */
	private List<Map<String, Object>> listLv = null;
	/**
	 * 1-based page number sent as page_no. A pull-down resets it to 1 and a pull-up increments it.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(activity);

		custom_title_left.setText("返回");
		coustom_title_centre.setVisibility(View.VISIBLE);
		// A missing or empty "name" extra falls back to the default title.
		if (getIntent().getStringExtra("name") != null
				&& !"".equals(getIntent().getStringExtra("name"))) {
			coustom_title_centre.setText(getIntent().getStringExtra("name"));
		}else{
			coustom_title_centre.setText("评价详情");
		}
		
		// These lists must exist before getRequest runs, because it clears and fills them and
		// hands listLv to the adapter.
		datas1 = new ArrayList<BasicNameValuePair>();
		datas2 = new ArrayList<BasicNameValuePair>();
		listScore = new ArrayList<Map<String, Object>>();
		listLv = new ArrayList<Map<String, Object>>();

		// type selects the endpoints, parameter and labels in getRequest; only the id extra that
		// matches it is sent.
		type = getIntent().getStringExtra("type");
		productId = getIntent().getStringExtra("productId");
		golf_driving_range_id = getIntent().getStringExtra("golf_driving_range_id");
		golf_course_id = getIntent().getStringExtra("golf_course_id");

		evaluatestorelv_lv.getRefreshableView().setDivider(null);
		// BOTH enables pull-down (reload from page 1) and pull-up (next page), which are handled
		// by the two OnRefreshListener2 callbacks below.
		evaluatestorelv_lv.setMode(PullToRefreshBase.Mode.BOTH);
		evaluatestorelv_lv.setOnRefreshListener(this);

		getRequest(type);
	}

	@Override
	public void getActivityHttpsString(String stringRequest, int id) {
		// Called first so the pull indicator stops on every reply, including errors and empty
		// data.
		evaluatestorelv_lv.onRefreshComplete();
		Log.e(getClass().getSimpleName(), "stringRequest:" + stringRequest
				+ ",id：" + id);
		if (stringRequest != null && !stringRequest.equals("")) {
			// A reply containing "error" shows the first parsed error message, and nothing else is
			// done with it.
			if (ErrorUtils.containsString(stringRequest, "error")) {
				List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
				errors.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(activity, errors.get(0)
						.getError().toString());
			} else if ("[{}]\r\n".equals(stringRequest)) {
				Toast.makeText(activity, "当前无数据", Toast.LENGTH_SHORT).show();
			} else if (id == 0) {
				// Clearing first keeps index 0 pointing at the latest score record.
				listScore.clear();
				listScore.addAll(JsonAnalysis
						.JSONEvaluateStoreScore(stringRequest));
				if ("product".equals(type)) {
					// A count of "0" skips every update, so the count text and rating bars keep
					// whatever they showed before.
					if (!listScore.get(0).get("evaluationCount").equals("0")) {
						//获取评价人数
						int num = Integer.parseInt(""+listScore.get(0).get("evaluationCount"));
						evaluatestorelv_num.setText(num+"人评价");
						//获取平均评分
						float scoreAll = Float.parseFloat(""+listScore.get(0).get("average"));
						if (scoreAll != 0) {
							evaluatestorelv_average.setRating(scoreAll*5);
						}
						// Each aspect total is divided by the review count before scaling. For
						// example, 3.2 over 4 reviews is 0.8, which shows as 4 stars. The bars
						// follow the order in which getRequest labels evaluate_1 to evaluate_4.
						if (listScore.get(0).get("商品")!= null && !listScore.get(0).get("商品").equals("")) {
							float commodity = Float.parseFloat(""+listScore.get(0).get("商品"));
							evaluatestorelv_commodity.setRating((commodity/num)*5);
						}
						if (!listScore.get(0).get("商城").equals("")) {
							float store = Float.parseFloat(""+listScore.get(0).get("商城"));
							evaluatestorelv_store.setRating((store/num)*5);
						}
						if (!listScore.get(0).get("快递").equals("")) {
							float express = Float.parseFloat(""+listScore.get(0).get("快递"));
							evaluatestorelv_express.setRating((express/num)*5);
						}
						if (!listScore.get(0).get("服务").equals("")) {
							float service = Float.parseFloat(""+listScore.get(0).get("服务"));
							evaluatestorelv_service.setRating((service/num)*5);
						}
					}
				}else if("practice".equals(type)){
					if (!listScore.get(0).get("evaluationCount").equals("0")) {
						//获取评价人数
						int num = Integer.parseInt(""+listScore.get(0).get("evaluationCount"));
						evaluatestorelv_num.setText(num+"人评价");
						//获取平均评分
						float scoreAll = Float.parseFloat(""+listScore.get(0).get("average"));
						if (scoreAll != 0) {
							evaluatestorelv_average.setRating(scoreAll*5);
						}
						if (!listScore.get(0).get("设施").equals("")) {
							float commodity = Float.parseFloat(""+listScore.get(0).get("设施"));
							evaluatestorelv_commodity.setRating((commodity/num)*5);
						}
						if (!listScore.get(0).get("设计").equals("")) {
							float store = Float.parseFloat(""+listScore.get(0).get("设计"));
							evaluatestorelv_store.setRating((store/num)*5);
						}
						if (!listScore.get(0).get("交通").equals("")) {
							float express = Float.parseFloat(""+listScore.get(0).get("交通"));
							evaluatestorelv_express.setRating((express/num)*5);
						}
						if (!listScore.get(0).get("服务").equals("")) {
							float service = Float.parseFloat(""+listScore.get(0).get("服务"));
							evaluatestorelv_service.setRating((service/num)*5);
						}
					}
				}else if("course".equals(type)){
					if (!listScore.get(0).get("evaluationCount").equals("0")) {
						//获取评价人数
						int num = Integer.parseInt(""+listScore.get(0).get("evaluationCount"));
						evaluatestorelv_num.setText(num+"人评价");
						//获取平均评分
						float scoreAll = Float.parseFloat(""+listScore.get(0).get("average"));
						if (scoreAll != 0) {
							evaluatestorelv_average.setRating(scoreAll*5);
						}
						if (!listScore.get(0).get("设施").equals("")) {
							float commodity = Float.parseFloat(""+listScore.get(0).get("设施"));
							evaluatestorelv_commodity.setRating((commodity/num)*5);
						}
						if (!listScore.get(0).get("设计").equals("")) {
							float store = Float.parseFloat(""+listScore.get(0).get("设计"));
							evaluatestorelv_store.setRating((store/num)*5);
						}
						if (!listScore.get(0).get("交通").equals("")) {
							float express = Float.parseFloat(""+listScore.get(0).get("交通"));
							evaluatestorelv_express.setRating((express/num)*5);
						}
						if (!listScore.get(0).get("服务").equals("")) {
							float service = Float.parseFloat(""+listScore.get(0).get("服务"));
							evaluatestorelv_service.setRating((service/num)*5);
						}
					}
				}
			} else if (id == 1) {
				// Each reply's reviews are appended after earlier pages, then the whole
				// accumulated list is re-sorted.
				if (stringRequest != null && !stringRequest.equals("")) {
					listLv.addAll(JsonAnalysis
							.JSONEvaluateStoreLv(stringRequest));
					// 按评价日期从新到旧排序
					Collections.sort(listLv,new Comparator<Map<String, Object>>() {

						@Override
						public int compare(Map<String, Object> lhs,
								Map<String, Object> rhs) {
							// Only the first ten characters, the yyyy-MM-dd part, are compared.
							// Reviews from the same day therefore compare equal and keep their
							// arrival order, because Collections.sort is stable.
							Date dateOne = EvaluateLvActivity.stringToDate(lhs.get("time").toString().substring(0, 10));
							Date dateTwo = EvaluateLvActivity.stringToDate(rhs.get("time").toString().substring(0, 10));
							// Arguments are reversed so newer dates come first.
							return dateTwo.compareTo(dateOne);
						}
					});
					Log.e("评价", listLv.toString());
					// getRequest sets the adapter over listLv before the replies arrive, so
					// this notifies the current one.
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	
    /**
     * Parses with a ParsePosition, so text that does not parse returns null instead of throwing
     * ParseException, and any text after the date is ignored.
     */
    public static Date stringToDate(String dateString){
        ParsePosition position = new ParsePosition(0);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date dateValue = simpleDateFormat.parse(dateString,position);
        return dateValue;
    }

	@OnClick({ R.id.custom_title_left })
	public void onClick(View v) {
		finish();
	}

	/**
	 * 计算两个时间之间的间隔描述
	 */
	 public  String twoDateDistance(Date startDate,Date endDate){
	        // Describes the gap from startDate to endDate in the largest fitting unit, truncating:
	        // seconds, then minutes, hours, days, then weeks below four weeks. For example, 90
	        // minutes is 5,400,000 ms, which is under a day, and 5,400,000 / 3,600,000 truncates
	        // to 1, giving "1小时前".
	        if(startDate == null ||endDate == null){
	            return null;
	        }
	        long timeLong = endDate.getTime() - startDate.getTime();
	        String stringDate;
	        if(timeLong <  60 * 1000){
	            stringDate = (timeLong/1000) +"秒前";
	        }else if(timeLong < 60 * 60 *  1000){
	            timeLong = timeLong /1000 /60;
	            stringDate = timeLong+"分钟前";
	        }else if(timeLong < 60 * 60 *24* 1000){
	            timeLong = timeLong /60 /60 /1000;
	            stringDate =  timeLong+"小时前";
	        }else if(timeLong < 60 * 60 *24* 1000*7){
	            timeLong = timeLong /1000 /60 /60 / 24;
	            stringDate =  timeLong+"天前";
	        }else if(timeLong < 60L * 60 *24* 1000*7*4){
	            timeLong = timeLong /1000 /60 /60 / 24 /7;
	            stringDate =  timeLong+"周前";
	        }else{
	            // Gaps of four weeks or more show the start time itself, formatted in GMT+08:00.
	            SimpleDateFormat sdf =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
	            stringDate = sdf.format(startDate);
	        }
	        return stringDate;
	    }
	 

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The label only updates the pull header's last-updated text.
		label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Clearing the list and resetting page to 1 also makes getRequest build a new adapter over
		// listLv. The score request is sent again as well.
		listLv.clear();
		page = 1;
		getRequest(type);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// page is advanced before the request, so page_no names the new page. The existing adapter
		// is kept, and the scores are fetched again too.
		page++;
		getRequest(type);
	}

	/**
	 * 请求
	 */
	private void getRequest(String type) {
		Log.e("类型：", type);
		// Each branch sends the score request (id 0) before the page request (id 1), and
		// getActivityHttpsString tells the replies apart only by id. A type matching none of the
		// three branches sends nothing.
		if ("product".equals(type)) {
			datas1.clear();
			datas1.add(new BasicNameValuePair("productId", productId));
			post = new NetWorkRequest(activity, datas1,
					Connector.PATH_EVALUATESTORESOCRE, 0);
			post.PostActivityAsyncTask();
			// These labels fix which aspect each of the four bars shows; getActivityHttpsString
			// fills the bars in the same order.
			evaluate_1.setText("商品");
			evaluate_2.setText("商城");
			evaluate_3.setText("快递");
			evaluate_4.setText("服务");
			
			datas2.clear();
			datas2.add(new BasicNameValuePair("productId", productId));
			datas2.add(new BasicNameValuePair("page_no", page + ""));
			// The page size is fixed at 10 reviews per request.
			datas2.add(new BasicNameValuePair("page_size", "10"));
			post = new NetWorkRequest(activity, datas2,
					Connector.PATH_EVALUATESTORELV, 1);
			post.PostActivityAsyncTask();
			// On page 1 a fresh adapter replaces the old one, so a reload starts from the cleared
			// list. Later pages reuse the adapter and rely on notifyDataSetChanged.
			if (adapter == null || page == 1) {
				adapter = new EvaluateStoreLvAdapter(listLv, activity,"product");
				evaluatestorelv_lv.setAdapter(adapter);
			}
		}else if ("practice".equals(type)) {
			datas1.clear();
			datas1.add(new BasicNameValuePair("golfDRId", golf_driving_range_id));
			post = new NetWorkRequest(activity, datas1,
					Connector.PATH_EVALUATE_PRACTICE_SCORE, 0);
			post.PostActivityAsyncTask();
			evaluate_1.setText("设施");
			evaluate_2.setText("设计");
			evaluate_3.setText("交通");
			evaluate_4.setText("服务");
			
			datas2.clear();
			datas2.add(new BasicNameValuePair("golf_driving_range_id", golf_driving_range_id));
			datas2.add(new BasicNameValuePair("page_no", page + ""));
			datas2.add(new BasicNameValuePair("page_size", "10"));
			post = new NetWorkRequest(activity, datas2,
					Connector.PATH_EVALUATE_PRACTICE_LV, 1);
			post.PostActivityAsyncTask();
			lastTime = Calendar.getInstance().getTime();
			if (adapter == null || page == 1) {
				adapter = new EvaluateStoreLvAdapter(listLv, activity,"practice");
				evaluatestorelv_lv.setAdapter(adapter);
			}
		}else if ("course".equals(type)) {
			datas1.clear();
			datas1.add(new BasicNameValuePair("golf_course_id",golf_course_id));
			post = new NetWorkRequest(activity, datas1,
					Connector.PATH_EVALUATE_BALLPARK_SCORE, 0);
			post.PostActivityAsyncTask();
			evaluate_1.setText("设施");
			evaluate_2.setText("设计");
			evaluate_3.setText("交通");
			evaluate_4.setText("服务");
			
			datas2.clear();
			datas2.add(new BasicNameValuePair("golf_course_id",golf_course_id));
			datas2.add(new BasicNameValuePair("page_no", page + ""));
			datas2.add(new BasicNameValuePair("page_size", "10"));
			post = new NetWorkRequest(activity, datas2,
					Connector.PATH_EVALUATE_BALLPARK_LV, 1);
			post.PostActivityAsyncTask();
			if (adapter == null || page == 1) {
				// The course branch builds its adapter with the "practice" mode string.
				adapter = new EvaluateStoreLvAdapter(listLv, activity,"practice");
				evaluatestorelv_lv.setAdapter(adapter);
			}
		}
	}

}
