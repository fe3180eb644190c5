/*
 * Gson model for a paged list reply. Status and message sit at the top, and Data holds the page
 * counters and a list of records.
 */
package com.elromex.tspcarsupervise.ui.testRunDeclare.list;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestRunDeclareListEntity {

    @SerializedName("Data")
    public DataDTO data;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Status")
    public String status;

    public static class DataDTO {

        /**
         * The counters arrive as strings, so they must be parsed before any arithmetic.
         */
        @SerializedName("RecordCounts")
        public String recordCounts;
        @SerializedName("LastPage")
        public String lastPage;
        @SerializedName("PageCounts")
        public String pageCounts;
        @SerializedName("Record")
        public List<TestRunDeclareListBean> record;

    }
}
