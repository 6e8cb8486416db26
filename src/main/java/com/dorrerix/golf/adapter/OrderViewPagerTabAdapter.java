/*
 * Drives a tabbed pager: an inner FragmentPagerAdapter serves the given fragments to the
 * ViewPager, and this object listens to that pager's page changes. The indicator view's left
 * margin follows scrolling so it slides under the current tab. Each child of the tab layout
 * switches the pager when clicked. Page selections are passed to an optional
 * OnViewPagerTabChangedListener. The constructor does all the wiring, so the views and fragment
 * list must be ready before it runs.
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

import java.util.List;

public class OrderViewPagerTabAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Public so callers can read the context and fragment manager the pager was built with.
     */
    public Context context;
    public FragmentManager fm;
    private pagerAdapter adapter;
    private ViewPager pager;
    private List<Fragment> fragments;
    private LinearLayout viewPagerId;
    private LinearLayout.LayoutParams indicateParams;
    private LinearLayout modelLayoutId;
    private HorizontalScrollView hScrollViewId;
    private int id;
    private int sw;

    public OrderViewPagerTabAdapter(Context context, FragmentManager fm,
                                    List<Fragment> fragments, LinearLayout viewPagerId,
                                    LinearLayout modelLayoutId, HorizontalScrollView hScrollViewId,
                                    ViewPager pager, int id) {
        super();
        this.context = context;
        this.fragments = fragments;
        this.viewPagerId = viewPagerId;
        this.modelLayoutId = modelLayoutId;
        this.hScrollViewId = hScrollViewId;
        this.id = id;
        this.fm = fm;
        this.pager = pager;
        this.id = id;
        // Indicator width is screen width divided by fragment count: e.g. 1080 px and 3 fragments
        // give 360 px, and with id 2 the left margin starts at 720. An empty fragment list makes
        // this division throw ArithmeticException.
        sw = context.getResources().getDisplayMetrics().widthPixels;// 获取分辨率宽度
        // The cast requires the indicator to sit in a LinearLayout; other parents' params throw
        // ClassCastException.
        indicateParams = (android.widget.LinearLayout.LayoutParams) viewPagerId
                .getLayoutParams();
        viewPagerId.getLayoutParams();
        indicateParams.width = sw / fragments.size();
        indicateParams.setMargins(indicateParams.width * id, 0, 0, 0);
        // The adapter is set before the listener and click handlers, so tab clicks always have
        // pages to go to.
        adapter = new pagerAdapter(fm, context);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);// 监听viewPager的滚动事件
        initModelEvent();
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        selectModel(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixes) {

        // The margin is the indicator's measured width times the fractional page position: with
        // width 360, position 1 and offset 0.5 the margin is 540, halfway between tabs 1 and 2.
        if (positionOffset == 0) {
            indicateParams.setMargins((viewPagerId.getWidth() * position), 0, 0,
                    0);
        } else {
            indicateParams.setMargins(
                    (int) (viewPagerId.getWidth() * (position + positionOffset)),
                    0, 0, 0);
        }
        // Changing the params object alone does not re-layout the view; setting it again makes the
        // new margin take effect.
        viewPagerId.setLayoutParams(indicateParams);
    }

    @Override
    public void onPageSelected(int position) {
        // Null when no listener was registered, so page changes are then ignored.
        if (onViewPagerTabChangedListener != null)
            onViewPagerTabChangedListener.OnViewPagerTabChanged(position);
    }

    private void initModelEvent() {

        // Each tab child must be a LinearLayout; its index is kept as the view tag so the shared
        // click logic can find which page to show.
        for (int i = 0; i < modelLayoutId.getChildCount(); i++) {
            LinearLayout modelTv = (LinearLayout) modelLayoutId.getChildAt(i);
            modelTv.setTag(i);
            modelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    selectModel(position);
                    // Moving the pager also fires onPageSelected, so the tab listener hears clicks
                    // as well as swipes.
                    pager.setCurrentItem(position);
                }
            });
        }
    }

    private void selectModel(int position) {

        LinearLayout ll = (LinearLayout) modelLayoutId.getChildAt(position);
    }

    /**
     * Pages come straight from the outer fragment list, so its order and size decide the page
     * order and count.
     */
    class pagerAdapter extends FragmentPagerAdapter {
        public pagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public pagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {

            return fragments.size();
        }
    }

    /**
     * Receives the index of the page that became selected.
     */
    public interface OnViewPagerTabChangedListener {
        void OnViewPagerTabChanged(int tabId);
    }

    private OnViewPagerTabChangedListener onViewPagerTabChangedListener;

    /**
     * 设置页签切换的Listener
     *
     * @param onViewPagerTabChangedListener
     */
    public void setOnViewPagerTabChangedListener(
            OnViewPagerTabChangedListener onViewPagerTabChangedListener) {
        this.onViewPagerTabChangedListener = onViewPagerTabChangedListener;
    }

    /**
     * 返回当前Listener
     */
    public OnViewPagerTabChangedListener getOnViewPagerTabChangedListener() {
        return onViewPagerTabChangedListener;
    }

}
