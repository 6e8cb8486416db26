package com.dorrerix.golf.time.view;

/**
 * 翻转滑动的监听
 * <p>The onScrollingStarted() method is called when the scrolling starts for
 * certain wheel, onScrollingFinished() is called when the scrolling stops.
 */
public interface OnWheelScrollListener {
	
    /**
     * 当滑动开始的时候运行这个方法
     * @param wheel
     *            the wheel view
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 当滑动结束的时候运行这个方法
     * @param wheel
     *            the wheel view
     */
    void onScrollingFinished(WheelView wheel);
    
}
