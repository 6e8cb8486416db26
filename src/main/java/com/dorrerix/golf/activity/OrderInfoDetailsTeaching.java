/*
 * Shows one booked lesson or practice order: onCreate fills the screen from intent extras, picks
 * buttons by order type and state, then posts the order number to the order-info endpoint. Server
 * replies come back through getActivityHttpsString. Request id 1 goes to getdata and
 * getPracticeOrder, which read the contact phone, the cancel notice, the course id and the course
 * coordinates. Request id 2 goes to getCancelResult. The course coordinates are shared state: once
 * loaded they make the course and address rows clickable, and a tap on the address locates the
 * device and asks AMapNavi for a driving route to them. A separate LocateService callback writes
 * the current address.
 */
package com.dorrerix.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.HintDialog;
import com.dorrerix.golf.dialogs.LoadingDialog;
import com.dorrerix.golf.dialogs.TelDialog;
import com.dorrerix.golf.map.MapLocation;
import com.dorrerix.golf.map.NaviRouteActivity;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.service.LocateService;
import com.dorrerix.golf.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * @说明: 教学订单详情
 */
@ContentView(R.layout.orderinfodetails_teaching)
public class OrderInfoDetailsTeaching extends BaseStatisticsActivity implements
        NetWorkRequest.HttpsActivityCallBack, HintDialog.HintCallback, MapLocation.LocationCallback,
        LocateService.LocateServiceCallBack {

    /**
     * Title bar views: onCreate sets the back, title and service labels, and the left and right
     * views also have click handlers below.
     */
    @ViewInject(R.id.custom_title_left)
    private TextView custom_title_left;
    @ViewInject(R.id.coustom_title_centre)
    private TextView coustom_title_centre;
    @ViewInject(R.id.coustom_title_right)
    private TextView coustom_title_right;
    //订购日期
    @ViewInject(R.id.orderdetails_ordertime)
    private TextView orderdetails_ordertime;
    //订单编号
    @ViewInject(R.id.orderdetails_ordernum)
    private TextView orderdetails_ordernum;
    //订单状态
    @ViewInject(R.id.orderdetails_state)
    private TextView orderdetails_state;
    //当前位置
    @ViewInject(R.id.orderdetails_address)
    private TextView orderdetails_address;
    //场地名称
    @ViewInject(R.id.orderdetails_ball)
    private TextView orderdetails_ball;
    //取消按钮
    @ViewInject(R.id.orderdetails_cancel)
    private LinearLayout orderdetails_cancel;
    //支付方式
    @ViewInject(R.id.orderdetails_paystyle)
    private TextView orderdetails_paystyle;
    //教练名称
    @ViewInject(R.id.orderdetails_coacherView_text)
    private TextView orderdetails_coacherView_text;
    //消费明细
    @ViewInject(R.id.orderdetails_money)
    private TextView orderdetails_money;
    //取消须知
    @ViewInject(R.id.orderdetails_canceltoast)
    private TextView orderdetails_canceltoast;
    /**
     * Order price, filled only for non-teaching orders from the practiceorderPrice extra.
     */
    @ViewInject(R.id.orderdetails_paymoney)
    private TextView orderdetails_paymoney;

    //联系人号码
    @ViewInject(R.id.orderdetails_persontel)
    private TextView orderdetails_persontel;
    //联系人姓名
    @ViewInject(R.id.orderdetails_personname)
    private TextView orderdetails_personname;
    //联系人人数
    @ViewInject(R.id.orderdetails_personnum)
    private TextView orderdetails_personnum;
    //练球时间
    @ViewInject(R.id.orderdetails_playtime)
    private TextView orderdetails_playtime;

    /**
     * Action button whose label, colour and click listener are chosen per state in onCreate; it is
     * hidden for cancelled, completed and waiting orders.
     */
    @ViewInject(R.id.orderdetails_pay)
    private TextView orderdetails_pay;

    /**
     * The course and address rows start non-clickable and are enabled once a detail reply mentions
     * courseId, so their handlers do not run before courseId and the coordinates are stored.
     */
    @ViewInject(R.id.orderdetails_layout_ball)
    private LinearLayout orderdetails_layout_ball;
    @ViewInject(R.id.orderdetails_layout_address)
    private LinearLayout orderdetails_layout_address;

    @ViewInject(R.id.view_line)
    private RelativeLayout view_line;

    // 存储 教学 订单请教练数据
    private List<Map<String, Object>> listTeaching = null;

    // 预定教学数据
    private List<Map<String, Object>> listPracticeInfo = null;

    /**
     * Order kind from the intent, default 0; 0 selects the teaching layout, and getdata parses
     * replies only for 0, 2 and 3.
     */
    private int orderType;

    private String ordernumber;

    private String coachName;
    /**
     * 订单信息
     */
    private String orderInfo;
    /**
     * Order state from the intent, default 0 (shown as cancelled): 1 unpaid, 2 completed, 3
     * waiting for confirmation, 4 paid; only read for teaching orders.
     */
    private int state;
    // 参数
    private List<BasicNameValuePair> datas = null;
    // 网络请求
    private NetWorkRequest post = null;

    private String PlayName;

    // 下单时间
    private String practiceOrderTime;
    //订单练球时间
    private String practiceteeTime;
    //订单支付方式名称
    private String practicepaymentTypeName;
    //订单支付方式ID
    private String practicepaymentTypeId;

    private MapLocation locate;
    /**
     * Course coordinates as text, empty until a reply containing courseId arrives; calculateRoute
     * parses them with Double.parseDouble.
     */
    private String gcLng = "";
    private String gcLat = "";

    /**
     * Navigation singleton, fetched again on each location fix in getlocation.
     */
    private AMapNavi mAmapNavi;

    /**
     * Route outcomes used by calculateDriverRoute, which only yields CALCULATEERROR or
     * CALCULATESUCCESS.
     */
    private static final int CALCULATEERROR = 1;
    private static final int CALCULATESUCCESS = 2;
    private static final int GPSNO = 0;

    private NaviLatLng mEndPoint;
    private NaviLatLng mStartPoint;// 保存当前算路的起点和终点
    /**
     * Result code handed back to the caller when the user dismisses the cancel-success dialog.
     */
    private int RESULTCODE = 1;

    /**
     * One-element start and end lists, rebuilt on every route request because calculateDriveRoute
     * takes lists.
     */
    private List<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
    private List<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();

    /**
     * Course id from the detail reply, passed to the course details screen; null until that reply
     * arrives.
     */
    private String courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and @OnClick handlers, so every view access below
        // depends on this running first.
        ViewUtils.inject(activity);
        custom_title_left.setText("返回");
        coustom_title_centre.setText("订单详情");
        coustom_title_right.setText("客服");

        locate = new MapLocation();
        // Registers this activity for LocateService results, which arrive in getLocate and fill
        // the current-address text.
        LocateService.getLocate(this, this);

        listTeaching = new ArrayList<Map<String, Object>>();
        listPracticeInfo = new ArrayList<Map<String, Object>>();

        // All display values come from the launching intent; int extras default to 0, so a missing
        // orderType reads as teaching and a missing state as cancelled.
        orderInfo = getIntent().getStringExtra("orderInfo");
        orderType = getIntent().getIntExtra("orderType", 0);
        ordernumber = getIntent().getStringExtra("ordernumber");
        coachName = getIntent().getStringExtra("coachName");
        PlayName = getIntent().getStringExtra("PlayName");
        practiceOrderTime = getIntent().getStringExtra("practiceOrderTime");
        practiceteeTime = getIntent().getStringExtra("practiceteeTime");
        practicepaymentTypeName = getIntent().getStringExtra(
                "practicepaymentTypeName");
        practicepaymentTypeId = getIntent().getStringExtra(
                "practicepaymentTypeId");
        state = getIntent().getIntExtra("state", 0);
        orderdetails_ordernum.setText(ordernumber);
        orderdetails_ball.setText(PlayName);
        orderdetails_ordertime.setText(practiceOrderTime);
        orderdetails_paystyle.setText(practicepaymentTypeName);
        orderdetails_playtime.setText(practiceteeTime);
        // Teaching orders (type 0) show the coach, one lesson and the state's buttons; range, course
        // and product orders (types 2 and 3) show the persons, their number and the price.
        if (orderType == 0) {
            orderdetails_coacherView_text.setText(coachName);
            orderdetails_money.setText("1课时");

            // State decides the label and which of the pay and cancel controls show. For example,
            // state 4 shows 已支付 and turns the pay button into a second cancel control that posts
            // the same request as onClickCancelOrder.
            switch (state) {
                case 0:
                    orderdetails_state.setText("已取消");
                    orderdetails_pay.setVisibility(View.GONE);
                    orderdetails_cancel.setVisibility(View.GONE);
                    break;
                case 1://未支付
                    orderdetails_state.setText("未支付");
                    orderdetails_cancel.setVisibility(View.VISIBLE);
                    orderdetails_pay.setVisibility(View.VISIBLE);
                    // Payment type 1 only relabels and greys the button and attaches no listener.
                    if ("1".equals(practicepaymentTypeId)) {// 货到付款
                        orderdetails_pay.setText("货到付款");
                        orderdetails_pay.setTextColor(getResources().getColor(R.color.custom_black));
                        orderdetails_pay
                                .setBackgroundResource(R.color.custom_grey_light);
                    } else if ("2".equals(practicepaymentTypeId)) {
                        orderdetails_pay.setText("立即支付");
                        Log.e(getClass().getSimpleName(), "显示为立即支付");
                        orderdetails_pay.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Log.e(getClass().getSimpleName(), "点击了立即支付");
                            }
                        });
                    } else if ("7".equals(practicepaymentTypeId)) {
                        orderdetails_pay.setText("立即支付");
                        Log.e(getClass().getSimpleName(), "显示为立即支付");
                        orderdetails_pay.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Log.e(getClass().getSimpleName(), "点击了立即支付");
                                // Opens payment selection with orderType 1, the raw orderInfo
                                // extra as storePayInfo and the lesson count as price.
                                Intent intent = new Intent(
                                        OrderInfoDetailsTeaching.this,
                                        PayChoiceActivity.class);
                                intent.putExtra("orderType", 1);
                                intent.putExtra("storePayInfo", orderInfo);
                                intent.putExtra("price", "1课时");
                                Log.e("TYPE_PRODUCT-->参数", intent.getExtras()
                                        .toString());
                                startActivity(intent);
                            }
                        });
                    }

                    break;
                case 2:
                    orderdetails_state.setText("已完成");
                    orderdetails_cancel.setVisibility(View.GONE);
                    orderdetails_pay.setVisibility(View.GONE);
                    break;
                case 3:
                    orderdetails_state.setText("等待确认");
                    orderdetails_cancel.setVisibility(View.GONE);
                    orderdetails_pay.setVisibility(View.GONE);
                    break;
                case 4:
                    orderdetails_state.setText("已支付");
                    orderdetails_cancel.setVisibility(View.VISIBLE);
                    orderdetails_pay.setVisibility(View.VISIBLE);
                    orderdetails_pay.setText("取消订单");
                    orderdetails_pay.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // datas is created at the end of onCreate, before any click can
                            // arrive, so clearing it here reuses that list; request id 2 routes
                            // the reply to getCancelResult.
                            datas.clear();
                            datas.add(new BasicNameValuePair("order_number",ordernumber));
                            datas.add(new BasicNameValuePair("order_type", "teaching"));
                            Log.e(getClass().getSimpleName(), datas.toString());
                            post = new NetWorkRequest(activity, datas,Connector.PATH_ORDER_CANCEL,2);
                            post.PostActivityAsyncTask();
                        }
                    });
                    break;

                default:
                    break;
            }
        } else {
            // Non-teaching orders fill contact name, head count and price straight from extras,
            // and no state switch runs for them.
            orderdetails_personname.setText(getIntent().getStringExtra("practiceperson"));
            orderdetails_personnum.setText(getIntent().getStringExtra("practicepeopleNumber"));
            orderdetails_paymoney.setText(getIntent().getStringExtra("practiceorderPrice"));
        }

        // Setting clickable to false after injection disables these rows even though click
        // handlers are attached; getPracticeOrder re-enables them once the coordinates exist.
        orderdetails_layout_address.setClickable(false);
        orderdetails_layout_ball.setClickable(false);

        // datas is created here and later reused by both cancel paths; request id 1 routes the
        // reply to getdata.
        datas = new ArrayList<BasicNameValuePair>();
        datas.add(new BasicNameValuePair("order_number", ordernumber));
        post = new NetWorkRequest(activity, datas,Connector.PATH_OEDERINFO,1);
        post.PostActivityAsyncTask();
    }

    @Override
    public void getActivityHttpsString(String stringRequest, int id) {
        Log.e(getClass().getSimpleName(), "订单详情：" + stringRequest + ",id:"
                + id);
        // The id given to each NetWorkRequest selects the handler: 1 for the detail load, 2 for
        // cancellation.
        switch (id) {
            case 1:// 订单信息
                getdata(stringRequest);
                break;
            case 2:// 取消订单
                getCancelResult(stringRequest);
                break;
            default:
                break;
        }
    }

    public void getdata(String stringRequest) {
        // Replies that are null, empty or contain the text error anywhere are dropped silently, so
        // the screen keeps only the intent values; order types other than 0, 2 and 3 are also
        // ignored.
        if (stringRequest != null && !stringRequest.equals("")
                && !ErrorUtils.containsString(stringRequest, "error")) {
            switch (orderType) {
                case 0://教学订单详情
                case 2:
                case 3:
                    getPracticeOrder(stringRequest);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 商品订单详情
     *
     * @param stringRequest
     */
    private void getStoreOrder(String stringRequest) {

    }

    /**
     * 教学订单详情-获取教练信息
     */
    private void getTeachingOrder(String stringRequest) {
        listTeaching.addAll(JsonAnalysis.JSONTeachingOrderInfo(stringRequest));

        if (ErrorUtils.containsString(stringRequest,"courseId")) {
            orderdetails_layout_address.setClickable(true);
            orderdetails_layout_ball.setClickable(true);
            gcLat = listTeaching.get(0).get("courseLat").toString();
            gcLng = listTeaching.get(0).get("courseLng").toString();
            courseId = listTeaching.get(0).get("courseId").toString();
        }

        orderdetails_ordernum.setText(ordernumber);
        orderdetails_ball.setText(PlayName);
        orderdetails_coacherView_text.setText(coachName);

    }

    /**
     * 预定教学订单信息
     */
    private void getPracticeOrder(String stringRequest) {
        // Parsed maps are appended and only the first one is read below, which relies on the
        // parser returning at least one map with contactsPhone, cancelPolicy and notice.
        listPracticeInfo.addAll(JsonAnalysis.JSONTeachingOrderInfo(stringRequest));

        // This is a plain substring test on the raw reply, not a parsed field; when it passes, the
        // rows become clickable and the coordinates and course id are stored for routing and
        // course details.
        if (ErrorUtils.containsString(stringRequest,"courseId")) {
            orderdetails_layout_address.setClickable(true);
            orderdetails_layout_ball.setClickable(true);
            gcLat = listPracticeInfo.get(0).get("courseLat").toString();
            gcLng = listPracticeInfo.get(0).get("courseLng").toString();
            courseId = listPracticeInfo.get(0).get("courseId").toString();
        }

        orderdetails_persontel.setText(listPracticeInfo.get(0).get("contactsPhone").toString());


//		取消须知
        Log.e("取消须知", listPracticeInfo.get(0).get("cancelPolicy").toString() + listPracticeInfo.get(0).get("notice").toString() + "2");
        // Shows the cancel policy followed by the notice, each stripped of slashes, spaces, tabs
        // and line breaks; for example "a b/c\n" plus "d e" is shown as "abcde".
        orderdetails_canceltoast.setText((listPracticeInfo.get(0).get("cancelPolicy").toString()).replaceAll("[/ \t\r\n]", "")
                + (listPracticeInfo.get(0).get("notice").toString()).replaceAll("[/ \t\r\n]", ""));

    }

    /**
     * 取消订单结果返回
     *
     * @param stringRequest
     */
    public void getCancelResult(String stringRequest) {

        // An error reply is parsed into error objects and the first one's message goes to
        // ErrorUtils.LoginResgisterError, which assumes the parse yields at least one.
        if (ErrorUtils.containsString(stringRequest, "error")) {

            List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
            errors.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
            ErrorUtils.LoginResgisterError(this, errors.get(0).getError()
                    .toString());
        } else {// 取消订单成功

            // On success the dialog's button calls onClikHint, which closes this screen; the
            // broadcast lets any receiver registered for this action react to the cancellation.
            HintDialog h = HintDialog.newInstance("message", "取消订单成功");
            h.show(getSupportFragmentManager(), "h");
            sendBroadcast(new Intent("com.dorrerix.golf.activity.OrderInfoDetails.cancelOrder"));
        }

    }

    @Override
    public void onClikHint() {
        // Returns the launching intent with RESULTCODE (1), so a caller that started this screen
        // for a result receives that code.
        Intent intent = getIntent();
        setResult(RESULTCODE, intent);
        finish();
    }

    @OnClick(R.id.coustom_title_right)
    public void onClickTelService(View view) {
        // The dialog receives its number through the tel argument.
        TelDialog t = new TelDialog();
        Bundle bundle = new Bundle();
        bundle.putString("tel", "");
        t.setArguments(bundle);

        t.show(getSupportFragmentManager(), "t");
    }

    /**
     * 返回
     *
     * @param view
     */
    @OnClick(R.id.custom_title_left)
    public void onClickBack(View view) {
        finish();
    }

    /**
     * 进入球场详情
     *
     * @param view
     */
    @OnClick(R.id.orderdetails_layout_ball)
    public void onClickBall(View view) {
        // courseId comes from the detail reply, and this row is clickable only after it is set;
        // type order is passed along with it.
        Intent intent1 = new Intent(this, PracticeInfomationActivity.class);
        intent1.putExtra("id", courseId);
        intent1.putExtra("type","order");
        startActivity(intent1);
    }

    //定位后规划到场地的路线
    @OnClick(R.id.orderdetails_layout_address)
    public void onClickAddress(View view) {
        // Shows a loading sheet, then starts an AMap location request; the fix arrives in
        // getlocation, and calculateRoute later dismisses the sheet.
        LoadingDialog.ShowSheet(activity);
        locate.startAmap(activity, this);
    }

    @Override
    public void getlocation(double lat, double lng, String cityCode, String desc) {
        // Each fix replaces the start point, and the list is cleared first so only this location
        // is used.
        mAmapNavi = AMapNavi.getInstance(this);
        mStartPoint = new NaviLatLng(lat, lng);
        mStartPoints.clear();
        mStartPoints.add(mStartPoint);
        calculateRoute();
    }

    private void calculateRoute() {
        // Parses the stored course coordinates, latitude before longitude, into the single end
        // point.
        mEndPoint = new NaviLatLng(Double.parseDouble(gcLat),
                Double.parseDouble(gcLng));

        mEndPoints.clear();
        mEndPoints.add(mEndPoint);
        // calculateDriverRoute returns 1 on failure or 2 when the navigation call returns true.
        // Both branches close the loading sheet, and 2 opens NaviRouteActivity, moving an existing
        // instance to the front instead of creating another.
        int driverIndex = calculateDriverRoute();
        if (driverIndex == 1) {
            LoadingDialog.DisminssSheet(activity);
            Toast.makeText(activity, "路线计算失败,检查参数情况", Toast.LENGTH_SHORT).show();
        } else if (driverIndex != 0) {
            LoadingDialog.DisminssSheet(activity);
            Intent intent = new Intent(this, NaviRouteActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); // 已存在的页面移到前台
            startActivity(intent);
            Log.e("map display", "map");
        }
    }

    private int calculateDriverRoute() {
        // Passes no waypoints and the default driving strategy, and maps the boolean from
        // calculateDriveRoute to CALCULATESUCCESS or CALCULATEERROR.
        int routeResult = CALCULATEERROR;
        if (mAmapNavi
                .calculateDriveRoute(mStartPoints, mEndPoints, null,
                        AMapNavi.DrivingDefault)) {
            //路线计算成功
            routeResult = CALCULATESUCCESS;
            return routeResult;
        }
        return routeResult;
    }

    /**
     * 取消订单
     *
     * @param view
     */
    @OnClick(R.id.orderdetails_cancel)
    public void onClickCancelOrder(View view) {
        Log.e(getClass().getSimpleName(), "点击了取消订单按钮");
        // Only teaching orders send a cancel request, with the order number, type teaching and
        // request id 2; other types do nothing.
        switch (orderType) {
            case 0:// 教学
                datas.clear();
                datas.add(new BasicNameValuePair("order_number", ordernumber));
                datas.add(new BasicNameValuePair("order_type", "teaching"));
                Log.e(getClass().getSimpleName(), datas.toString());
                post = new NetWorkRequest(activity, datas,
                        Connector.PATH_ORDER_CANCEL, 2);
                post.PostActivityAsyncTask();
                break;

            default:
                break;
        }

    }
    @Override
    public void getLocate(String locationlat, String locationlng, String desc,
                          String cityCode) {
        // A null or empty description is shown as a location failure; otherwise it is displayed as
        // the current address.
        if (desc == null || "".equals(desc)) {
            orderdetails_address.setText("定位失败");
        }else {
            String paltAddress = desc;
            orderdetails_address.setText(paltAddress);
        }
    }
}
