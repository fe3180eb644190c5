/*
 * Bare lower-camel envelope of error message, success flag and timeStamp with pass-through
 * accessors and no payload; unset strings read null and the flag reads false.
 */
package app.model2;

public class UploadTaskResponse {
    private String errMsg;
    private boolean isSuccess;
    private String timeStamp;
    public String getErrMsg() {
        return errMsg;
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

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
