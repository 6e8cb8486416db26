package com.dorrerix.golf.time.view;

/**
 * wheelview的数据适配接口
 */
public interface WheelAdapter {
	
    /**
     * 获得wheelview的元素个数
     *
     * @return the items count
     */
    public int getItemsCount();
    
    /**
     * 返回特定index的item
     * @param index
     *            the item index
     * @return the wheel item text
     */
    public String getItem(int index);
    
    /**
     * Gets maximum item length.
     * 
     * @return the maximum item length
     */
    public int getMaximumLength();
    
}
