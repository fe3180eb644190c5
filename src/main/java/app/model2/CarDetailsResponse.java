/*
 * Carries an error message, success flag, timestamp, a total count and a list of OnlineStatus
 * rows, with capitalised field names and plain accessors.
 */
package app.model2;

import java.util.List;

public class CarDetailsResponse {

    private String ErrMsg;
    private boolean IsSuccess;
    private String Timestamp;
    private int TotalCount;
    /**
     * The field is named List; the type List and this field can share the name because Java keeps
     * type and variable names apart.
     */
    private List<OnlineStatus> List;

    public String getErrMsg() {
        return ErrMsg;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public List<OnlineStatus> getList() {
        return List;
    }

    public void setErrMsg(String ErrMsg) {
        this.ErrMsg = ErrMsg;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public void setTimestamp(String Timestamp) {
        this.Timestamp = Timestamp;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public void setList(List<OnlineStatus> List) {
        this.List = List;
    }

    /**
     * Builds a debug string from ErrMsg, IsSuccess, Timestamp and the list's own toString;
     * TotalCount does not appear in it.
     */
    @Override
    public String toString() {
        return "CarDetails{" +
                "ErrMsg='" + ErrMsg + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", Timestamp='" + Timestamp + '\'' +
                ", List=" + List +
                '}';
    }
}
