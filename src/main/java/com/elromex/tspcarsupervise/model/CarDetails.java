/*
 * Wraps one vehicle-detail reply: a success flag, error text, a timestamp string, an int total and
 * a list of CarInfo rows. Each row describes a single vehicle with all values as strings.
 */
package com.elromex.tspcarsupervise.model;

import java.util.List;

public class CarDetails {
    /**
     * ErrMsg : {"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib"}
     * IsSuccess : true
     * List : [{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","ChassisNo":"LHYM4TY13HAT86172","IsOnline":"false","IssueCount":"7","OfflineTime":"2018-08-23 09:29:28","Status":"1,3"}]
     * Timestamp : 2018-09-05 16:22:39
     * TotalCount : 0
     */

    private String ErrMsg;
    private boolean IsSuccess;
    private String Timestamp;
    /**
     * In the sample it is 0 with one row listed, so it is not the list size.
     */
    private int TotalCount;
    private List<CarInfo> List;

    public String getErrMsg() {
        return ErrMsg;
    }

    public void setErrMsg(String ErrMsg) {
        this.ErrMsg = ErrMsg;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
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
     * Returns the held list itself, or null if it was never set.
     */
    public List<CarInfo> getList() {
        return List;
    }

    public void setList(List<CarInfo> List) {
        this.List = List;
    }

    /**
     * Leaves out TotalCount. Since CarInfo has no toString of its own, each row prints as its
     * class name and hash.
     */
    @Override
    public String toString() {
        return "CarDetails{" +
                "ErrMsg='" + ErrMsg + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", Timestamp='" + Timestamp + '\'' +
                ", List=" + List +
                '}';
    }
}
