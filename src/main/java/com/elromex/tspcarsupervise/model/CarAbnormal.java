/*
 * Wraps one issue-list reply: a success flag, error text, a timestamp string, an int total and a
 * list of IssueList entries from the entity package. Field names spell the reply keys exactly,
 * capitals included. Every accessor is a plain read or write with no checks or copying. In the
 * sample each list entry carries an IssueContent value, an IssueType and a nested IssueDetails
 * array, so the data nests reply, issue, detail.
 */
package com.elromex.tspcarsupervise.model;

import com.elromex.tspcarsupervise.entity.IssueList;

import java.util.List;

public class CarAbnormal {
   /**
    * ErrMsg : {"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib"}
    * IsSuccess : true
    * List : [{"$type":"System.Collections.Generic.List`1[[TspCsCoreSupport.Domain.IssueList, TspCsCoreSupport]], mscorlib","IssueContent":"20","IssueDetails":[{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","MainId":1,"Status":1},{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","Total":5}],"IssueType":1},{"$type":"System.Collections.Generic.List`1[[TspCsCoreSupport.Domain.IssueList, TspCsCoreSupport]], mscorlib","IssueContent":"53","IssueDetails":[{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","MainId":1,"Status":1},{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","Total":3}],"IssueType":1},{"$type":"System.Collections.Generic.List`1[[TspCsCoreSupport.Domain.IssueList, TspCsCoreSupport]], mscorlib","IssueContent":"32","IssueDetails":[{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","MainId":1,"Status":1},{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","Total":3}],"IssueType":1},{"$type":"System.Collections.Generic.List`1[[TspCsCoreSupport.Domain.IssueList, TspCsCoreSupport]], mscorlib","IssueContent":"40","IssueDetails":[{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","MainId":1,"Status":1},{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","Total":1}],"IssueType":1},{"$type":"System.Collections.Generic.List`1[[TspCsCoreSupport.Domain.IssueList, TspCsCoreSupport]], mscorlib","IssueContent":"14","IssueDetails":[{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","MainId":1,"Status":1},{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","Total":5}],"IssueType":1},{"$type":"System.Collections.Generic.List`1[[TspCsCoreSupport.Domain.IssueList, TspCsCoreSupport]], mscorlib","IssueContent":"15","IssueDetails":[{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","MainId":1,"Status":1},{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","Total":5}],"IssueType":1},{"$type":"System.Collections.Generic.List`1[[TspCsCoreSupport.Domain.IssueList, TspCsCoreSupport]], mscorlib","IssueContent":"39","IssueDetails":[{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","MainId":1,"Status":1},{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","Total":1}],"IssueType":1},{"$type":"System.Collections.Generic.List`1[[TspCsCoreSupport.Domain.IssueList, TspCsCoreSupport]], mscorlib","IssueContent":"21","IssueDetails":[{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","MainId":1,"Status":1},{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","Total":4}],"IssueType":1},{"$type":"System.Collections.Generic.List`1[[TspCsCoreSupport.Domain.IssueList, TspCsCoreSupport]], mscorlib","IssueContent":"9","IssueDetails":[{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","MainId":1,"Status":1},{"$type":"System.Collections.Generic.List`1[[System.String, mscorlib]], mscorlib","Total":3}],"IssueType":1}]
    * Timestamp : 2018-09-05 17:27:31
    * TotalCount : 0
    */

    private String ErrMsg;
    /**
     * The only boolean here; it is accessed as isSuccess and setSuccess and is false until
     * something sets it.
     */
    private boolean IsSuccess;
    /**
     * Held as text only. The samples across these models show more than one timestamp format, so
     * any parsing has to allow for the endpoint that filled it.
     */
    private String Timestamp;
    /**
     * Not a list size: the sample reports 0 while its List holds nine entries, so count with
     * getList().size() instead.
     */
    private int TotalCount;
    /**
     * Null until set, so callers must tell a missing list apart from an empty one.
     */
    private List<IssueList> List;

    public String getErrMsg() {
        return ErrMsg;
    }

    public void setErrMsg(String ErrMsg) {
        this.ErrMsg = ErrMsg;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String Timestamp) {
        this.Timestamp = Timestamp;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    /**
     * Returns the held list itself, so changes made through it change this object.
     */
    public List<IssueList> getList() {
        return List;
    }

    /**
     * Stores the caller's list as is; later changes to that list show through getList.
     */
    public void setList(List<IssueList> List) {
        this.List = List;
    }

}
