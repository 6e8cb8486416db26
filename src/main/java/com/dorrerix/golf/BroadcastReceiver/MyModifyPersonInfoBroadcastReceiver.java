/*
 * Passes profile changes from a broadcast to registered listeners. onReceive matches the
 * modifyPersonInfo action, reads the icon and sex extras once, and hands the same two values to
 * each listener in registration order.
 */
package com.dorrerix.golf.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到修改个人信息广播时，把用户头像和性别传给所有已注册的回调
 */
public class MyModifyPersonInfoBroadcastReceiver extends BroadcastReceiver {
    /**
     * Static list shared by every receiver instance, so a listener added twice is called twice.
     */
    private static List<MofidyPersonInfoBroadcastCallback> list=new ArrayList<>();
    private String action;
    public static void setBroadcastCallbackListener(MofidyPersonInfoBroadcastCallback broadcastCallback){
        list.add(broadcastCallback);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        action=intent.getAction();
        if(action!=null && action.equals("com.dorrerix.golf.activity.UserDataActivity.modifyPersonInfo")){
            Log.e(getClass().getSimpleName(),"接收到更改个人信息，更新UI");
            String userIcon=intent.getStringExtra("userIcon");
            // A broadcast without a sex extra yields 0. A missing userIcon extra gives null, which
            // is passed on to the listeners unchanged.
            int sex=intent.getIntExtra("sex",0);
            Log.e("onReceive","sex:"+sex);
            for(MofidyPersonInfoBroadcastCallback broadcastCallback:list){
                Log.e(getClass().getSimpleName(),"回调");
                broadcastCallback.onBroadcastCallback(userIcon,sex);
            }

        }

    }
}
