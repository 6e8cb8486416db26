/*
 * Callback with no arguments that MyLoginOutBroadcastReceiver calls on each registered listener
 * when the logout action arrives.
 */
package com.dorrerix.golf.BroadcastReceiver;

/**
 * 收到退出登录广播时的回调
 */
public interface LoginOutBroadcastCallback {
    void onLoginOutBroadcastCallback();

}
