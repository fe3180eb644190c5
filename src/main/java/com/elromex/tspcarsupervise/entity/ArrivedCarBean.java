/*
 * Mutable holder for one arrived car: an int id plus chassis number, work state and online state,
 * all stored as text. Callers that only have the three strings use the three-argument constructor,
 * which leaves id at 0. The four-argument constructor also sets the id.
 */
package com.elromex.tspcarsupervise.entity;

/**
 * 到岗车辆bean
 * underpanNo : 底盘号
 * workState : 作业状态
 * onlineState : 在线状态
 */

public class ArrivedCarBean {
    /**
     * Defaults to 0 when the three-argument or no-argument constructor is used, so 0 cannot be
     * told apart from "never assigned".
     */
    private int id;
    private String underpanNo;//底盘号
    private String workState;//作业状态
    private String onlineState;//在线状态

    public ArrivedCarBean() {
    }
    public ArrivedCarBean(String underpanNo, String workState, String onlineState) {
        this.underpanNo = underpanNo;
        this.workState = workState;
        this.onlineState = onlineState;
    }
    public ArrivedCarBean(int id, String underpanNo, String workState, String onlineState) {
        this.id = id;
        this.underpanNo = underpanNo;
        this.workState = workState;
        this.onlineState = onlineState;
    }

    public int getId() {
        return id;
    }
    public String getUnderpanNo() {
        return underpanNo;
    }

    public String getWorkState() {
        return workState;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUnderpanNo(String underpanNo) {
        this.underpanNo = underpanNo;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }

    /**
     * Example: new ArrivedCarBean("A1", null, "1") prints ArrivedCarBean{id=0, underpanNo='A1',
     * workState='null', onlineState='1'}.
     */
    @Override
    public String toString() {
        return "ArrivedCarBean{" +
                "id=" + id +
                ", underpanNo='" + underpanNo + '\'' +
                ", workState='" + workState + '\'' +
                ", onlineState='" + onlineState + '\'' +
                '}';
    }
}
