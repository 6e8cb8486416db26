/*
 * Reports a view's measured width and height through a callback after the view's next global
 * layout pass, which is when measurements are valid. The callback fires once per call to
 * measureView.
 */
package com.dorrerix.golf.utils;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

public class ViewUtils {
	/**
	 * 測量view的高跟宽
	 * @param mView
	 * @param mUtilsCallBack
	 */
    public static void measureView(final View mView,final ViewUtilsCallBack mUtilsCallBack) {
        ViewTreeObserver observer = mView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int mWidth = mView.getMeasuredWidth();
                int mHeight = mView.getMeasuredHeight();
                // The listener removes itself on its first run; otherwise it would fire again
                // after every later layout.
                mView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Log.e("measureView--->result", "width:"+mWidth+",height:"+mHeight);
                // A null callback is allowed; the size is still logged.
                if(mUtilsCallBack!=null){
                	mUtilsCallBack.callBack(mView, mWidth, mHeight);
                }
            }
        });
    }
    
    public interface ViewUtilsCallBack{
    	public void callBack(View mView,int mWidth,int mHeight);
    }
}
