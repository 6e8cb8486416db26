package com.dorrerix.golf.connector;

import android.content.Intent;
import android.text.TextUtils;

import com.dorrerix.golf.bean.userinformation.UserInformation;
import com.dorrerix.golf.utils.L;

import java.util.List;

/**
 * App-wide static state: payment configuration, login flags, current city and the cached user
 * list.
 */
public class Common
{
    public static final String REALPACKAGENAME = "com.dorrerix.golf";

    // =========================微信支付==========================

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    // 微信支付商户号
    public static final String MCH_ID = "YOUR_WECHAT_MCH_ID";

    // 微信支付API密钥
    public static final String API_KEY = "YOUR_WECHAT_PAY_API_KEY";

    // ==================================================

    public static Intent intentTeachingService = null;

    public static boolean isLogin = false;
    /**
     * Read by the community login on each call to decide whether LoginActivity must be opened.
     */
    public static boolean isMyLogin = false;

    public static String currentCity = "北京市";

    public static List<UserInformation> userInfoList = null;

    public static String getClassName()
    {
        String className;
        // trace[0] is this method's own frame and trace[1] is the caller's, whose fully qualified
        // class name is split to its simple name. Every frame's class is logged first.
        final Throwable stack = new Throwable().fillInStackTrace();
        final StackTraceElement[] trace = stack.getStackTrace();
        for (int i = 0; i < trace.length; i++)
        {
            L.e("ClassInfos", trace[i].getClassName());
        }
        String[] classInfo = trace[1].getClassName().split("\\.");
        if (classInfo.length > 0)
        {
            className = classInfo[classInfo.length - 1];
        }
        else
        {
            className = "";
        }
        return className;
    }

    
    public static String getMethodName()
    {
        String methodName;
        final Throwable stack = new Throwable().fillInStackTrace();
        final StackTraceElement[] trace = stack.getStackTrace();
        for (int i = 0; i < trace.length; i++)
        {
            L.e("ClassInfos", trace[i].getClassName());
        }
        // As above, trace[1] is the caller's frame, so this yields the calling method's name.
        methodName = trace[1].getMethodName();
        if (TextUtils.isEmpty(methodName))
        {
            methodName = "";
        }
        return methodName;
    }
}
