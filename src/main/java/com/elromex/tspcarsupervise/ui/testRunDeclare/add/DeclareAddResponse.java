/*
 * Gson model for the vehicle-move reply: an outer Msg/Status pair and a nested Data with its own
 * Status and Message, both of which the presenter checks.
 */
package com.elromex.tspcarsupervise.ui.testRunDeclare.add;

import com.google.gson.annotations.SerializedName;

public class DeclareAddResponse {

    @SerializedName("Msg")
    public String msg;
    @SerializedName("Status")
    public String status;
    @SerializedName("Data")
    public DeclareAddData data;

    public static class DeclareAddData {

        @SerializedName("Status")
        public String status;
        @SerializedName("Message")
        public String message;

    }
}
