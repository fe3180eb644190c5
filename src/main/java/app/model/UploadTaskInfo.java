/*
 * Holds a task id, chassis number, upload time string and task type, using the same snake_case
 * names as the matching TaskTable fields.
 */
package app.model;

public class UploadTaskInfo {
    private int task_id;
    private String task_chassis_no;
    private String uploading_time;
    private int task_type;

    /**
     * The only constructor, so every field must be supplied here. task_id and task_type are both
     * ints, so swapping those two arguments still compiles.
     */
    public UploadTaskInfo(int task_id, String task_chassis_no, String uploading_time, int task_type) {
        this.task_id = task_id;
        this.task_chassis_no = task_chassis_no;
        this.uploading_time = uploading_time;
        this.task_type = task_type;
    }

    public String getTask_chassis_no() {
        return task_chassis_no;
    }

    public int getTask_id() {
        return task_id;
    }

    public int getTask_type() {
        return task_type;
    }

    public String getUploading_time() {
        return uploading_time;
    }

    public void setTask_chassis_no(String task_chassis_no) {
        this.task_chassis_no = task_chassis_no;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }

    public void setUploading_time(String uploading_time) {
        this.uploading_time = uploading_time;
    }
}
