/*
 * Notifies registered listeners when an order is submitted or cancelled. Either of the two actions
 * checked in onReceive leads to the same no-argument call on each listener, so a listener cannot
 * tell which one arrived.
 */
package com.dorrerix.golf.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到提交或取消订单广播时，通知所有已注册的回调
 */
public class MyOrderBroadcastReceiver extends BroadcastReceiver {
    /**
     * Static, so registrations are shared across receiver instances. A listener registered twice
     * is called once per registration.
     */
    private static List<BroadcastCallback> list=new ArrayList<>();
    private String action;
    public static void setBroadcastCallbackListener(BroadcastCallback broadcastCallback){
        list.add(broadcastCallback);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        action=intent.getAction();
        // Both actions take the same path. Other actions and a null action do nothing.
        if(action!=null && (action.equals("com.dorrerix.golf.activity.OrderInfoDetails.cancelOrder")
                || action.equals("com.dorrerix.golf.activity.OrderInfoDetails.submitOrder"))){
            Log.e(getClass().getSimpleName(),"接收到提交或取消订单通知，更新UI");
            for(BroadcastCallback broadcastCallback:list){
                Log.e(getClass().getSimpleName(),"回调");
                broadcastCallback.onBroadcastCallback();
            }

        }

    }
}
