/*
 * Carries a call's outcome: a success flag, an error message and a timestamp string.
 */
package app.model2;

public class AckResponse {
    /**
     * The flag's accessors are isSuccess and setSuccess, not getIsSuccess, and it defaults to
     * false when never set.
     */
    private boolean isSuccess;
    private String errMsg;
    private String timeStamp;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
