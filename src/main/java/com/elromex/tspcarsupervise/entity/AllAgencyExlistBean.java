/*
 * Mutable row holder for one agency: its name plus two car counts, all kept as Strings. The
 * no-argument constructor leaves every field null; the three-argument one fills them in name,
 * total, offline order.
 */
package com.elromex.tspcarsupervise.entity;

/**
 * agencyName: 用户名
 * totalCarNum : 托管车辆
 * offLineCarNum : 离线车辆
 */

public class AllAgencyExlistBean {
    private String agencyName;
    private String totalCarNum;
    private String offLineCarNum;

    /**
     * Each field is wrapped in quotes after string concatenation, so a null field prints as
     * agencyName='null', which looks the same as the literal text "null".
     */
    @Override
    public String toString() {
        return "AllAgencyExlistBean{" +
                "agencyName='" + agencyName + '\'' +
                ", totalCarNum='" + totalCarNum + '\'' +
                ", offLineCarNum='" + offLineCarNum + '\'' +
                '}';
    }

    public AllAgencyExlistBean() {
    }

    /**
     * All three parameters are Strings, so swapping totalCarNum and offLineCarNum still compiles
     * and only shows up as wrong counts.
     */
    public AllAgencyExlistBean(String agencyName, String totalCarNum, String offLineCarNum) {
        this.agencyName = agencyName;
        this.totalCarNum = totalCarNum;
        this.offLineCarNum = offLineCarNum;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public String getTotalCarNum() {
        return totalCarNum;
    }

    public String getOffLineCarNum() {
        return offLineCarNum;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public void setTotalCarNum(String totalCarNum) {
        this.totalCarNum = totalCarNum;
    }

    public void setOffLineCarNum(String offLineCarNum) {
        this.offLineCarNum = offLineCarNum;
    }
}
