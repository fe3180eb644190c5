/*
 * One location with two int counts. Unlike the string counts in the other models, these are ints,
 * so they need no parsing and default to 0.
 */
package com.elromex.tspcarsupervise.model;

public class SiteStatisticsInfo {
    /**
     * addr : 签收地点或者交车点
     * dingZhi : 3
     * yiChang : 2
     */

    private String addr;
    private int dingZhi;
    private int yiChang;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public int getDingZhi() {
        return dingZhi;
    }

    public void setDingZhi(int dingZhi) {
        this.dingZhi = dingZhi;
    }

    public int getYiChang() {
        return yiChang;
    }

    public void setYiChang(int yiChang) {
        this.yiChang = yiChang;
    }
}
