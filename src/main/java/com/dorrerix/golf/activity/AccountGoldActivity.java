/*
 * Shows the gold consumption page on the shared balance layout. onCreate sets the title, shows the
 * gold count from the userCardAvailablGold extra with 个 appended, relabels the amount caption, and
 * hands the same two fragments to RadioButtonTabAdapter with the first tab checked.
 * AccountDetailsActivity supplies the extra, and the left title button closes the page.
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
 * 金币明细
 */
@ContentView(R.layout.activity_accountbalance)
public class AccountGoldActivity extends BaseStatisticsFragmentActivity {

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

    private String userCardAvailablGold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields stay unset until this call, so it must precede every view access below.
        ViewUtils.inject(this);
        custom_title_left.setText("返回");
        coustom_title_centre.setText("金币消费明细");
        coustom_title_right.setVisibility(View.INVISIBLE);
        accountbalance_rbn_all.setChecked(true);
        userCardAvailablGold = getIntent().getStringExtra("userCardAvailablGold");
        // The count is joined as text without parsing, so a value of "30" shows as 30个.
        accountbalance_money.setText(userCardAvailablGold + "个");
        // Overrides the caption that comes from the layout shared with the balance page.
        accountbalance_moneyname.setText("金币余额:");
        fragments = new ArrayList<Fragment>();
        fragments.add(new AbAllFragment());
        fragments.add(new AbGoAheadFragment());
        // The adapter reference is not kept; only its constructor's work on the manager, container
        // and group matters here.
        new RadioButtonTabAdapter(getSupportFragmentManager(), fragments, R.id.accountbalance_container, accountbalance_rgs, 1);
    }

    @OnClick(R.id.custom_title_left)
    public void onClick(View view) {
        finish();
    }
}
