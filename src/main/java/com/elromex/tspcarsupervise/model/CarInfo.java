/*
 * One vehicle row whose five values are all Strings, matching the quoted values of the sample
 * reply; nothing here converts them.
 */
package com.elromex.tspcarsupervise.model;

public class CarInfo {
    /**
     * ChassisNo :
     * IsOnline : 是否在线（状态）
     * IssueCount :
     * OfflineTime : 离线时间
     * Status :
     */

    private String ChassisNo;
    /**
     * Holds "true" or "false" as text; Boolean.parseBoolean treats null as false.
     */
    private String IsOnline;
    private String IssueCount;
    private String OfflineTime;
    /**
     * Can carry several codes joined by commas, as "1,3" in the sample, so split it before
     * comparing codes.
     */
    private String Status;

    public String getChassisNo() {
        return ChassisNo;
    }

    public void setChassisNo(String ChassisNo) {
        this.ChassisNo = ChassisNo;
    }

    public String getIsOnline() {
        return IsOnline;
    }

    public void setIsOnline(String IsOnline) {
        this.IsOnline = IsOnline;
    }

    public String getIssueCount() {
        return IssueCount;
    }

    public void setIssueCount(String IssueCount) {
        this.IssueCount = IssueCount;
    }

    public String getOfflineTime() {
        return OfflineTime;
    }

    public void setOfflineTime(String OfflineTime) {
        this.OfflineTime = OfflineTime;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }
}
