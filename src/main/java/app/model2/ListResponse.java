/*
 * Capitalised envelope with error message, success flag, timestamp and a list of AreaDealerGroup
 * entries; accessors neither validate nor copy.
 */
package app.model2;

import java.util.List;

public class ListResponse {

    private String ErrMsg;
    private boolean IsSuccess;
    private List<AreaDealerGroup> List;
    private String Timestamp;

    public String getErrMsg() {
        return ErrMsg;
    }

    public List<AreaDealerGroup> getList() {
        return List;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setErrMsg(String ErrMsg) {
        this.ErrMsg = ErrMsg;
    }

    public void setList(List<AreaDealerGroup> List) {
        this.List = List;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    /**
     * The parameter is lowercase timestamp, so the bare name Timestamp here refers to the field
     * without needing this.
     */
    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

}
