/*
 * Callback with no arguments that the order and payment broadcast receivers call once for each
 * registration.
 */
package com.dorrerix.golf.BroadcastReceiver;

//接收到订单完成广播后回到页面
public interface BroadcastCallback {
    void onBroadcastCallback();

}
