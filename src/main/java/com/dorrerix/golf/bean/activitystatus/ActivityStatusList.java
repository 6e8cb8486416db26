/*
 * Describes one row of an activity listing: its id, name, subtitle, icon, date, actual and
 * original price and the accepted payment type, all held as Strings. It is filled through the
 * eight-argument constructor or setters and read through getters and toString, and no value is
 * validated or converted. The field comment lists the same three payment values as the
 * ActivityPaymentType constants, but the field itself is a plain String.
 */
package com.dorrerix.golf.bean.activitystatus;

/**
 * 活动状态页面
 * 
 *
 */
public class ActivityStatusList {
    /**
     * atActivityDate : 2015-09-19 12:15-13:30
     * atSubTitle : 副标题
     * id : 28
     * productActualPrice : 13141
     * productIcon : eee
     * productName : 111
     * productOriginalPrice : 131241
     * paymentType ：支付类型  both：线上线下都支持      online: 只支持线上    frontDesk: 只支持线下
     */
//	活动日期
    private String atActivityDate;
//	活动副标题
    private String atSubTitle;
//	活动Id
    private String id;
//	活动实际价格
    private String productActualPrice;
//	产品图标
    private String productIcon;
//	活动名称
    private String productName;
//	活动原价
    private String productOriginalPrice;
    /**
     * Converting with ActivityPaymentType.valueOf needs the exact case, so "both" maps to both,
     * while "Both" throws IllegalArgumentException and null throws NullPointerException.
     */
    private String paymentType;

    /**
     * Leaves all fields null until the setters run.
     */
    public ActivityStatusList() {
        super();
    }

    /**
     * Eight positional String parameters; productActualPrice and productOriginalPrice share a
     * type, so passing them in swapped places compiles and shows the discount backwards.
     */
    public ActivityStatusList(String atActivityDate, String atSubTitle, String id, String productActualPrice,
                              String productIcon, String productName, String productOriginalPrice, String paymentType) {
        super();
        this.atActivityDate = atActivityDate;
        this.atSubTitle = atSubTitle;
        this.id = id;
        this.productActualPrice = productActualPrice;
        this.productIcon = productIcon;
        this.productName = productName;
        this.productOriginalPrice = productOriginalPrice;
        this.paymentType = paymentType;
    }

    /**
     * Date and time range kept as one unparsed String; splitting it into a day and start and end
     * times is left to the reader.
     */
    public String getAtActivityDate() {
        return atActivityDate;
    }

    public void setAtActivityDate(String atActivityDate) {
        this.atActivityDate = atActivityDate;
    }

    public String getAtSubTitle() {
        return atSubTitle;
    }

    public void setAtSubTitle(String atSubTitle) {
        this.atSubTitle = atSubTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Price as text, for example "13141"; parse it before computing a discount against
     * productOriginalPrice, for example 131241 − 13141 = 118100.
     */
    public String getProductActualPrice() {
        return productActualPrice;
    }

    public void setProductActualPrice(String productActualPrice) {
        this.productActualPrice = productActualPrice;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductOriginalPrice() {
        return productOriginalPrice;
    }

    public void setProductOriginalPrice(String productOriginalPrice) {
        this.productOriginalPrice = productOriginalPrice;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    @Override
    public String toString() {
        // Null fields print as the word null; paymentType appears last, just before the closing
        // bracket.
        return "ActivityStatusList [atActivityDate=" + atActivityDate + ", atSubTitle=" + atSubTitle + ", id=" + id
                + ", productActualPrice=" + productActualPrice + ", productIcon=" + productIcon + ", productName="
                + productName + ", productOriginalPrice=" + productOriginalPrice + ", paymentType=" + paymentType
                + "]";
    }

}
