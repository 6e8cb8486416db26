/*
 * Callback that MyModifyPersonInfoBroadcastReceiver calls with the icon string and sex value read
 * from one broadcast.
 */
package com.dorrerix.golf.BroadcastReceiver;

/**
 * 收到修改个人信息广播时的回调，传入用户头像和性别
 */
public interface MofidyPersonInfoBroadcastCallback {
    void onBroadcastCallback(String userIcon,int sex);

}
