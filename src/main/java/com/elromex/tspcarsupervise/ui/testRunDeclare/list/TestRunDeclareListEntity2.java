/*
 * Same paged reply shape as TestRunDeclareListEntity, except that Record maps to one
 * TestRunDeclareListBean instead of a list.
 */
package com.elromex.tspcarsupervise.ui.testRunDeclare.list;

import com.google.gson.annotations.SerializedName;

public class TestRunDeclareListEntity2 {

    @SerializedName("Data")
    public DataDTO data;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Status")
    public String status;

    public static class DataDTO {

        @SerializedName("RecordCounts")
        public String recordCounts;
        @SerializedName("LastPage")
        public String lastPage;
        @SerializedName("PageCounts")
        public String pageCounts;
        /**
         * This is a single-object field, so Gson cannot bind a JSON array found under Record to
         * it.
         */
        @SerializedName("Record")
        public TestRunDeclareListBean record;

    }
}
