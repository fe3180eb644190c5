/*
 * Wraps one offline-vehicle reply in three levels. The reply holds a success flag, error text, a
 * timestamp string, an int total and a list of OfflineCarArea groups. Each group holds an area
 * name plus its VehicleStatus entries. Accessors only read or write the fields, with no copying or
 * checks.
 */
package com.elromex.tspcarsupervise.model;

import java.util.List;

public class OfflineCar {
    /**
     * ErrMsg : {"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib"}
     * IsSuccess : true
     * List : [{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","Area":"北京","List":[{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","ChassisNo":"LHYM4TY13HAT86409","IsOnline":"false","IssueCount":"3","OfflineTime":"2018-08-18 09:49:30","Status":"1"},{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","ChassisNo":"LHYM4TY13HAT86172","IsOnline":"false","IssueCount":"7","OfflineTime":"2018-08-06 19:35:15","Status":"1"}]},{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","Area":"广东","List":[{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","ChassisNo":"LHYM4TY13HAT86367","IsOnline":"false","IssueCount":"2","OfflineTime":"2018-08-17 09:48:32","Status":"1"},{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","ChassisNo":"LHYM4TY13HAT86449","IsOnline":"false","IssueCount":"2","OfflineTime":"2018-08-17 17:13:50","Status":"0"}]},{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","Area":"上海","List":[{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","ChassisNo":"LHYM4TY13HAT86461","IsOnline":"false","IssueCount":"6","OfflineTime":"2018-08-06 09:49:07","Status":"1"},{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","ChassisNo":"LHYM4TY13HAT86469","IsOnline":"false","IssueCount":"8","OfflineTime":"2018-08-20 19:44:06","Status":"1"}]},{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","Area":"广西","List":[{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","ChassisNo":"LHYM4TY13HAT86468","IsOnline":"false","IssueCount":"3","OfflineTime":"2018-08-10 09:47:10","Status":"0"}]}]
     * Timestamp : 2018-09-05 14:01:35
     * TotalCount : 0
     */

    private String ErrMsg;
    /**
     * Read through isSuccess and setSuccess; false until set.
     */
    private boolean IsSuccess;
    /**
     * Text only; the samples in these models use more than one timestamp format.
     */
    private String Timestamp;
    /**
     * Not the vehicle count: the sample reports 0 while its four areas hold 2, 2, 2 and 1
     * vehicles, so summing each area's getList().size() gives 7.
     */
    private int TotalCount;
    /**
     * Nothing here sorts, merges or deduplicates the groups.
     */
    private List<OfflineCarArea> List;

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
     * Returns the held list itself, so edits to it change this reply. It is null if never set, so
     * check before iterating.
     */
    public List<OfflineCarArea> getList() {
        return List;
    }

    /**
     * Keeps the caller's list rather than a copy.
     */
    public void setList(List<OfflineCarArea> List) {
        this.List = List;
    }

}
