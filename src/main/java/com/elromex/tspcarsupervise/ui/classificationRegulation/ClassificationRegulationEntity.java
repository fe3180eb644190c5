/*
 * Gson model of the vehicle risk response: a success flag, an error message, a timestamp and the
 * list of records. All three classes implement Serializable so a single ListDTO can travel in a
 * Bundle to the details screen. That includes the nested ParamsDTO, since serializing a record
 * also serializes its params object when one is present.
 */
package com.elromex.tspcarsupervise.ui.classificationRegulation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClassificationRegulationEntity implements Serializable {

    @SerializedName("errMsg")
    public String errMsg;
    /**
     * The presenter tests this Boolean directly in an if, so it is unboxed there and must be
     * present in every response.
     */
    @SerializedName("isSuccess")
    public Boolean isSuccess;
    @SerializedName("timeStamp")
    public String timeStamp;
    /**
     * The presenter treats a null or empty list the same as no records and shows an empty list.
     */
    @SerializedName("list")
    public List<ListDTO> list;

    public static class ListDTO implements Serializable {
        @SerializedName("divCode")
        public String divCode;
        @SerializedName("divName")
        public String divName;
        @SerializedName("chassisNo")
        public String chassisNo;
        @SerializedName("chassisNoNew")
        public String chassisNoNew;
        @SerializedName("gpsTime")
        public String gpsTime;
        @SerializedName("gpsLocation")
        public String gpsLocation;
        @SerializedName("gpsBarCode")
        public String gpsBarCode;
        @SerializedName("locName")
        public String locName;
        @SerializedName("params")
        public ParamsDTO params;
        @SerializedName("servedName")
        public String servedName;
        @SerializedName("refitName")
        public String refitName;
        @SerializedName("orderNo")
        public String orderNo;
        /**
         * Kept as the raw string from the server and shown as is after its label.
         */
        @SerializedName("startDt")
        public String startDt;
        @SerializedName("riskType")
        public String riskType;
        @SerializedName("riskReason")
        public String riskReason;
        @SerializedName("dataAdvice")
        public String dataAdvice;
        @SerializedName("riskCode")
        public String riskCode;
        @SerializedName("bxStatus")
        public String bxStatus;
        @SerializedName("vComment")
        public String vComment;
        @SerializedName("vehicleAttr")
        public String vehicleAttr;
        @SerializedName("orderBy")
        public String orderBy;
        /**
         * Boxed Integer, so a missing value stays null instead of becoming 0.
         */
        @SerializedName("days")
        public Integer days;
        @SerializedName("servedCode")
        public String servedCode;
        @SerializedName("mateCode")
        public String mateCode;

        /**
         * Declares no fields, so Gson fills nothing from the "params" object and its contents are
         * dropped.
         */
        public static class ParamsDTO implements Serializable {
        }
    }
}
