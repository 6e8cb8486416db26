/*
 * Handles WeChat SDK callbacks inside an activity. onCreate and onNewIntent both pass the incoming
 * intent to the IWXAPI, which calls back onReq or onResp on this same object. onResp shows a
 * loading dialog, then branches on errCode for pay-type responses. On success it sends a broadcast
 * and opens MainActivity; on failure, cancel or any other code it dismisses the dialog and
 * finishes.
 */
package com.dorrerix.golf.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dorrerix.golf.MainActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.dialogs.LoadingDialog;
import com.dorrerix.golf.utils.L;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    /**
     * Set in onCreate; onNewIntent reuses it, so it must exist before a new intent arrives.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        L.e("LifeCycle", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // Must be created before handleIntent below, which decodes the intent and dispatches to
        // onReq or onResp.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        L.e("执行顺序：","1");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        L.e("LifeCycle", "onNewIntent");
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this one instead of the
        // launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        L.e("LifeCycle", "onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        // Shown for every response, which is why each branch below dismisses it.
        LoadingDialog.ShowSheet(WXPayEntryActivity.this);
        L.e("LifeCycle", "onResp");
        Log.e(TAG, "onPayFinish, errCode = " + resp.errCode + ", errStr = " + resp.errStr);
        // type 5 is the pay response
        if (resp.getType() == 5) {
            // The toasts tie 0 to success, -1 to failure and -2 to user cancel; for example, a
            // cancel gives -2, shows its toast, dismisses the dialog and finishes.
            switch (resp.errCode) {
                case 0:
                    Toast.makeText(this, "支付成功",Toast.LENGTH_SHORT).show();
                    L.e("执行顺序：","2");
                    LoadingDialog.DisminssSheet(WXPayEntryActivity.this);
                    // Any receiver registered for this action learns of the success; the "where"
                    // extra then tells MainActivity why it was opened.
                    sendBroadcast(new Intent("com.dorrerix.golf.activity.PayChoiceActivity.paySuccess"));
                    Intent intent = new Intent(this,MainActivity.class);
                    intent.putExtra("where","Paysuccess");
                    this.startActivity(intent);
                    break;

                case -1:
                    Toast.makeText(this, "支付失败",Toast.LENGTH_SHORT).show();
                    L.e("执行顺序：","2");
                    LoadingDialog.DisminssSheet(WXPayEntryActivity.this);
                    this.finish();
                    break;

                case -2:
                    Toast.makeText(this, "取消支付",Toast.LENGTH_SHORT).show();
                    L.e("执行顺序：","2");
                    LoadingDialog.DisminssSheet(WXPayEntryActivity.this);
                    this.finish();
                    break;

                default:
                    LoadingDialog.DisminssSheet(WXPayEntryActivity.this);
                    this.finish();
                    break;

            }
            // Runs after every pay-type branch, including those that call finish.
            this.overridePendingTransition(R.anim.slide_right_in,
                    R.anim.slide_left_out);

        } else {
            // Responses of other types carry no pay result to report.
            LoadingDialog.DisminssSheet(WXPayEntryActivity.this);
            this.finish();
        }
    }
}
