/*
 * Holds a success flag, error message, timestamp string and a list of DealerInfo, each reached
 * through a plain getter and setter with no checks or defaults.
 */
package app.model2;

import java.util.List;

public class AccreditItemListResponse {
    private boolean isSuccess;
    private String errMsg;
    private String timeStamp;
    /**
     * Stays null until setList is called; the reference is stored and returned as given.
     */
    private List<DealerInfo> list;

    public String getErrMsg() {
        return errMsg;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public List<DealerInfo> getList() {
        return list;
    }

    public void setList(List<DealerInfo> list) {
        this.list = list;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
