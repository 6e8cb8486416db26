/*
 * Shows the course consumption page on the same layout as the balance page. onCreate relabels the
 * title and the amount caption, checks the first tab, and gives the same two fragments to
 * RadioButtonTabAdapter. Unlike the balance and gold pages it reads no extras, so the amount text
 * is set to empty. The left title button closes it.
 */
package com.dorrerix.golf.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.RadioButtonTabAdapter;
import com.dorrerix.golf.fragment.AbAllFragment;
import com.dorrerix.golf.fragment.AbGoAheadFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程消费明细
 */
@ContentView(R.layout.activity_accountbalance)
public class AccountCourseActivity extends BaseStatisticsFragmentActivity {

    @ViewInject(R.id.custom_title_left)
    private TextView custom_title_left;

    @ViewInject(R.id.coustom_title_centre)
    private TextView coustom_title_centre;

    @ViewInject(R.id.coustom_title_right)
    private TextView coustom_title_right;

    @ViewInject(R.id.accountbalance_rbn_all)
    private RadioButton accountbalance_rbn_all;

    @ViewInject(R.id.accountbalance_rgs)
    private RadioGroup accountbalance_rgs;

    @ViewInject(R.id.accountbalance_container)
    private FrameLayout accountbalance_container;

    @ViewInject(R.id.accountbalance_money)
    private TextView accountbalance_money;

    @ViewInject(R.id.accountbalance_moneyname)
    private TextView accountbalance_moneyname;

    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before the setText calls below, which all use injected fields.
        ViewUtils.inject(this);
        custom_title_left.setText("返回");
        coustom_title_centre.setText("课程消费明细");
        coustom_title_right.setVisibility(View.INVISIBLE);
        accountbalance_rbn_all.setChecked(true);
        // Cleared rather than filled, because AccountDetailsActivity starts this page without
        // extras and there is no course amount to show.
        accountbalance_money.setText("");
        // Replaces the caption that the shared layout supplies, which the balance page leaves as
        // is.
        accountbalance_moneyname.setText("课程余额:");
        fragments = new ArrayList<Fragment>();
        fragments.add(new AbAllFragment());
        fragments.add(new AbGoAheadFragment());
        // Same fragment pair and tab setup as the balance and gold pages; the adapter reference is
        // not kept.
        new RadioButtonTabAdapter(getSupportFragmentManager(), fragments, R.id.accountbalance_container, accountbalance_rgs, 1);

    }

    @OnClick(R.id.custom_title_left)
    public void onClick(View view) {
        finish();
    }
}
