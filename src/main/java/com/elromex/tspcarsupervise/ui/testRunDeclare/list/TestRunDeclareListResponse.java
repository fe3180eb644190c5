/*
 * Gson shape for a reply whose Data.Record is an array. The presenter parses the whole inner
 * object into it only when Record is a JSON array.
 */
package com.elromex.tspcarsupervise.ui.testRunDeclare.list;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 试车申报列表Response
 */
public class TestRunDeclareListResponse {
    @SerializedName("Status")
    public String status;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Data")
    public ListData data;

    public static class ListData {
        @SerializedName("PageCounts")
        public String pageCounts;
        @SerializedName("RecordCounts")
        public String recordCounts;
        @SerializedName("LastPage")
        public String lastPage;
        @SerializedName("Record")
        public List<TestRunDeclareListBean> record;
    }
}
