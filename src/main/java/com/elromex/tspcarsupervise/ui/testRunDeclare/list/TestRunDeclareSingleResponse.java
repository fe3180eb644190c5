/*
 * Gson shape for the same reply when Data.Record is one object. The presenter uses it only for a
 * non-empty Record object and wraps the result in a one-item list.
 */
package com.elromex.tspcarsupervise.ui.testRunDeclare.list;

import com.google.gson.annotations.SerializedName;

/**
 * 试车申报列表Response(单实体)
 */
public class TestRunDeclareSingleResponse {
    @SerializedName("Status")
    public String status;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public SingleData data;

    public static class SingleData {
        @SerializedName("PageCounts")
        public String pageCounts;
        @SerializedName("RecordCounts")
        public String recordCounts;
        @SerializedName("LastPage")
        public String lastPage;
        @SerializedName("Record")
        public TestRunDeclareListBean record;
    }
}
