package app.model2;

import java.util.List;

/**
 * Response envelope that pairs a success flag, an error message and a timestamp with a list of
 * RequestRecord entries.
 */
public class RequestListResponse {

    private boolean isSuccess;
    private String errMsg;
    private String timeStamp;

    /**
     * The list stays null until setList runs. getList returns the stored list itself, so changes
     * made through it affect this response.
     */
    private List<RequestRecord> list;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public List<RequestRecord> getList() {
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

    public void setList(List<RequestRecord> list) {
        this.list = list;
    }
}
