/*
 * Same capitalised envelope and TotalCount as PagedListResponse, but the list holds TypedEntry
 * items from app.model; accessors are direct field reads and writes.
 */
package app.model2;

import app.model.TypedEntry;
import java.util.List;

public class PagedTaskResponse {

    private String ErrMsg;
    private boolean IsSuccess;
    private String Timestamp;
    private int TotalCount;
    private List<TypedEntry> List;

    public String getErrMsg() {
        return ErrMsg;
    }

    public List<TypedEntry> getList() {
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

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public void setList(List<TypedEntry> list) {
        // Inside this body List names the field, not java.util.List, because a bare name in an
        // expression resolves to a variable before a type.
        List = list;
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
