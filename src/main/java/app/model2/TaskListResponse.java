package app.model2;

import java.util.List;

/**
 * Response envelope that pairs a success flag, an error message and a timestamp with a list of
 * AccreditationInfo entries.
 */
public class TaskListResponse {

    private boolean isSuccess;
    private String errMsg;
    private String timeStamp;

    /**
     * The list stays null until setList runs, and getList returns the stored list itself, so
     * callers share it.
     */
    private List<AccreditationInfo> list;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public List<AccreditationInfo> getList() {
        return list;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setList(List<AccreditationInfo> list) {
        this.list = list;
    }
}
