package app.model2;

import java.util.List;

/**
 * Response envelope with capitalised fields: a success flag, an error message, a timestamp, a
 * total count and a list of AreaGroup entries.
 */
public class AreaListResponse {

    private boolean IsSuccess;
    private String ErrMsg;
    private String Timestamp;
    /**
     * TotalCount is set on its own and is not derived from the list's size, so the two can differ.
     */
    private int TotalCount;
    /**
     * A field named List hides the imported java.util.List inside this class, so the accessors use
     * the full name.
     */
    private List<AreaGroup> List;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public java.util.List<AreaGroup> getList() {
        return List;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public void setList(java.util.List<AreaGroup> list) {
        List = list;
    }
}
