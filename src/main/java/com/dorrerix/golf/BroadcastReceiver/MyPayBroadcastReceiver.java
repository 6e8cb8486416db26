/*
 * Notifies registered listeners after a payment success or a login. Both actions produce the same
 * no-argument call on each listener in registration order, and no intent data is passed along.
 */
package com.dorrerix.golf.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到支付订单成功或登录广播时，通知所有已注册的回调
 */
public class MyPayBroadcastReceiver extends BroadcastReceiver {
    /**
     * This list is separate from the order receiver's list, so a listener must register here to
     * hear payment and login broadcasts.
     */
    private static List<BroadcastCallback> list=new ArrayList<>();
    private String action;
    public static void setBroadcastCallbackListener(BroadcastCallback broadcastCallback){
        list.add(broadcastCallback);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        action=intent.getAction();
        // A null action or any action other than these two is ignored.
        if(action!=null && (action.equals("com.dorrerix.golf.activity.PayChoiceActivity.paySuccess")
                || action.equals("com.dorrerix.golf.activity.Loginstatus.loginin"))){
            Log.e(getClass().getSimpleName(),"接收到支付订单成功或登录通知，更新UI");
            for(BroadcastCallback broadcastCallback:list){
                Log.e(getClass().getSimpleName(),"回调");
                broadcastCallback.onBroadcastCallback();
            }

        }

    }
}
