/*
 * Shows the balance detail page. onCreate sets the title bar, displays the balance string passed
 * in the userCardBalance extra, checks the first tab, and hands two fragments to
 * RadioButtonTabAdapter along with the container id and radio group. AccountDetailsActivity starts
 * this page and fills that extra, and the left title button closes it.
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
 * 账户余额明细
 */
@ContentView(R.layout.activity_accountbalance)
public class AccountBalanceActivity extends BaseStatisticsFragmentActivity {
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

    private List<Fragment> fragments;

    private String userCardBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any annotated view field is used, since those fields are only filled by
        // this call.
        ViewUtils.inject(this);
        custom_title_left.setText("返回");
        coustom_title_centre.setText("账户消费明细");
        coustom_title_right.setVisibility(View.INVISIBLE);
        // Holds whatever AccountDetailsActivity put under this key, which is its availablGold
        // value. If the extra is absent this is null.
        userCardBalance = getIntent().getStringExtra("userCardBalance");
        accountbalance_money.setText(userCardBalance);
        // Checked before the adapter is built, so the all tab is already selected when the adapter
        // receives the group.
        accountbalance_rbn_all.setChecked(true);
        fragments = new ArrayList<Fragment>();
        fragments.add(new AbAllFragment());
        fragments.add(new AbGoAheadFragment());
        // The adapter is not stored. It is created only for what its constructor does with the
        // fragment manager, container id and group.
        new RadioButtonTabAdapter(getSupportFragmentManager(), fragments, R.id.accountbalance_container, accountbalance_rgs, 1);
    }

    @OnClick(R.id.custom_title_left)
    public void onClick(View view) {
        finish();
    }
}
