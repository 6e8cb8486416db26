/*
 * Lists the practice grounds where a given coach teaches, lets the user pick one and returns the
 * choice to the launching screen as an activity result. onCreate asks LocateService for location,
 * takes the tee time from a running TeachingService callback or else from the intent, reads the
 * coach details and requests the first page. Each page of up to ten rows comes back through
 * getActivityHttpsString, is appended to the shared list, and the whole list is sorted again by
 * distance. Pull down resets to page 1 and pull up asks for the next page. Tapping a row
 * broadcasts the choice and opens PracticeInfomationActivity; a RESULTCODE reply from it, or the
 * adapter's confirm button, finishes this screen with the chosen ground.
 */
package com.dorrerix.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.FragmentPcRecommedAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.BroadCastTag;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.service.JudgeServiceRunning;
import com.dorrerix.golf.service.LocateService;
import com.dorrerix.golf.service.TeachingService;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.fragment_coursebooking)
public class CoacherToPraActivity extends BaseStatisticsActivity implements
        NetWorkRequest.HttpsActivityCallBack,
        PullToRefreshBase.OnRefreshListener2<ListView>,
        FragmentPcRecommedAdapter.PCAdapterConfimCallback,
        LocateService.LocateServiceCallBack,
        AdapterView.OnItemClickListener,
        TeachingService.TeachingServiceCallBack {
    @ViewInject(R.id.custom_title)
    private LinearLayout custom_title;
    @ViewInject(R.id.custom_title_left)
    private TextView custom_title_left;
    @ViewInject(R.id.coustom_title_centre)
    private TextView coustom_title_centre;
    @ViewInject(R.id.coustom_title_right)
    private TextView coustom_title_right;
    @ViewInject(R.id.coursebooking_lv)
    private PullToRefreshListView coursebooking_lv;

    /**
     * Holds the same list object as the field below, so changes to list appear once
     * notifyDataSetChanged is called.
     */
    private FragmentPcRecommedAdapter adapter = null;

    private List<Map<String, Object>> list = null;
    private List<BasicNameValuePair> datas = null;
    private NetWorkRequest post;
    private String label;
    /**
     * One-based page number sent as "pageNo"; pull up raises it, pull down resets it, and an error
     * reply lowers it again.
     */
    private int page_no = 1;
    /**
     * Filled either from the intent or from the getTeaching callback, and read by each request and
     * by both outgoing intents.
     */
    private String teeTime;
    /**
     * Set only when getLocate is called, so a request sent before that callback passes null
     * coordinates.
     */
    private String locationLng;
    private String locationLat;
    private String practiceName;
    private String coacher_name;
    private String coacher_levelName;
    private String coacher_sex;
    private String coacher_teachage;
    private String coacher_level;
    private String coacher_appoint;
    private String coacher_well;
    private String coach_id;
    private String coacher_pic;
    private Intent intent;
    private String coacher_practice_name;
    /**
     * Saved by onItemClick so that onActivityResult can read the same row after the detail screen
     * returns.
     */
    private int positionChoice;
    private int positionID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        // Registers this activity for the location callback; getRequest sends whatever coordinates
        // are present at that moment.
        LocateService.getLocate(this, activity);

        custom_title.setVisibility(View.VISIBLE);
        custom_title_left.setText("返回");
        coustom_title_centre.setText("教练服务场地");
        coustom_title_right.setVisibility(View.GONE);

        datas = new ArrayList<BasicNameValuePair>();
        list = new ArrayList<Map<String, Object>>();

        // Detected by service class name: if TeachingService is running, its getTeaching callback
        // supplies the tee time; otherwise the "teetime" intent extra does.
        if (JudgeServiceRunning.isServiceWork(activity, "com.dorrerix.golf.service.TeachingService")) {
            TeachingService.getTeaching(this, CoacherToPraActivity.this);
        }else {
            teeTime = getIntent().getStringExtra("teetime");
        }

        coach_id = getIntent().getStringExtra("coachId");
        coacher_name = getIntent().getStringExtra("coacher_name");
        coacher_sex = getIntent().getStringExtra("coacher_sex");
        coacher_teachage = getIntent().getStringExtra("coacher_teachage");
        coacher_levelName = getIntent().getStringExtra("coacher_levelName");
        coacher_appoint = getIntent().getStringExtra("coacher_appoint");
        coacher_well = getIntent().getStringExtra("coacher_well");
        coacher_pic = getIntent().getStringExtra("coacher_pic");
        coacher_practice_name = getIntent().getStringExtra("practiceName");
        adapter = new FragmentPcRecommedAdapter(list, activity);
        adapter.setpCAdapterConfimCallback(this);
        coursebooking_lv.setAdapter(adapter);
        coursebooking_lv.setOnItemClickListener(this);
        coursebooking_lv.getRefreshableView().setDivider(null);
        // BOTH enables pull down and pull up, which map to the two OnRefreshListener2 methods
        // below.
        coursebooking_lv.setMode(PullToRefreshBase.Mode.BOTH);
        coursebooking_lv.setOnRefreshListener(this);
        getRequest();
    }

    @Override
    public void getTeaching(String teeTime, String coach_id, String golfdr_id, String finalChoice) {
        this.teeTime = teeTime;
    }

    @Override
    public void getLocate(String locationlat, String locationlng, String desc,
                          String cityCode) {
        locationLng = locationlng;
        locationLat = locationlat;
    }


    /**
     * Sends page number, tee time, coordinates, a fixed page size of 10 and the coach id to
     * PATH_PRACTICELIST with request id 0.
     */
    public void getRequest() {
        // Cleared each time so that parameters from the previous page are not sent again.
        datas.clear();
        datas.add(new BasicNameValuePair("pageNo", page_no + ""));
        datas.add(new BasicNameValuePair("teetime", teeTime));
        datas.add(new BasicNameValuePair("lng", locationLng));
        datas.add(new BasicNameValuePair("lat", locationLat));
        datas.add(new BasicNameValuePair("pageSize", "10"));
        datas.add(new BasicNameValuePair("coachId", coach_id));
        L.e("请求服务场地参数", datas.toString());
        post = new NetWorkRequest(activity, datas, Connector.PATH_PRACTICELIST, 0);
        post.PostActivityAsyncTask();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Clearing before the request lets the fresh first page replace the rows, and the adapter
        // is notified of the clear at once.
        page_no = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getRequest();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Advanced before the request; getActivityHttpsString steps it back if the reply is an
        // error.
        page_no++;
        L.e("page_no", page_no + "");
        getRequest();
    }

    @Override
    public void getActivityHttpsString(String stringRequest, int id) {
        L.e(getClass().getSimpleName() + "--->getActivityHttpsString",
                "stringRequest:" + stringRequest);
        // Ends the refresh animation on every reply, including empty ones, before the content is
        // checked.
        coursebooking_lv.onRefreshComplete();
        if (stringRequest != null && !"".equals(stringRequest)) {

            if (ErrorUtils.containsString(stringRequest, "error")) {
                // Undoes the pull-up increment so the same page is asked for again next time; it
                // never drops below 1.
                if (page_no > 1) {
                    page_no--;
                }
                List<RegisterLoginError> beans = new ArrayList<RegisterLoginError>();
                beans.addAll(JsonAnalysis
                        .JSONRegisterLoginError(stringRequest));
                ErrorUtils.LoginResgisterError(CoacherToPraActivity.this, beans.get(0).getError()
                        .toString());

            } else if ("[{}]\r\n".equals(stringRequest)) {
                // This exact literal, with its CRLF, means the page held no rows.
                Toast.makeText(activity, "已无更多数据", Toast.LENGTH_SHORT).show();
            } else {
                // New rows are appended and then the whole list is sorted, so a later page's rows
                // can land between earlier ones, for example a ground at 0.8 moving ahead of one
                // at 1.5.
                list.addAll(JsonAnalysis.JsonPractice(stringRequest));

                // 按距离排序
                Collections.sort(list, new Comparator<Map<String, Object>>() {

                    @Override
                    public int compare(Map<String, Object> lhs,
                                       Map<String, Object> rhs) {

                        // Every row must carry a "distance" whose text parses as a double.
                        double s1 = Double.parseDouble(
                                lhs.get("distance").toString());
                        double s2 = Double.parseDouble(
                                rhs.get("distance").toString());
                        return Double.compare(s1, s2);
                    }

                });
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.custom_title_left)
    public void onClickBack(View view) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // List positions here are one higher than indexes into list, so tapping position 1 selects
        // list index 0.
        positionID = position - 1;

        // Sent through LocalBroadcastManager, so only receivers inside this app get the ground id,
        // tee time and "finalChoice" marker.
        Intent sendBroadcastIntent = new Intent(BroadCastTag.TEACHING_SERVICE);
        sendBroadcastIntent.putExtra(BroadCastTag.TEACHING_SERVICE, BroadCastTag.TEACHING_SERVICE);
        sendBroadcastIntent.putExtra("golfdr_id", list.get(positionID).get("id").toString());
        sendBroadcastIntent.putExtra("teeTime", teeTime);
        sendBroadcastIntent.putExtra("finalChoice", "finalChoice");
        LocalBroadcastManager.getInstance(this).sendBroadcast(sendBroadcastIntent);

        // The ground id must be integer text; it is stored so that the result sent back by
        // onActivityResult uses it.
        positionChoice = Integer.parseInt(list.get(positionID).get("id").toString());
        practiceName = list.get(positionID).get("name").toString();

        intent = new Intent(this, PracticeInfomationActivity.class);
        intent.putExtra("coacher_name", coacher_name);
        intent.putExtra("coacher_levelName", coacher_levelName);
        intent.putExtra("coacher_sex", coacher_sex);
        intent.putExtra("coacher_teachage", coacher_teachage);
        intent.putExtra("coacher_level", coacher_level);
        intent.putExtra("coacher_appoint", coacher_appoint);
        intent.putExtra("coacher_well", coacher_well);
        intent.putExtra("coacher_pic", coacher_pic);
        intent.putExtra("coacher_practice_name", coacher_practice_name);
        intent.putExtra("finalChoice", "finalChoice");
        intent.putExtra("id", list.get(positionID).get("id").toString());
        intent.putExtra("teetime", teeTime);
        intent.putExtra("specialPrice", list.get(positionID).get("specialPrice").toString());
        intent.putExtra("name", practiceName);
        intent.putExtra("address", list.get(positionID).get("address").toString());
        intent.putExtra("evaluationAverageScore",
                list.get(positionID).get("evaluationAverageScore").toString());
        intent.putExtra("orderCount",
                        list.get(positionID).get("orderCount")
                                .toString());
        // REQUESTCODE lets onActivityResult recognise the reply from the detail screen.
        startActivityForResult(intent,
                BroadCastTag.REQUESTCODE);
        overridePendingTransition(R.anim.slide_left_in,
                R.anim.slide_left_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULTCODE reply to REQUESTCODE finishes this screen; any other result keeps the
        // list open.
        if (requestCode == BroadCastTag.REQUESTCODE
                && resultCode == BroadCastTag.RESULTCODE) {
            // Reuses the intent that started this activity, so its original extras go back
            // together with the chosen ground's fields.
            Intent intent = getIntent();
            intent.putExtra("PracticeId", positionChoice + "");
            intent.putExtra("practiceName", practiceName);
            intent.putExtra(
                    "evaluationAverageScore",
                    list.get(positionID)
                            .get("evaluationAverageScore").toString());
            intent.putExtra("orderCount",
                    list.get(positionID)
                            .get("orderCount").toString());
            setResult(BroadCastTag.RESULTCODE, intent);
            CoacherToPraActivity.this.finish();
        }
    }

    @Override
    public void confirmClick(TextView confim, TextView price, final int position) {
        confim.setVisibility(View.VISIBLE);
        price.setVisibility(View.GONE);
        confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = CoacherToPraActivity.this.getIntent();
                data.putExtra("PracticeId", list.get(position).get("id").toString() + "");
                data.putExtra("practiceName", list.get(position).get("name").toString());
                data.putExtra("evaluationAverageScore", list.get(position).get("evaluationAverageScore").toString());
                data.putExtra("orderCount", list.get(position).get("orderCount").toString());
                setResult(BroadCastTag.RESULTCODE, data);
                finish();
            }
        });
    }
}
