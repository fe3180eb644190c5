/*
 * Holds one upload list entry: primary key, task id, chassis number, shot time and an upload
 * status code. The only constructor requires all five values. Its status codes (1 to 3, per the
 * field note) differ from the 0/1 codes in TaskTable.uploading_status, so a value cannot be copied
 * between them unchanged.
 */
package com.elromex.tspcarsupervise.entity;

public class UploadList {
    private int pkId;
    private int taskId;

    private String chassisNo;
    private String shotTime;

    private int uploadStatus; // 1 : 未上传   2 ：等待上传    3 ： 正在上传

    /**
     * pkId and taskId are both ints and come first, so swapping them compiles without error.
     */
    public UploadList(int pkId, int taskId, String chassisNo, String shotTime, int uploadStatus) {
        this.pkId = pkId;
        this.taskId = taskId;
        this.chassisNo = chassisNo;
        this.shotTime = shotTime;
        this.uploadStatus = uploadStatus;
    }

    public int getPkId() {
        return pkId;
    }

    public void setPkId(int pkId) {
        this.pkId = pkId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getChassisNo() {
        return chassisNo;
    }

    public void setChassisNo(String chassisNo) {
        this.chassisNo = chassisNo;
    }

    public String getShotTime() {
        return shotTime;
    }

    public void setShotTime(String shotTime) {
        this.shotTime = shotTime;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
