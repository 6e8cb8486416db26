/*
 * Connects a row of tab layouts, a ViewPager of fragments and an indicator view that slides under
 * the tabs. Clicking a tab switches the pager. As pages scroll, the indicator's left margin
 * follows the current position plus the scroll offset. When a page comes to rest, the optional
 * OnViewPagerTabChangedListener is told its index. The constructor sizes the indicator, installs
 * the fragment adapter and registers itself as the page-change listener.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dorrerix.golf.utils.L;

import java.util.List;

/**
 * fragment的线性布局和ViewPager 联合使用
 */
public class ViewPagerTabAdapter implements ViewPager.OnPageChangeListener {
	
	/**
	 * Supplies the pages, and its size sets the indicator's width.
	 */
	private List<Fragment> fragments;
	public Context context;
	private int sw;
	
	/**
	 * This view is the indicator itself; its left margin is rewritten on each scroll.
	 */
	private LinearLayout viewPagerId;// viewpagerTab根节点
	private LinearLayout modelLayoutId;// 模块根节点
	private HorizontalScrollView hScrollViewId;// 不同模块选项根节点（水平滚动）
	
	private ViewPager pager;//  --viewpager--- 
	private int id;
	/**
	 * The indicator's own LayoutParams, changed in place and set back on the view after every
	 * scroll.
	 */
	private LinearLayout.LayoutParams indicateParams;
	public FragmentManager fm;
	private pagerAdapter adapter;
	
	public ViewPagerTabAdapter(Context context , FragmentManager fm , List<Fragment> mFragmentsList
			, LinearLayout viewPagerId
			, LinearLayout modelLayoutId
			, HorizontalScrollView hScrollViewId
			, ViewPager viewpager
			, int id)
	{
		this.context = context;
		this.fragments = mFragmentsList;
		this.viewPagerId = viewPagerId;
		this.modelLayoutId = modelLayoutId;
		this.hScrollViewId = hScrollViewId;
		this.id = id;
		this.fm = fm;
		this.pager = viewpager;
		
		// The full screen width in pixels is what the tabs share.
		sw = context.getResources ().getDisplayMetrics ().widthPixels;
		indicateParams = (LinearLayout.LayoutParams) this.viewPagerId.getLayoutParams ();
		
		viewPagerId.getLayoutParams(); 
		int count=mFragmentsList.size();//模块个数 
		// For example, 1080 px across 3 fragments gives a 360 px indicator. An empty fragment list
		// throws on division by zero.
		indicateParams.width=sw/count;//滑动条的宽度 = 屏幕宽度/模块个数
		// Before layout, getWidth() returns 0, so this margin is 0 whatever id is.
		indicateParams.setMargins(viewPagerId.getWidth()*id, 0, 0, 0); 
		
		// 初始化viewpager适配器
		adapter = new pagerAdapter(fm, context);
		// The pager's adapter and listener are set only after the indicator is sized.
		this.pager.setAdapter(adapter);
		this.pager.setOnPageChangeListener(this);
		initModelEvent();// 绑定点击事件
	}
	
	
	/**
	 * 当activity中点击每个模块的时候使用
	 */

	private void initModelEvent()
	{
		// Each child must be a LinearLayout, or the cast throws.
		for (int i = 0; i < modelLayoutId.getChildCount(); i++)
		{
			LinearLayout modelTv =  (LinearLayout) modelLayoutId.getChildAt(i);
			// The tag records the tab's index so the click handler knows which page to open.
			modelTv.setTag(i);
			modelTv.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					int position = (Integer) v.getTag();
					selectModel(position);
					// 设置pagerfragment
					pager.setCurrentItem(position);
					L.e("点击position",position + "");
				}
			});
		}
	}
	
	private void selectModel(int position)
	{
		LinearLayout childAt = (LinearLayout) modelLayoutId.getChildAt(position);
	}
	@Override
	public void onPageScrollStateChanged(int state)
	{
		selectModel(state);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// A zero offset means the page is at rest, so the indicator snaps to the tab and the
		// listener is notified.
		if (positionOffset == 0)
		{
			indicateParams.setMargins(viewPagerId.getWidth() * position, 0, 0, 0);
			if (null != onViewPagerTabChangedListener)
				onViewPagerTabChangedListener.OnViewPagerTabChanged(position);
		} else
		{
			// For example, with a 360 px indicator, position 1 and offset 0.5, the margin is 540
			// px, halfway between tabs 1 and 2.
			indicateParams.setMargins((int)(viewPagerId.getWidth() * (position + positionOffset)), 0, 0, 0);
		}
		// Setting the params again is needed for the new margin to be laid out.
		viewPagerId.setLayoutParams(indicateParams);
	}

	@Override
	public void onPageSelected(int position){
	}
	
	/**
	 * Pages are served straight from the fragments list. FragmentPagerAdapter keeps the pages it
	 * creates in the FragmentManager, so getItem runs only the first time a position is shown.
	 */
	class pagerAdapter extends FragmentPagerAdapter{

		   public pagerAdapter(FragmentManager fm) {
		       super(fm);
		   }

		   public pagerAdapter(FragmentManager fm , Context context) {
		       super(fm);
		   }
		   
		   @Override
		   public Fragment getItem(int i) {
		       Fragment fragment = fragments.get(i);
		       return fragment;
		   }

		   @Override
		   public int getCount() {
		       return fragments.size();
		   }
		}
	
	public interface OnViewPagerTabChangedListener
	{
		public void OnViewPagerTabChanged(int position);
	}

	/**
	 * Null until it is set, and checked before each call.
	 */
	private OnViewPagerTabChangedListener onViewPagerTabChangedListener;

	public void setOnViewPagerTabChangedListener(OnViewPagerTabChangedListener onViewPagerTabChangedListener)
	{
		this.onViewPagerTabChangedListener = onViewPagerTabChangedListener;
	}

	public OnViewPagerTabChangedListener getOnViewPagerTabChangedListener()
	{
		return onViewPagerTabChangedListener;
	}

}
