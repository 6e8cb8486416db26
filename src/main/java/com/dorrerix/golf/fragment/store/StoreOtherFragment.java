/*
 * Shows one product category as a list that loads 10 items per page, with pull-down to reload and
 * pull-up to fetch the next page. The first request is sent the first time the fragment becomes
 * visible to the user, not when its view is created. Each successful response is appended to
 * listLV, the whole list is re-sorted by numeric "key", and the adapter is refreshed. Tapping a
 * row opens StoreDetailsActivity with the row's fields plus a derived discount and freight label.
 */
package com.dorrerix.golf.fragment.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorrerix.golf.BaseStatisticsFragment;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.StoreDetailsActivity;
import com.dorrerix.golf.adapter.StoreLvAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.HintFragmentDialog;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/*
 * 声明变量的代码区域
 */
public class StoreOtherFragment extends BaseStatisticsFragment 
implements NetWorkRequest.HttpCallBack, AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView>
{
	private PullToRefreshListView storedragment_lv;//上拉下拉刷新控件
	private List<Map<String, Object>> listLV;//商品展示列表集合
	private StoreLvAdapter adapterLv;//商品展示适配器
	/**
	 * Holds the last-updated text, formatted from the current time on each pull.
	 */
	private String label;
	/**
	 * 1-based page sent with each request; pull-up raises it before requesting and the failure
	 * paths lower it again.
	 */
	private int page_no=1;
	/*
	 * 分类标记
	 */
	private String key;//id号
	/**
	 * Stays true until the first visible load is sent, so that automatic load happens once per
	 * instance.
	 */
	private boolean flagVisible = true;
	
	private Intent intent;
	
	
	public StoreOtherFragment() 
	{
		
	}
	
	/**
	 * The category key travels in the arguments because setUserVisibleHint reads it from there, so
	 * instances need a "key" argument.
	 */
	public static StoreOtherFragment newInstance(String key)
	{
		StoreOtherFragment frag=new StoreOtherFragment();
		Bundle args=new Bundle();
		args.putString("key", key);
		frag.setArguments(args);
		return frag;
	}
	
	//用户可见时调用的方法
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		super.setUserVisibleHint(isVisibleToUser);
		// Read on every call, before the visibility check, so key is set before getRequest builds
		// the URL.
		key = this.getArguments().getString("key");
		
		if(isVisibleToUser){
			if(flagVisible){
				getRequest();
				flagVisible=false;
			}
		}
	}
	
	
	//创建界面视图
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// The rows outlive the view, so a view that the pager recreates shows them again.
		if (listLV==null)
		{
			listLV=new ArrayList<Map<String,Object>>();
		}
		View v = inflater.inflate(R.layout.fragment_store, container, false);
		storedragment_lv=(PullToRefreshListView)v.findViewById(R.id.storedragment_lv);	
		getLvAdapter();
		return v;
	}
	//获取商品展现适配器
	public void getLvAdapter()
	{	
		// The adapter is given listLV itself, so later edits to that list show after
		// notifyDataSetChanged.
		adapterLv=new StoreLvAdapter(listLV, mActivity);
		storedragment_lv.setAdapter(adapterLv);
		storedragment_lv.setOnItemClickListener(this);
		storedragment_lv.getRefreshableView().setDivider(null);
		// BOTH turns on the pull-down and pull-up gestures, which call the two refresh callbacks
		// below.
		storedragment_lv.setMode(PullToRefreshBase.Mode.BOTH);
		storedragment_lv.setOnRefreshListener(this);
	}
	/*
	 * 刷新操作的代码区域
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) 
	{
		label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME| DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Clearing first makes the reloaded page 1 replace the rows instead of adding to them.
		listLV.clear();
		adapterLv.notifyDataSetChanged();
		page_no=1;
		getRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) 
	{
		label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME| DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		page_no++;
		getRequest();
	}
	private void getRequest()
	{
		// With page_no 2 and key "5" the query is ?page_no=2&page_size=10&type_id=5; id 0 comes
		// back in getMyString.
		NetWorkRequest.getStirngFromNet(mActivity, this, Connector.PATH_STORELV+"?page_no="+page_no+"&page_size="+10+"&type_id="+key, 0);
	}
	
	@Override
	public void getMyErrorString() 
	{
		// A failed request ends the refresh, and a failed pull-up steps the page back.
		storedragment_lv.onRefreshComplete();
		// Page 1 is never lowered, so page_no stays at 1 or more.
		if (page_no>1)
		{
			page_no--;
		}
	}
	@Override
	public void getMyString(String stringRequest,int id) 
	{
		// Ends the spinner for every response; an empty body changes nothing else.
		storedragment_lv.onRefreshComplete();
		
		if (stringRequest==null||stringRequest.equals("")) 
		{
			
		} else 
		{
			
			// Any body containing "error" counts as a failure, and the pull-up page step is
			// undone.
			if (ErrorUtils.containsString(stringRequest,"error"))
			{
				if (page_no>1)
				{
					page_no--;
				}
				HintFragmentDialog h = HintFragmentDialog.newInstance(
						"message", "请求数据错误");
				h.show(getFragmentManager(), "h");
			}else 
			{
				listLV.addAll(JsonAnalysis.JsonStoreLv(stringRequest));
				// Sorts the whole list, earlier pages included, ascending by the integer value of
				// "key": keys "12","3","7" end as 3, 7, 12. A key that is not an integer makes
				// parseInt throw.
				Collections.sort(listLV,new Comparator<Map<String, Object>>() 
				{
					@Override
					public int compare(Map<String, Object> lhs,
							Map<String, Object> rhs) 
					{
						int s1=Integer.parseInt(lhs.get("key").toString());
						int s2=Integer.parseInt(rhs.get("key").toString());
						if (s2<s1) 
						{
							return 1;
						} else 
						{
							return s1==s2 ? 0 : -1;
						}
						
					}
				});
				
				adapterLv.notifyDataSetChanged();
				
			}
		}		
	}
	//点击事件监听
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Click positions run one ahead of listLV, so position 1 reads row 0.
		int diffPosition=position-1;
		intent=new Intent(mActivity, StoreDetailsActivity.class);
		intent.putExtra("isFreeShipping",listLV.get(diffPosition).get("isFreeShipping").toString());
		intent.putExtra("productId",listLV.get(diffPosition).get("productId").toString());
		intent.putExtra("picPath",Connector.PATH_PICTURE+listLV.get(diffPosition).get("photo"));
		intent.putExtra("name",listLV.get(diffPosition).get("productName").toString());
		intent.putExtra("nowPrice",listLV.get(diffPosition).get("actualPrice").toString());
		float original=(float) Double.parseDouble(listLV.get(diffPosition).get("originalPrice").toString());
		float actual=(float) Double.parseDouble(listLV.get(diffPosition).get("actualPrice").toString());
		// Tenths of the full price: original 200 and actual 170 give "8.5"; 150 of 199 gives
		// 7.5376… cut to 4 characters, "7.53". Full price gives "10.0", shown as "无折扣".
		String discount=(actual/original*10)+"";
		if (discount.length()>4) {
			discount=discount.substring(0, 4);
		}
		
		if ("10.0".equals(discount))
		{
			discount="无折扣";
		}
		intent.putExtra("discount", discount+"折");
		// Both puts use the key "discount", so the activity receives this later value without the
		// "折" suffix.
		intent.putExtra("discount", discount);
		
		// Only the exact text "false" gives "不免运费"; any other value gives "免运费".
		if (listLV.get(diffPosition).get("isFreeShipping").toString().equals("false")) 
		{
			intent.putExtra("freightPrice", "不免运费");
		} else 
		{
			intent.putExtra("freightPrice", "免运费");
		}
		intent.putExtra("originalPrice",listLV.get(diffPosition).get("originalPrice").toString());
		intent.putExtra("sales",listLV.get(diffPosition).get("sales").toString());
		intent.putExtra("paymentType",listLV.get(diffPosition).get("paymentType").toString());
		startActivity(intent);
	}
}
