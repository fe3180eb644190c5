/*
 * Gson model for the reply to an add request, with a top-level Msg and Status, plus a nested Data
 * object that carries its own Message and Status.
 */
package com.elromex.tspcarsupervise.ui.testRunDeclare.add;

import com.google.gson.annotations.SerializedName;

public class TestRunDeclareAddEntity {

    @SerializedName("Data")
    public DataDTO data;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("Status")
    public String status;

    public static class DataDTO {

        @SerializedName("Message")
        public String message;
        @SerializedName("Status")
        public String status;
    }
}
