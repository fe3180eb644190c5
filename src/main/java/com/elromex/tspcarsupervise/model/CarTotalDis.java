/*
 * Wraps one per-area totals reply: a success flag, error text, a timestamp string and a list of
 * Province rows. Each row holds an area name with two counts kept as text. Unlike the other list
 * replies here, it has no TotalCount field. The sample gives ten rows, and the numbers arrive
 * quoted, so relating NoOnline "22" to Total "3456" needs both parsed first: 22/3456 is about
 * 0.64%.
 */
package com.elromex.tspcarsupervise.model;

import java.util.List;

public class CarTotalDis {
    /**
     * ErrMsg : null
     * IsSuccess : true
     * List : [{"$type":"System.Collections.Generic.List`1[[EvDmsCore.ServiceEntity.Response.Province, EvDmsCore]], mscorlib","Area":"湖北","NoOnline":"22","Total":"3456"},{"$type":"System.Collections.Generic.List`1[[EvDmsCore.ServiceEntity.Response.Province, EvDmsCore]], mscorlib","Area":"辽宁","NoOnline":"60","Total":"5565"},{"$type":"System.Collections.Generic.List`1[[EvDmsCore.ServiceEntity.Response.Province, EvDmsCore]], mscorlib","Area":"四川","NoOnline":"5","Total":"221"},{"$type":"System.Collections.Generic.List`1[[EvDmsCore.ServiceEntity.Response.Province, EvDmsCore]], mscorlib","Area":"陕西","NoOnline":"20","Total":"333"},{"$type":"System.Collections.Generic.List`1[[EvDmsCore.ServiceEntity.Response.Province, EvDmsCore]], mscorlib","Area":"黑龙江","NoOnline":"19","Total":"346"},{"$type":"System.Collections.Generic.List`1[[EvDmsCore.ServiceEntity.Response.Province, EvDmsCore]], mscorlib","Area":"四川绵阳","NoOnline":"5","Total":"221"},{"$type":"System.Collections.Generic.List`1[[EvDmsCore.ServiceEntity.Response.Province, EvDmsCore]], mscorlib","Area":"大连","NoOnline":"44","Total":"98"},{"$type":"System.Collections.Generic.List`1[[EvDmsCore.ServiceEntity.Response.Province, EvDmsCore]], mscorlib","Area":"大连甘井子","NoOnline":"3","Total":"20"},{"$type":"System.Collections.Generic.List`1[[EvDmsCore.ServiceEntity.Response.Province, EvDmsCore]], mscorlib","Area":"济南","NoOnline":"9","Total":"30"},{"$type":"System.Collections.Generic.List`1[[EvDmsCore.ServiceEntity.Response.Province, EvDmsCore]], mscorlib","Area":"武汉","NoOnline":"3","Total":"22"}]
     * Timestamp : /Date(1536127839823)/
     */

    private String ErrMsg;
    /**
     * Read and written through isSuccess and setSuccess.
     */
    private boolean IsSuccess;
    /**
     * Raw text; nothing here parses it.
     */
    private String Timestamp;
    /**
     * Holds Province rows; getList returns this list itself, or null if it was never set.
     */
    private List<Province> List;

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

    public List<Province> getList() {
        return List;
    }

    public void setList(List<Province> List) {
        this.List = List;
    }

    /**
     * Each Province prints through its own toString, so the output shows every row's area and both
     * counts. A null list is fine here, since string concatenation prints it as null.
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
