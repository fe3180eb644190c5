/*
 * Same capitalised envelope as CarDetailsResponse without a count, holding a list of
 * ProvinceSummary entries; all accessors pass references straight through.
 */
package app.model2;

import java.util.List;

public class CarTotalDisResponse {

    private String ErrMsg;
    private boolean IsSuccess;
    private String Timestamp;
    private List<ProvinceSummary> List;

    public String getErrMsg() {
        return ErrMsg;
    }

    public List<ProvinceSummary> getList() {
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

    /**
     * The parameter shadows the List field, so this.List is needed to store it.
     */
    public void setList(List<ProvinceSummary> List) {
        this.List = List;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public void setTimestamp(String Timestamp) {
        this.Timestamp = Timestamp;
    }

    /**
     * Prints all four fields; a null list shows as the text null.
     */
    @Override
    public String toString() {
        return "CarTotalDis{" +
                "ErrMsg='" + ErrMsg + '\'' +
                ", IsSuccess=" + IsSuccess +
                ", Timestamp='" + Timestamp + '\'' +
                ", List=" + List +
                '}';
    }
}
