/*
 * Each getter returns its field as stored and each setter overwrites it; the list is kept by
 * reference and is null until setList is called.
 */
package app.model2;

import java.util.List;

/**
 * Lower-camel envelope like UploadTaskResponse, plus a list of TaskItem. Here the field is spelled
 * timeStamp.
 */
public class TaskHistoryListResponse {

    private String errMsg;
    /**
     * Read through isSuccess and written through setSuccess, so accessor-based naming calls the
     * property success.
     */
    private boolean isSuccess;
    private String timeStamp;
    private List<TaskItem> list;

    public String getErrMsg() {
        return errMsg;
    }

    public List<TaskItem> getList() {
        return list;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setList(List<TaskItem> list) {
        this.list = list;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
