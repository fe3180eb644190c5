/*
 * Holds an int type and state, a version string, and the success, error message and timestamp
 * trio; every accessor reads or writes one field directly, so unset ints read 0 and unset strings
 * read null.
 */
package app.model2;

public class AppVersionResponse {

    private int type;
    private int state;
    private String appVer;
    private boolean isSuccess;
    private String errMsg;
    private String timeStamp;

    public String getAppVer() {
        return appVer;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getState() {
        return state;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Writes the isSuccess field; under JavaBeans naming the pair isSuccess/setSuccess forms a
     * property called success.
     */
    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setType(int type) {
        this.type = type;
    }
}
