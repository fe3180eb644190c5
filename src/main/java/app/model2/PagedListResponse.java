/*
 * Capitalised envelope of error message, success flag, timestamp, a TotalCount and a list of
 * VehicleStatus rows; every accessor reads or writes one field.
 */
package app.model2;

import java.util.List;

public class PagedListResponse {

    private String ErrMsg;
    private boolean IsSuccess;
    /**
     * Set independently of the list and never compared with its size, so the two can differ, for
     * example 20 rows with a TotalCount of 500.
     */
    private int TotalCount;
    private List<VehicleStatus> List;
    private String Timestamp;

    public String getErrMsg() {
        return ErrMsg;
    }

    public List<VehicleStatus> getList() {
        return List;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setErrMsg(String ErrMsg) {
        this.ErrMsg = ErrMsg;
    }

    public void setList(List<VehicleStatus> List) {
        this.List = List;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }
}
