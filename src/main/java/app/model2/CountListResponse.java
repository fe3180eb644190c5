/*
 * Envelope of success flag, error message and timestamp wrapping a list of SendRecord entries,
 * each field behind a pass-through getter and setter.
 */
package app.model2;

import java.util.List;

public class CountListResponse {

    private boolean isSuccess;
    private String  errMsg;
    private String timeStamp;
    /**
     * Null until set; the list is stored by reference, not copied.
     */
    private List<SendRecord> list;

    public String getErrMsg() {
        return errMsg;
    }

    public List<SendRecord> getList() {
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

    public void setList(List<SendRecord> list) {
        this.list = list;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
