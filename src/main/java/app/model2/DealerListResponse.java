package app.model2;

import java.util.List;

/**
 * Response envelope that pairs a success flag, an error message and a timestamp with a list of
 * CheckDealerInfo items.
 */
public class DealerListResponse {

    private boolean isSuccess;
    private String errMsg;
    private String timeStamp;

    /**
     * The list type is CheckDealerInfo, not DealerInfo. It stays null until setList runs, and
     * getList returns the same list object.
     */
    private List<CheckDealerInfo> list;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public List<CheckDealerInfo> getList() {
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

    public void setList(List<CheckDealerInfo> list) {
        this.list = list;
    }
}
