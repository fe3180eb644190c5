/*
 * One row of five string fields, ChassisNo, IsOnline, Status, OfflineTime and IssueCount, each
 * read and written through a plain accessor.
 */
package app.model2;

public class OnlineStatus {

    private String ChassisNo;
    /**
     * IsOnline and IssueCount are held as strings, not boolean and int, so callers must parse them
     * and decide how to treat null or non-numeric text.
     */
    private String IsOnline;
    private String Status;
    private String OfflineTime;
    private String IssueCount;

    public String getChassisNo() {
        return ChassisNo;
    }

    public String getIsOnline() {
        return IsOnline;
    }

    public String getIssueCount() {
        return IssueCount;
    }

    public String getOfflineTime() {
        return OfflineTime;
    }

    public String getStatus() {
        return Status;
    }

    public void setChassisNo(String ChassisNo) {
        this.ChassisNo = ChassisNo;
    }

    public void setIsOnline(String IsOnline) {
        this.IsOnline = IsOnline;
    }

    public void setIssueCount(String IssueCount) {
        this.IssueCount = IssueCount;
    }

    public void setOfflineTime(String OfflineTime) {
        this.OfflineTime = OfflineTime;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

}
