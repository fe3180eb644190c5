/*
 * Wraps one reply: a success flag, error text, a timestamp string and a list of Agency groups,
 * each carrying its own AgencyDetail rows, so the data nests reply, area, dealer.
 */
package com.elromex.tspcarsupervise.model;

public class AgencyOffline {
    /**
     * ErrMsg : null
     * IsSuccess : true
     * List : [{"Area":"area","List":[{"Dealer":"testdealer","NoOnline":"77","Total":"205"}]},{"Area":"area1","List":[{"Dealer":"testdealer1","NoOnline":"147","Total":"233"}]}]
     * Timestamp : /Date(1536129605747)/
     */

    private String ErrMsg;
    /**
     * Read and written through isSuccess and setSuccess.
     */
    private boolean IsSuccess;
    /**
     * Kept as the raw text of the reply; nothing here parses it.
     */
    private String Timestamp;
    private java.util.List<Agency> List;

    public String getErrMsg() {
        return ErrMsg;
    }

    public void setErrMsg(String errMsg) {
        this.ErrMsg = errMsg;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public java.util.List<Agency> getList() {
        return List;
    }

    public void setList(java.util.List<Agency> List) {
        this.List = List;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String Timestamp) {
        this.Timestamp = Timestamp;
    }

}
