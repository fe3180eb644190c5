package app.model2;

/**
 * Combines a response envelope (success flag, error message, timestamp) with one photo record: two
 * file URLs, two address strings, a shot time and an integer state. All values are strings except
 * the success flag and the state.
 */
public class PhotoRecord {

    private boolean isSuccess;
    private String errMsg;
    /**
     * This field is timestamp with a lowercase s, unlike timeStamp in several sibling response
     * classes, so its accessors are getTimestamp and setTimestamp. Code copied from those classes
     * must use these names.
     */
    private String timestamp;

    /**
     * The two URL and address pairs are separate fields with no link between them; each is set and
     * read on its own and stays null until set.
     */
    private String file1Url;
    private String file2Url;
    private String address1;
    private String address2;
    private String shotTime;

    /**
     * state defaults to 0 until setState runs, so an unset state looks the same as a state of 0.
     */
    private int state;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getFile1Url() {
        return file1Url;
    }

    public String getFile2Url() {
        return file2Url;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getShotTime() {
        return shotTime;
    }

    public int getState() {
        return state;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setFile1Url(String file1Url) {
        this.file1Url = file1Url;
    }

    public void setFile2Url(String file2Url) {
        this.file2Url = file2Url;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setShotTime(String shotTime) {
        this.shotTime = shotTime;
    }

    public void setState(int state) {
        this.state = state;
    }
}
