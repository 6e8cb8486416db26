/*
 * Shows the recommended store tab: a banner ViewPager added as a list header above a paged product
 * list that supports pull-down and pull-up refresh. Banner entries come from the "stringRequest"
 * argument, and products are fetched with query parameters for the page, page size and category
 * key. Products whose key matches a banner entry are placed first, in banner order, and the rest
 * follow sorted by numeric key. The banner advances itself every 4 seconds through a Handler
 * runnable that starts in onResume and is removed in onStop, and onPageSelected reverses its
 * direction at the first and last pages. Tapping a row or a banner image opens
 * StoreDetailsActivity with that product's fields.
 */
package com.dorrerix.golf.fragment.store;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.dorrerix.golf.BaseStatisticsFragment;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.StoreDetailsActivity;
import com.dorrerix.golf.adapter.StoreLvAdapter;
import com.dorrerix.golf.adapter.ViewPagerAdaper;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.HintFragmentDialog;
import com.dorrerix.golf.dialogs.LoadingDialog;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

//商城推荐界面
public class StoreRecommedFragment extends BaseStatisticsFragment 
  implements NetWorkRequest.HttpCallBack,AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView>, ViewPager.OnPageChangeListener 
{
	private ViewPager storedragment_pager;
	private ListView lv;//listview
	/**
	 * Banner entries parsed from string; each entry's "key" links it to a product.
	 */
	private List<Map<String, Object>> list;//泛型存储图片
	private ImageView imageView;//图片
	/**
	 * One dot per banner page, indexed the same as the pages.
	 */
	private ImageView[] dotViews;//显示点
	private LinearLayout storedragment_dot;//显示点控件
	
	private LinearLayout storedragment_v2;	
	/**
	 * Header view that holds the banner pager and its dots.
	 */
	private View v2;
	
	private PullToRefreshListView storedragment_lv;//上拉下拉刷新控件
	private List<Map<String, Object>> listLV;//商品展示列表集合
	/**
	 * Holds each newly received page before it is merged into listLV, and is cleared after the
	 * merge.
	 */
	private List<Map<String, Object>> listRecommemd;//商品展示列表集合的缓存
	private StoreLvAdapter adapterLv;//商品展示适配器
	private String label;
	private int page_no=1;
	/*
	 * 分类标记
	 */
	private String key;//id号
	private String string;//轮播图片数据
	/**
	 * Banner page count, which onPageSelected uses to detect the last page.
	 */
	private  int num;//显示点的数量
	
	private Intent intent;
	public StoreRecommedFragment() 
	{
	
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		
		// The lists are recreated with each view, so a recreated view starts empty and loads
		// again.
		list=new ArrayList<Map<String,Object>>();
		listLV=new ArrayList<Map<String,Object>>();
		listRecommemd=new ArrayList<Map<String,Object>>();
		// page_id is static, so it is reset here to start autoplay from the first page.
		page_id = 0;
		Bundle bundle=getArguments();
		key=bundle.getString("key");
		// The fragment expects "key" and "stringRequest" arguments; the latter holds the banner
		// JSON.
		string=bundle.getString("stringRequest");
		imageView= new ImageView(mActivity);
		// This field view is separate from the banner images, which getPager creates as locals.
		imageView.setClickable(false);
		
		View v = inflater.inflate(R.layout.fragment_store, container, false);
		//获得上拉下拉刷新控件
		storedragment_lv=(PullToRefreshListView)v.findViewById(R.id.storedragment_lv);
		//推荐界面轮播图片的界面填充
		v2 = LayoutInflater.from(mActivity).inflate(R.layout.item_store_inpicpager, null);
		
		//推荐界面轮播图片的控件初始化
		storedragment_pager=(ViewPager)v2.findViewById(R.id.storedragment_pager);
		storedragment_v2=(LinearLayout)v2.findViewById(R.id.storedragment_v2);
		storedragment_dot=(LinearLayout)v2.findViewById(R.id.storedragment_dot);
		
		
		lv=storedragment_lv.getRefreshableView();
		// A count of 1 is the list's existing header, so the banner becomes a second header;
		// onItemClick therefore subtracts 2.
		if (lv.getHeaderViewsCount()>1) 
		{
			lv.removeHeaderView(v2);
		} else 
		{
			lv.addHeaderView(v2);
		}
		
		getPager();//获取轮播图片的界面
		getLvAdapter();//获取商品展现适配器
		
		// Both callbacks dismiss this dialog, whichever way the request ends.
		LoadingDialog.ShowSheet(mActivity);
		getRequest();//联网请求
		
		return v;
	}
	//获取商品展现适配器
	public void getLvAdapter()
	{	
		adapterLv=new StoreLvAdapter(listLV, mActivity);
		storedragment_lv.setAdapter(adapterLv);
		storedragment_lv.setOnItemClickListener(this);
		storedragment_lv.getRefreshableView().setDivider(null);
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
		// Clears the visible rows and the staging list, so page 1 replaces them.
		listLV.clear();
		adapterLv.notifyDataSetChanged();
		listRecommemd.clear();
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
		// Page 3 of category "5" sends page_no=3, page_size=10 and type_id=5 to PATH_STORELV.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter(new BasicNameValuePair("page_no",page_no+""));
		params.addQueryStringParameter(new BasicNameValuePair("page_size",10+""));
		params.addQueryStringParameter(new BasicNameValuePair("type_id",key));
		NetWorkRequest.getPostStirngFromNet(mActivity, this, params, Connector.PATH_STORELV, 0);
	}
	
	@Override
	public void getMyErrorString() 
	{
		LoadingDialog.DisminssSheet(mActivity);
		storedragment_lv.onRefreshComplete();
	}
	@Override
	public void getMyString(String stringRequest,int id) 
	{
		LoadingDialog.DisminssSheet(mActivity);
		storedragment_lv.onRefreshComplete();
		
		if (stringRequest==null||stringRequest.equals("")) 
		{
			
		} else 
		{
			
			if (ErrorUtils.containsString(stringRequest,"error")) 
			{
				HintFragmentDialog h = HintFragmentDialog.newInstance(
						"message", "请求数据错误");
				h.show(getFragmentManager(), "h");
			}else 
			{
				// A body without "actualPrice" is taken as having no products, and a toast is
				// shown instead of changing the list.
				if (ErrorUtils.containsString(stringRequest,"actualPrice")) 
				{
					list.addAll(JsonAnalysis.JSONStoreTitlePic(string));
					listRecommemd.addAll(JsonAnalysis.JsonStoreLv(stringRequest));
					//图片可点击
					imageView.setClickable(true);
					// Moves each staged product whose key matches a banner entry into listLV,
					// walking the banners in order. With banner keys 5, 2 and staged keys 1, 2, 5,
					// listLV receives 5, then 2, and 1 remains staged.
					for (int i = 0; i < list.size(); i++) 
					{
						String key=list.get(i).get("key").toString();
						for (int j = 0; j < listRecommemd.size(); j++) 
						{
							String keys=listRecommemd.get(j).get("key").toString();
							if (key.equals(keys)) 
							{
								listLV.add(listRecommemd.get(j));
								listRecommemd.remove(listRecommemd.get(j));
							}
						}
					}
					
					// Orders the remaining products ascending by the integer value of "key"; a key
					// that is not an integer makes parseInt throw.
					Collections.sort(listRecommemd,new Comparator<Map<String, Object>>() {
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
								return -1;
							}
							
						}
					});
					// The sorted products go after any rows already present, so earlier pages keep
					// their order.
					for (int i = 0; i < listRecommemd.size(); i++) 
					{
						listLV.add(listRecommemd.get(i));
					}
					listRecommemd.clear();
					adapterLv.notifyDataSetChanged();
				} else 
				{
					Toast.makeText(mActivity,"没有更多信息了", Toast.LENGTH_SHORT).show();
				}
				}
		}		
	}
	
	//推荐界面轮播图片的界面
	@SuppressLint("NewApi")
	public void getPager()
	{
		
		// Sets a 16:9 banner across the full screen width using integer division: a width of 1080
		// gives 1080/16 = 67, times 9 = 603 pixels.
		int width = this.getResources().getDisplayMetrics().widthPixels;
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) storedragment_v2.getLayoutParams(); // 取控件当前的布局参数
		linearParams.width = width;
		linearParams.height = width/16*9;
		storedragment_v2.setLayoutParams(linearParams);
		
		BitmapUtils bitmapUtils = new BitmapUtils(mActivity);
		bitmapUtils.configDefaultLoadingImage(R.drawable.dorrerix);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.dorrerix);
		// RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888, at the cost of
		// transparency.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		
		list.addAll(JsonAnalysis.JSONStoreTitlePic(string));
		
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < list.size(); i++) 
		{
			//图片控件
			ImageView imageView= new ImageView(mActivity);
			
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Captured so the click handler can find the product that has this banner's key.
			final String key=list.get(i).get("key").toString();
			bitmapUtils.display(imageView, Connector.PATH_PICTURE+list.get(i).get("pic").toString());
			views.add(imageView);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					// Walks listLV looking for rows with this banner's key; until the first match,
					// z rises in step with j, so the first matching row is read at index z. Before
					// any products load, listLV is empty and a click does nothing.
					int z=0;
					for (int j = 0; j < listLV.size(); j++) 
					{
						String keys=listLV.get(j).get("key").toString();
						if (key.equals(keys)) 
						{
							intent=new Intent(mActivity, StoreDetailsActivity.class);
							intent.putExtra("isFreeShipping",listLV.get(z).get("isFreeShipping").toString());
							intent.putExtra("productId",listLV.get(z).get("productId").toString());
							intent.putExtra("picPath",Connector.PATH_PICTURE+listLV.get(z).get("photo"));
							intent.putExtra("name",listLV.get(z).get("productName").toString());
							intent.putExtra("nowPrice",listLV.get(z).get("actualPrice").toString());
							float original=(float) Double.parseDouble(listLV.get(z).get("originalPrice").toString());
							float actual=(float) Double.parseDouble(listLV.get(z).get("actualPrice").toString());
							// The raw ratio is cut to 4 characters, with no "折" suffix and no
							// full-price text: original 100 and actual 80 give "8.0".
							String discount=((actual/original)*10)+"";
							if (discount.length()>4) {
								discount=discount.substring(0, 4);
							}
							intent.putExtra("discount", discount);
							if (listLV.get(z).get("isFreeShipping").toString().equals("false")) 
							{
								intent.putExtra("freightPrice", "不免运费");
							} else 
							{
								intent.putExtra("freightPrice", "免运费");
							}
							intent.putExtra("originalPrice",listLV.get(z).get("originalPrice").toString());
							intent.putExtra("sales",listLV.get(z).get("sales").toString());
							intent.putExtra("paymentType",listLV.get(z).get("paymentType").toString());
							startActivity(intent);
						} else 
						{
							z++;
						}
					}
					
				}
			});
		}
		
		storedragment_dot.removeAllViews();
		num=list.size();
		dotViews = new ImageView[num];
		
		for(int i = 0; i < num; i++)
		{
			ImageView iv = new ImageView(mActivity);
			// Each dot is 15×15 pixels with a 10-pixel left margin; the first dot starts
			// highlighted to match page 0.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
			params.setMargins(10, 0, 0, 0);
			iv.setLayoutParams(params);
			iv.setLeft(10);
			dotViews[i] = iv;
			if(i == 0)
			{
				dotViews[i].setImageResource(R.drawable.mark_point_hover);
			}
			else
			{
				dotViews[i].setImageResource(R.drawable.mark_point_nomal);
			}
			storedragment_dot.addView(dotViews[i]);
		}
		
		new ViewPagerAdaper(views);
		ViewPagerAdaper adapter= new ViewPagerAdaper(views);
		storedragment_pager.setAdapter(adapter);
		storedragment_pager.setOnPageChangeListener(this);
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) 
	{
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) 
	{
		
	}

	/**
	 * Static, so every instance shares it; it is the next page index used by switchTask.
	 */
	static int page_id = 0;// 设置图片页面id
	
	@Override
	public void onPageSelected(int position) 
	{
		// Highlights only the dot whose index equals the selected page.
		for (int i = 0; i < dotViews.length; i++) 
		{
			if(position == i)
			{
				dotViews[i].setImageResource(R.drawable.mark_point_hover);
			}
			else
			{
				dotViews[i].setImageResource(R.drawable.mark_point_nomal);
			}
		}
		//图片循环播放判断
		if (position == (num -1) )
		{
			cunhuan= true;
		} else if (position == 0) 
		{
			cunhuan= false;
		}
		
	}

	boolean cunhuan = false;// 图片循环播放开关
	/*
	 * 图片循环开关判断
	 */
	private Runnable switchTask = new Runnable() 
	{
		// With 3 pages, starting from page_id 0, the pages shown are 0, 1, 2, then 1 (page_id 3
		// minus 2), 0, then 1, 2 again, so the banner moves back and forth.
		public void run() 
		{
			if (cunhuan == false) 
			{
				Log.e("false-->page_id", page_id+"");
				storedragment_pager.setCurrentItem(page_id);
				page_id++;
			} else if (cunhuan == true) 
			{
				Log.e("true-->page_id", (page_id-2)+"");
				storedragment_pager.setCurrentItem((page_id-2));
				page_id--;
			}
			// Each run posts itself again after 4000 ms, so one run keeps the loop going until
			// removeCallbacks.
			mHandler.postDelayed(switchTask, 4000);
		}
	};
	
	//循环轮播
	Handler mHandler = new Handler();

	@Override
	public void onResume() 
	{
		super.onResume();
		// Removing pending runs first means repeated resumes still leave a single loop; the direct
		// run advances the banner right away.
		mHandler.removeCallbacks(switchTask);
		switchTask.run();
	}
	
	
	@Override
	public void onStop() 
	{
		super.onStop();
		// Stops autoplay while the fragment is stopped; onResume starts it again.
		mHandler.removeCallbacks(switchTask);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		
		// Two header rows come before listLV, so position 2 reads row 0.
		int diffPosition=position-2;
		intent=new Intent(mActivity, StoreDetailsActivity.class);
		intent.putExtra("isFreeShipping",listLV.get(diffPosition).get("isFreeShipping").toString());
		intent.putExtra("productId",listLV.get(diffPosition).get("productId").toString());
		intent.putExtra("picPath",Connector.PATH_PICTURE+listLV.get(diffPosition).get("photo"));
		intent.putExtra("name",listLV.get(diffPosition).get("productName").toString());
		intent.putExtra("nowPrice",listLV.get(diffPosition).get("actualPrice").toString());
		float original=(float) Double.parseDouble(listLV.get(diffPosition).get("originalPrice").toString());
		float actual=(float) Double.parseDouble(listLV.get(diffPosition).get("actualPrice").toString());
		String discount=(actual/original*10)+"";
		if (discount.length()>4) {
			discount=discount.substring(0, 4);
		}
		
		// At full price the text is "无折扣"; otherwise "折" is appended, so 8.5 becomes "8.5折".
		if ("10.0".equals(discount))
		{
			discount="无折扣";
			intent.putExtra("discount", discount);
		}else 
		{
			intent.putExtra("discount", discount+"折");
		}
		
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
