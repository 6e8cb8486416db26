/*
 * Hosts four coach-list pages in a ViewPager, with four text labels above them; the label of the
 * selected page is colored green and the others black. onCreateView injects the views, registers a
 * local broadcast receiver and copies three intent extras into static fields. It then builds the
 * pages and a ViewPagerTabAdapter, with this fragment as the tab-change listener. The static
 * fields are read back through CoacherLvData by any caller holding a CoacherdataCallback. A
 * COACHER_SEARCH broadcast moves the pager to the last page, or, if it is already there, is
 * answered with a COACHER_SEARCH_RESTART broadcast.
 */
package com.dorrerix.golf.fragment.pracoacher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.ViewPagerTabAdapter;
import com.dorrerix.golf.connector.BroadCastTag;
import com.dorrerix.golf.dialogs.TelDialog;
import com.dorrerix.golf.fragment.coacher.CoacherMoreFragment;
import com.dorrerix.golf.fragment.coacher.CoacherOtherFragment;
import com.dorrerix.golf.fragment.coacher.CoacherRecommendFragment;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_choicecoacher)
public class CoacherFragment extends Fragment implements
        ViewPagerTabAdapter.OnViewPagerTabChangedListener {

    /**
     * Set in onAttach and used as the context for broadcasts, the intent extras and the adapter,
     * so none of those steps may run before attach.
     */
    private Activity mActivity;
    /**
     * Pages in pager order: index 0 is the recommend page, 1 and 2 are the shared "other" page
     * type, and 3 is the "more" page.
     */
    private List<Fragment> fragments;
    /**
     * Non-null only between getReciveBroad and onDestroyView.
     */
    private BroadcastReceiver mItemViewListClickReceiver;

    @ViewInject(R.id.choice_viewPagerId)
    private LinearLayout viewPagerId;

    @ViewInject(R.id.modelLayoutId)
    private LinearLayout modelLayoutId;

    @ViewInject(R.id.hScrollViewId)
    private HorizontalScrollView hScrollViewId;
    @ViewInject(R.id.choicecoacher_viewPager)
    private ViewPager pager;

    @ViewInject(R.id.text_guid1)
    private TextView text_guid1;
    @ViewInject(R.id.text_guid2)
    private TextView text_guid2;
    @ViewInject(R.id.text_guid3)
    private TextView text_guid3;
    @ViewInject(R.id.text_guid4)
    private TextView text_guid4;
    public CoacherdataCallback coacherdataCallback;
    /**
     * Static, so CoacherLvData can hand the values out without a fragment instance; they hold the
     * extras from the last getinit call and stay null until then.
     */
    private static String dataString, dateKey, golfDRId;

    // Hands the intent data read in getinit() to the given callback
    public static void CoacherLvData(CoacherdataCallback coacherdataCallback) {
        // The values are passed synchronously, and the callback must be non-null.
        coacherdataCallback.getcoarcherdate(dataString, dateKey, golfDRId);
    }

    public interface CoacherdataCallback {
        public void getcoarcherdate(String data, String dateKey, String golfDRId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to a context that is not an
        // Activity.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_choicecoacher, container,
                false);
        // Injection must come first, because every later step reads @ViewInject fields that are
        // null before it.
        ViewUtils.inject(this, v);
        getReciveBroad();
        // Runs before getPager so the static extras are in place before the child pages are
        // created.
        getinit();
        getPager();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep a repeated onDestroyView from unregistering twice, and the
        // next onCreateView registers a fresh receiver.
        if (mItemViewListClickReceiver != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(
                    mItemViewListClickReceiver);
            mItemViewListClickReceiver = null;
        }
    }

    public void getReciveBroad() {
        LocalBroadcastManager mLocalBroadcastManager;
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        // 注册本地动作 与其相应的回调
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadCastTag.COACHER_SEARCH);

        mItemViewListClickReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter admits only COACHER_SEARCH, so this test holds for every intent
                // delivered here.
                if (intent.getAction().equals(BroadCastTag.COACHER_SEARCH)) {
                    // Page 3 is the "more" page. If the user is already on it, the search is
                    // passed on as a COACHER_SEARCH_RESTART broadcast whose extra uses the action
                    // string as both key and value. Otherwise the pager only switches to that page
                    // and no broadcast is sent.
                    if (pager.getCurrentItem() == 3) {
                        Intent intent1 = new Intent(
                                BroadCastTag.COACHER_SEARCH_RESTART);
                        intent1.putExtra(
                                BroadCastTag.COACHER_SEARCH_RESTART,
                                BroadCastTag.COACHER_SEARCH_RESTART);
                        LocalBroadcastManager.getInstance(mActivity)
                                .sendBroadcast(intent1);

                    } else {
                        pager.setCurrentItem(3);
                    }

                }
            }
        };

        // Registered through LocalBroadcastManager, so only broadcasts sent through the same
        // manager in this app process reach it.
        mLocalBroadcastManager.registerReceiver(mItemViewListClickReceiver,
                intentFilter);

    }

    /**
     * Any extra missing from the activity intent leaves its static field null.
     */
    public void getinit() {
        dataString = mActivity.getIntent().getStringExtra("dataString");
        dateKey = mActivity.getIntent().getStringExtra("dateKey");
        golfDRId = mActivity.getIntent().getStringExtra("golfDRId");
        text_guid1.setText("距离最近");
        text_guid2.setText("预约最多");
        text_guid3.setText("好评最多");
        text_guid4.setText("更多条件");
    }

    public void getPager() {
        /* 横向viewPager */
        fragments = new ArrayList<Fragment>();
        // For example, i = 1 and i = 2 each get a new CoacherOtherFragment whose "key" argument is
        // 1 or 2, so the two pages can tell which position they hold while sharing one class.
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                CoacherRecommendFragment recommed = new CoacherRecommendFragment();
                fragments.add(recommed);
            } else if (i == 3) {
                CoacherMoreFragment more = new CoacherMoreFragment();
                fragments.add(more);
            } else {
                CoacherOtherFragment appoint = new CoacherOtherFragment();
                fragments.add(appoint);
                // 传当前的页码
                Bundle bundle = new Bundle();
                bundle.putInt("key", i);
                appoint.setArguments(bundle);
            }

        }

        ViewPagerTabAdapter adapter = new ViewPagerTabAdapter(mActivity,
                getChildFragmentManager(), fragments, viewPagerId,
                modelLayoutId, hScrollViewId, pager, 0);
        // Registering this fragment is what routes page changes from the adapter to
        // OnViewPagerTabChanged.
        adapter.setOnViewPagerTabChangedListener(this);
        // A limit of 4 with only 4 pages keeps every page's fragment alive while swiping, so none
        // is recreated when the user returns to it.
        pager.setOffscreenPageLimit(4);

    }

    @OnClick(R.id.glb_right)
    public void onClickTel(View v) {
        TelDialog t = new TelDialog();
        Bundle bundle = new Bundle();
        bundle.putString("tel", "");
        t.setArguments(bundle);
        // Shown through the child fragment manager under tag "t", so the dialog belongs to this
        // fragment rather than to the activity.
        t.show(getChildFragmentManager(), "t");
    }

    @Override
    public void OnViewPagerTabChanged(int position) {
        // Position 0..3 maps to label 1..4: the matching label turns bg_green and the other three
        // turn custom_black, so position 2, for example, greens text_guid3. Any other position
        // leaves every color as it was.
        switch (position) {
            case 0:
                text_guid1.setTextColor(getResources().getColorStateList(
                        R.color.bg_green));
                text_guid2.setTextColor(getResources().getColorStateList(
                        R.color.custom_black));
                text_guid3.setTextColor(getResources().getColorStateList(
                        R.color.custom_black));
                text_guid4.setTextColor(getResources().getColorStateList(
                        R.color.custom_black));
                break;
            case 1:
                text_guid1.setTextColor(getResources().getColorStateList(
                        R.color.custom_black));
                text_guid2.setTextColor(getResources().getColorStateList(
                        R.color.bg_green));
                text_guid3.setTextColor(getResources().getColorStateList(
                        R.color.custom_black));
                text_guid4.setTextColor(getResources().getColorStateList(
                        R.color.custom_black));
                break;
            case 2:
                text_guid1.setTextColor(getResources().getColorStateList(
                        R.color.custom_black));
                text_guid2.setTextColor(getResources().getColorStateList(
                        R.color.custom_black));
                text_guid3.setTextColor(getResources().getColorStateList(
                        R.color.bg_green));
                text_guid4.setTextColor(getResources().getColorStateList(
                        R.color.custom_black));
                break;
            case 3:
                text_guid1.setTextColor(getResources().getColorStateList(
                        R.color.custom_black));
                text_guid2.setTextColor(getResources().getColorStateList(
                        R.color.custom_black));
                text_guid3.setTextColor(getResources().getColorStateList(
                        R.color.custom_black));
                text_guid4.setTextColor(getResources().getColorStateList(
                        R.color.bg_green));
            default:
                break;
        }
    }
}
