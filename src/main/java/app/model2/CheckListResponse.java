/*
 * Each accessor reads or writes one field; the list is stored as passed, so changes made to its
 * CheckableTask entries, such as their selection or check state, are seen by every holder of that
 * list.
 */
package app.model2;

import java.util.List;

/**
 * Same envelope shape as TaskHistoryListResponse, but the list holds CheckableTask, which adds selection
 * and check state.
 */
public class CheckListResponse {

    private boolean isSuccess;
    private String  errMsg;
    private String timeStamp;
    /**
     * Defaults to null, not an empty list.
     */
    private List<CheckableTask> list ;


     public String getErrMsg() {
        return errMsg;
    }

    public List<CheckableTask> getList() {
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

    public void setList(List<CheckableTask> list) {
        this.list = list;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

}
