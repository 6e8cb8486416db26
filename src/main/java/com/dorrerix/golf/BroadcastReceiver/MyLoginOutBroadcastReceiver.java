/*
 * Passes one logout broadcast on to listeners kept in a static list. A caller registers through
 * setBroadcastCallbackListener, and when onReceive gets the matching action it calls each listener
 * in registration order.
 */
package com.dorrerix.golf.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到退出登录广播时，通知所有已注册的回调
 */
public class MyLoginOutBroadcastReceiver extends BroadcastReceiver {
    /**
     * Static, so every receiver instance shares the same registrations. Adding the same listener
     * twice makes it run twice per broadcast.
     */
    private static List<LoginOutBroadcastCallback> list=new ArrayList<>();
    private String action;
    public static void setBroadcastCallbackListener(LoginOutBroadcastCallback broadcastCallback){
        list.add(broadcastCallback);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        action=intent.getAction();
        // The null check comes first because an intent may carry no action. Any other action is
        // ignored.
        if(action!=null && action.equals("com.dorrerix.golf.activity.Loginstatus.loginout")){
            Log.e(getClass().getSimpleName(),"接收退出通知，更新UI");
            for(LoginOutBroadcastCallback broadcastCallback:list){
                Log.e(getClass().getSimpleName(),"回调");
                broadcastCallback.onLoginOutBroadcastCallback();
            }

        }

    }
}
