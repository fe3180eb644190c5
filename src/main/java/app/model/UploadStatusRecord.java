/*
 * Holds one upload status entry: a row key, a task id, a chassis number, a shot time and an int
 * upload status.
 */
package app.model;

public class UploadStatusRecord {
    private int pkId;
    private int taskId;
    private String chassisNo;
    private String shotTime;
    private int uploadStatus;

    /**
     * The only constructor, so every instance starts with all five values. pkId and taskId are
     * adjacent ints, so swapping them compiles without error.
     */
    public UploadStatusRecord(int pkId, int taskId, String chassisNo, String shotTime, int uploadStatus) {
        this.pkId = pkId;
        this.taskId = taskId;
        this.chassisNo = chassisNo;
        this.shotTime = shotTime;
        this.uploadStatus = uploadStatus;
    }

    public String getChassisNo() {
        return chassisNo;
    }

    public int getPkId() {
        return pkId;
    }

    public String getShotTime() {
        return shotTime;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setChassisNo(String chassisNo) {
        this.chassisNo = chassisNo;
    }

    public void setPkId(int pkId) {
        this.pkId = pkId;
    }

    public void setShotTime(String shotTime) {
        this.shotTime = shotTime;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
