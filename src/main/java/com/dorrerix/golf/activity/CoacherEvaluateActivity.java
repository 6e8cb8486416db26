/*
 * Shows a coach's rating summary and three pages of reviews for the coach id given in the
 * launching intent. onCreate binds the views, sets the title bar and sends one POST with the coach
 * id. It then builds three CoacherEvaluateFragment pages, each given the coach id and its page
 * index, and hands them to ViewPagerTabAdapter along with the tab layouts and the pager. The reply
 * comes back through getActivityHttpsString with request id 0, which reads the first record's
 * good, middle and bad rates as fractions and writes them as percentages into the text views and
 * progress bars.
 */
package com.dorrerix.golf.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.ViewPagerTabAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.fragment.evaluatecoacher.CoacherEvaluateFragment;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_coacherevaluate)
public class CoacherEvaluateActivity extends BaseStatisticsFragmentActivity
        implements NetWorkRequest.HttpsActivityCallBack {
    // 滑动布局部分
    @ViewInject(R.id.coacherevaluate_modelLayoutId)
    private LinearLayout coacherevaluate_modelLayoutId;
    @ViewInject(R.id.coacherevaluate_viewPagerId)
    private LinearLayout coacherevaluate_viewPagerId;
    @ViewInject(R.id.coacherevaluate_hScrollViewId)
    private HorizontalScrollView coacherevaluate_hScrollViewId;

    /**
     * The three review pages, with indexes 0 to 2, built in onCreate.
     */
    private List<Fragment> fragments = null;

    @ViewInject(R.id.coacherevaluate_viewPager)
    private ViewPager pager;

    // 返回
    @OnClick(R.id.custom_title_left)
    public void onClick(View v) {
        finish();
    }

    @ViewInject(R.id.custom_title_left)
    private TextView custom_title_left;
    @ViewInject(R.id.coustom_title_centre)
    private TextView coustom_title_centre;
    @ViewInject(R.id.coustom_title_right)
    private TextView coustom_title_right;
    @ViewInject(R.id.coacher_rate)
    private TextView coacher_rate;
    @ViewInject(R.id.coacher_good_rate)
    private TextView coacher_good_rate;
    @ViewInject(R.id.coacher_mid_rate)
    private TextView coacher_mid_rate;
    @ViewInject(R.id.coacher_bad_rate)
    private TextView coacher_bad_rate;
    @ViewInject(R.id.coacher_good)
    private ProgressBar coacher_good;
    @ViewInject(R.id.coacher_mid)
    private ProgressBar coacher_mid;
    @ViewInject(R.id.coacher_bad)
    private ProgressBar coacher_bad;


    /**
     * Static, so every instance shares it and it holds the id from the most recent onCreate.
     */
    private static String coachId;

    /**
     * Receives the parsed rate records; only the record at index 0 is read.
     */
    private List<Map<String, Object>> list = null;
    private List<Map<String, Object>> listPerson = null;
    public List<BasicNameValuePair> datas = null;
    public List<BasicNameValuePair> datasList = null;
    public NetWorkRequest post = null;
    /**
     * Rates as the server sends them, as fraction text such as "0.85", kept for parsing into
     * percentages.
     */
    private String good_rate;
    private String coacherGoodRate;
    private String coacherMidRate;
    private String coacherBadRate;
    private String middle;
    private String bad;
    private String good;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the title views are touched below, because they are null until
        // injection.
        ViewUtils.inject(activity);
        custom_title_left.setText("返回");
        coustom_title_centre.setText("教练评价");
        coustom_title_right.setVisibility(View.GONE);
        // If the launching intent has no "coachId" extra, this is null and is passed as is to the
        // request and to every fragment.
        coachId = getIntent().getStringExtra("coachId");
        Log.e("coachId", "coachId:" + coachId);
        datas = new ArrayList<BasicNameValuePair>();
        list = new ArrayList<Map<String, Object>>();
        datasList = new ArrayList<BasicNameValuePair>();
        listPerson = new ArrayList<Map<String, Object>>();
        // Fires before the pager is built; the result arrives later through
        // getActivityHttpsString, independently of the fragments.
        getRequestCount();


        fragments = new ArrayList<Fragment>();
        // Each page gets the same coach id plus its index under "key", which is what tells the
        // three fragments apart.
        for (int i = 0; i < 3; i++) {
            CoacherEvaluateFragment scoringFragment = new CoacherEvaluateFragment();
            Bundle bundle = new Bundle();
            bundle.putString("coachId", coachId);
            bundle.putInt("key", i);
            scoringFragment.setArguments(bundle);
            fragments.add(scoringFragment);
        }
        // The instance is not kept in a field, so all of its wiring happens inside this
        // constructor call.
        new ViewPagerTabAdapter(activity, activity
                .getSupportFragmentManager(), fragments,
                coacherevaluate_viewPagerId, coacherevaluate_modelLayoutId,
                coacherevaluate_hScrollViewId, pager, 0);
        // With only three pages, a limit of 3 keeps every page alive while swiping.
        pager.setOffscreenPageLimit(3);
    }

    /**
     * Posts a single coach_id parameter to PATH_COACHERSCORE with request id 0, the id that
     * getActivityHttpsString switches on.
     */
    private void getRequestCount() {
        // Clearing first keeps repeated calls from stacking duplicate coach_id parameters.
        datas.clear();
        datas.add(new BasicNameValuePair("coach_id", coachId));
        post = new NetWorkRequest(activity, datas, Connector.PATH_COACHERSCORE,
                0);
        post.PostActivityAsyncTask();
        Log.e(getClass().getSimpleName(), "请求参数:" + datas.toString());
    }


    /**
     * 接口数据回调方法
     */
    @Override
    public void getActivityHttpsString(String stringRequest, int id) {
        Log.e(getClass().getSimpleName(), "" + "stringRequest:" + stringRequest
                + ",id:" + id);
        // Null or empty replies are ignored, so the views keep their layout defaults.
        if (stringRequest != null && !"".equals(stringRequest)) {
            switch (id) {
                case 0:
                    // Any reply containing the text "error" is parsed as an error list, and the
                    // first entry's message is passed to ErrorUtils.
                    if (ErrorUtils.containsString(stringRequest, "error")) {
                        List<RegisterLoginError> beans = new ArrayList<RegisterLoginError>();
                        beans.addAll(JsonAnalysis
                                .JSONRegisterLoginError(stringRequest));
                        ErrorUtils.LoginResgisterError(CoacherEvaluateActivity.this, beans.get(0).getError().toString());
                    } else if ("[{}]\r\n".equals(stringRequest)) {
                        // Only an exact match of this literal, including the trailing CRLF, counts
                        // as "no data".
                        Toast.makeText(activity, "当前无数据", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        list.addAll(JsonAnalysis
                                .JSONCOACHEREVALUATE(stringRequest));
                        good_rate = list.get(0).get("good_rate").toString();
                        middle = list.get(0).get("middle_rate").toString();
                        bad = list.get(0).get("bad_rate").toString();
                        good = list.get(0).get("good_rate").toString();
                        Log.e("Coacher evaluate rate--->", "good:" + good +
                                ",middle:" + middle + ",bad" + bad);
                        // Parsed as a float and rounded, so "0.856" becomes 85.6, then 86, then
                        // "86%", with no zero padding, unlike the three labels below.
                        coacher_rate.setText(new StringBuilder(String.valueOf(Math.round((Float.parseFloat(good_rate) * 100)))).append("%").toString());
                        // Fractions are scaled to whole percents for the bars, for example 0.123
                        // becomes 12.3 and rounds to 12.
                        coacher_good.setProgress((int) Math.round((Double.parseDouble(good)*100)));

                        coacher_mid.setProgress((int) Math.round((Double.parseDouble(middle)*100)));

                        coacher_bad.setProgress((int) Math.round((Double.parseDouble(bad)*100)));

                        // Single-digit percents get a leading zero, so 0.05 shows as "05%" and 0
                        // as "00%", while 0.5 shows as "50%".
                        if(Math.round(Double.parseDouble(good)*100)<10){
                            coacherGoodRate = "0"+(int)Math.round(Double
                                    .parseDouble(good) * 100)+"%";
                        }else{
                            coacherGoodRate = new StringBuilder(String.valueOf((int)Math.round(Double
                                    .parseDouble(good) * 100))).append("%").toString();
                        }
                        if(Math.round(Double.parseDouble(middle)*100)<10){
                            coacherMidRate = "0"+(int)Math.round(Double
                                    .parseDouble(middle) * 100)+"%";
                        }else{
                            coacherMidRate = new StringBuilder(String.valueOf((int)Math.round(Double
                                    .parseDouble(middle) * 100))).append("%").toString();
                        }
                        if(Math.round(Double.parseDouble(bad)*100)<10){
                            coacherBadRate = "0"+(int)Math.round(Double
                                    .parseDouble(bad) * 100)+"%";
                        }else{
                            coacherBadRate = new StringBuilder(String.valueOf((int)Math.round(Double
                                    .parseDouble(bad) * 100))).append("%").toString();
                        }

                        // The labels are set only after all three strings are built, so a parse
                        // failure on any rate leaves every label untouched.
                        coacher_good_rate.setText(coacherGoodRate);
                        coacher_mid_rate.setText(coacherMidRate);
                        coacher_bad_rate.setText(coacherBadRate);
                    }
                    break;
            }
        }
    }

}
