/*
 * Hub page for the card account. onCreate shows the gold and course-hour amounts taken from the
 * launching intent, and each click handler starts another page. The balance and gold detail pages
 * receive the same availablGold string under different extra names, while the activation, recharge
 * and course pages are started with no extras. The intent field is reused by each handler that
 * builds one, so it only holds the most recent one.
 */
package com.dorrerix.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;

/**
 * 余额页面
 */
@ContentView(R.layout.activity_accountdetails)
public class AccountDetailsActivity extends BaseStatisticsFragmentActivity {

    @ViewInject(R.id.custom_title_left)
    private TextView custom_title_left;

    @ViewInject(R.id.coustom_title_centre)
    private TextView coustom_title_centre;

    @ViewInject(R.id.coustom_title_right)
    private TextView coustom_title_right;

    @ViewInject(R.id.accountdetails_buygold)
    private TextView accountdetails_buygold;

    @ViewInject(R.id.accountdetails_consumegold)
    private TextView accountdetails_consumegold;

    @ViewInject(R.id.accountdetails_consumemoney)
    private TextView accountdetails_consumemoney;

    @ViewInject(R.id.accountdetails_paymoney)
    private TextView accountdetails_paymoney;

    @ViewInject(R.id.accountdetails_consumecourse)
    private TextView accountdetails_consumecourse;

    @ViewInject(R.id.acountdetails_gold)
    private TextView acountdetails_gold;

    @ViewInject(R.id.acountdetails_coursebase)
    private TextView acountdetails_coursebase;

    /**
     * Reassigned on every detail click and carries nothing between clicks.
     */
    private Intent intent;//意图

    private String userCardAvailablGold;//用户卡可用金币

    private String userCardCourse;//卡面值所绑定的课程时

    private String userCardBalance;//	用户卡余额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the setText calls below, because the injected TextView fields are filled
        // only here.
        ViewUtils.inject(activity);
        custom_title_left.setText("返回");
        coustom_title_centre.setText("账户充值与明细");
        coustom_title_right.setVisibility(View.INVISIBLE);
        // Read from the availablGold extra, shown as gold here, then passed on as userCardBalance
        // to the balance page and as userCardAvailablGold to the gold page.
        userCardBalance=getIntent().getStringExtra("availablGold");
        userCardAvailablGold=userCardBalance;
        acountdetails_gold.setText(userCardBalance);
        userCardCourse=getIntent().getStringExtra("userCardCourse");
        // Only an empty string is replaced; a missing extra (null) is left as is. For example, ""
        // shows as 0课时 and "12" shows as 12课时.
        if("".equals(userCardCourse)){
            userCardCourse="0";
        }
        acountdetails_coursebase.setText(userCardCourse+"课时");
    }

    @OnClick(R.id.custom_title_left)
    public void onClick(View view) {
        finish();
    }

    /**
     * 账户激活
     *
     * @param view
     */
    @OnClick(R.id.accountdetails_paymoney)
    public void onClickPayMoney(View view) {
        // Started without extras, so the activation page gets no card data from here.
        startActivity(new Intent(this, CardActivateActivity.class));

    }

    /**
     * 账户充值
     *
     * @param view
     */
    @OnClick(R.id.accountdetails_buygold)
    public void onCLickBuyGOld(View view) {
        // Also started without extras.
        startActivity(new Intent(this, RechargeActivity.class));
    }

    /**
     * 账户余额明细
     *
     * @param view
     */
    @OnClick(R.id.accountdetails_consumemoney)
    public void onClickConsumeMoney(View view) {
        intent = new Intent(this, AccountBalanceActivity.class);
        // AccountBalanceActivity reads this same key and shows the value as its balance.
        intent.putExtra("userCardBalance", userCardBalance);
        startActivity(intent);
    }

    /**
     * 金币消费明细
     *
     * @param view
     */
    @OnClick(R.id.accountdetails_consumegold)
    public void onClickConsumeGold(View view) {
        intent = new Intent(this, AccountGoldActivity.class);
        // AccountGoldActivity reads this key and appends 个 to the value.
        intent.putExtra("userCardAvailablGold", userCardAvailablGold);
        startActivity(intent);
    }

    /**
     * 课程消费明细
     *
     * @param view
     */
    @OnClick(R.id.accountdetails_consumecourse)
    public void onClickConsumeCourse(View view) {
        intent = new Intent(this, AccountCourseActivity.class);
        // No extras are passed, which is why the course page sets its amount to empty.
        startActivity(intent);
    }
}
