/*
 * Shared keys for broadcasts and intent extras, plus a request code of 1 and a result code of 2
 * for passing data between activities. The fields are static but not final, so each holds whatever
 * value was last assigned, shared across the process.
 */
package com.dorrerix.golf.connector;

public class BroadCastTag
{

    /** 点击了城市广播tag **/
    public static String CB_TAG = "CB_TAG";

    /** 选择了pricecontentfragment中的内容 **/
    public static String PC_TAG = "PC_TAG";

    /** 关闭carpage返回 **/
    public static String COACHER_TAG = "COACHER_TAG";

    /**
     * Unlike most tags here, this one carries no description.
     */
    public static String EXIT_APP = "EXIT_APP";

    /** 选择了coacherMoreFragment中搜索框内不为空 **/
    public static String COACHER_SEARCH = "COACHER_SEARCH";

    /** 发布教练约,当用户选择不同的标签时，要清空数据，重新启动地图 **/
    public static String COACHER_SEARCH_RESTART = "COACHER_SEARCH_RESTART";

    /** 选择了coacherMoreFragment删除搜索框，点了右侧抽屉界面的返回 **/
    public static String COACHER_BACK = "COACHER_BACK";

    /** 选择了练习界面的教练只能，点击了位置，关闭了右侧抽屉界面 **/
    public static String PRACTICE_BACK = "PRACTICE_BACK";

    /** 已经返回地址数据 **/
    public static String LOCATE = "LOCATE";

    /** 位置改变,locate service上传 **/
    public static String LOCATE_SERVICE = "LOCATE_SERVICE";

    /** 位置改变 **/
    public static String LOCATE_CHAGED = "LOCATE_CHAGED";

    /** Activity之间传递的requestcode **/
    public static int REQUESTCODE = 0x01;

    /** Activity之间传递的resultcode **/
    public static int RESULTCODE = 0x02;

    /** 选择时间上传回advertservice **/
    public static String PROMISS_TIME = "PROMISS_TIME";

    /**
     * As with every string tag here, the value equals the field name, so no two tags share a
     * value.
     */
    public static String TEACHING_SERVICE = "TEACHING_SERVICE";

    public static String USER_CARD_INFO = "USER_CARD_INFO";
}
