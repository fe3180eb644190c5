/*
 * Mutable holder that pairs an agency name with a count stored as a String. The no-argument
 * constructor leaves both fields null until the setters run.
 */
package com.elromex.tspcarsupervise.entity;

public class AgencyOfflineBeanTop {
    private String angencyName;//用户名称
    /**
     * Stored as text, so code that needs a number must parse it and handle null or non-numeric
     * values itself.
     */
    private String onlineStateNum;//离线台数
    public AgencyOfflineBeanTop() {
    }
    public AgencyOfflineBeanTop(String angencyName, String onlineStateNum) {
        this.angencyName = angencyName;
        this.onlineStateNum = onlineStateNum;
    }

    public String getAngencyName() {
        return angencyName;
    }

    public String getOnlineStateNum() {
        return onlineStateNum;
    }

    public void setAngencyName(String angencyName) {
        this.angencyName = angencyName;
    }

    public void setOnlineStateNum(String onlineStateNum) {
        this.onlineStateNum = onlineStateNum;
    }
    
}
