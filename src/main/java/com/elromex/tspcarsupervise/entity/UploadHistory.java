/*
 * Read-only-style view of an uploaded task: task id, chassis number, upload time and task type,
 * using the same field names as the matching TaskTable columns. The only constructor requires all
 * four values, so instances never start with unset Strings unless null is passed.
 */
package com.elromex.tspcarsupervise.entity;

public class UploadHistory {

    private int task_id;
    private String task_chassis_no;
    private String uploading_time;
    private int task_type;


    /**
     * The two ints come first and last, with the two Strings between them, so task_id and
     * task_type cannot be swapped by accident without also reordering the Strings.
     */
    public UploadHistory(int task_id, String task_chassis_no, String uploading_time, int task_type) {
        this.task_id = task_id;
        this.task_chassis_no = task_chassis_no;
        this.uploading_time = uploading_time;
        this.task_type = task_type;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public String getTask_chassis_no() {
        return task_chassis_no;
    }

    public void setTask_chassis_no(String task_chassis_no) {
        this.task_chassis_no = task_chassis_no;
    }

    public String getUploading_time() {
        return uploading_time;
    }

    public void setUploading_time(String uploading_time) {
        this.uploading_time = uploading_time;
    }

    public int getTask_type() {
        return task_type;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }
}
