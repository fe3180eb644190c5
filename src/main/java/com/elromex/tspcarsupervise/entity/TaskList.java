/*
 * Holds one task row whose constructor fields are fixed, while the public flags, checkState and
 * connectStatus are changed in place by whatever drives the row's Bluetooth check. isOnline
 * compares connectStatus exactly, so only the text "ONLINE" in that exact case counts as online.
 */
package com.elromex.tspcarsupervise.entity;

/**
 * One task row of the task lists, with the state of its Bluetooth check.
 */
public class TaskList {

    public enum State { IDLE, CONNECTING, LOADING, SUCCESS, FAIL }

    private final int pk_Id;
    private final int taskId;
    private final String cno;
    private final String dealerName;
    private final String time;
    private final int type;
    private final int state;

    public boolean isFilmed;
    public boolean isSelected;
    /**
     * Every row starts IDLE; nothing in this class moves it to another State.
     */
    public State checkState = State.IDLE;
    /**
     * Starts empty rather than null, and isOnline calls "ONLINE".equals, so a null value set later
     * just reads as offline.
     */
    public String connectStatus = "";
    public String divName;

    public TaskList(int pk_Id, int taskId, String cno, String dealerName, String time, int type, int state) {
        this.pk_Id = pk_Id;
        this.taskId = taskId;
        this.cno = cno;
        this.dealerName = dealerName;
        this.time = time;
        this.type = type;
        this.state = state;
    }

    public int getPk_Id() {
        return pk_Id;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getCno() {
        return cno;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public String getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(String connectStatus) {
        this.connectStatus = connectStatus;
    }

    public boolean isOnline() {
        return "ONLINE".equals(connectStatus);
    }
}
