/*
 * Envelope of success flag, error message and timestamp around a list of
 * CheckAccraditationListInfo rows; accessors are plain field reads and writes.
 */
package app.model2;

import java.util.List;

public class CheckListPage {

    private boolean isSuccess;
    private String  errMsg;
    private String timeStamp;
    /**
     * Null until setList runs; iterating it before then throws NullPointerException.
     */
    private List<CheckAccraditationListInfo> list ;

    public String getErrMsg() {
        return errMsg;
    }

    public List<CheckAccraditationListInfo> getList() {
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

    public void setList(List<CheckAccraditationListInfo> list) {
        this.list = list;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

}
