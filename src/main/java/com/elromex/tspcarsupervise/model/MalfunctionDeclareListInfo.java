/*
 * One row of a report list with private fields and plain accessors: an int request id, three
 * Strings and an int state.
 */
package com.elromex.tspcarsupervise.model;

/**
 * 故障上报 列表数据Model
 */
public class MalfunctionDeclareListInfo {

    /**
     * cno : LHYM4TY13HAT86172
     * reqid : 100
     * did : TS18132106
     * state : 1
     * reqTime : 20180906135900
     */

    private int reqid;
    private String cno;
    private String did;
    /**
     * Kept as the compact digit string of the sample, with no separators; nothing here parses it.
     */
    private String reqTime;
    /**
     * 申报状态：0：上报失败；1：已上报
     */
    private int state;

    public int getReqid() {
        return reqid;
    }

    public void setReqid(int reqid) {
        this.reqid = reqid;
    }

    public String getCno() {
        return cno;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getReqTime() {
        return reqTime;
    }

    public void setReqTime(String reqTime) {
        this.reqTime = reqTime;
    }

    /**
     * Per the comment on the field, the value is 0 or 1, but nothing here checks it.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
