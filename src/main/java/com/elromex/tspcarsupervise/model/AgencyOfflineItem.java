/*
 * Wraps one vehicle-list reply: success flag, error text, timestamp string, an int total and a
 * list of app.model2.VehicleStatus entries, the same element type OfflineCarArea holds.
 */
package com.elromex.tspcarsupervise.model;

import app.model2.VehicleStatus;

public class AgencyOfflineItem {
    /**
     * ErrMsg : {"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib"}
     * IsSuccess : false
     * List : [{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","ChassisNo":null,"IsOnline":"true","IssueCount":null,"OfflineTime":null,"Status":null}]
     * Timestamp : /Date(1536133054240)/
     * TotalCount : 0
     */
    private String ErrMsg;
    /**
     * Exposed through isSuccess and setSuccess rather than accessors named after the field.
     */
    private boolean IsSuccess;
    private String Timestamp;
    /**
     * Not tied to the list: the sample reports 0 while carrying one entry, so use getList().size()
     * to count entries.
     */
    private int TotalCount;
    private java.util.List<VehicleStatus> List;

    public String getErrMsg() {
        return ErrMsg;
    }

    public void setErrMsg(String ErrMsg) {
        this.ErrMsg = ErrMsg;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String Timestamp) {
        this.Timestamp = Timestamp;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public java.util.List<VehicleStatus> getList() {
        return List;
    }

    public void setList(java.util.List<VehicleStatus> List) {
        this.List = List;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }
}
