/*
 * Gson fills these fields by their serialized names; an absent isSuccess stays null because the
 * field is a boxed Boolean.
 */
package com.elromex.tspcarsupervise.ui.carStateSearch;

import com.google.gson.annotations.SerializedName;

public class FlagEntity {
    @SerializedName("isSuccess")
    public Boolean isSuccess;
    @SerializedName("errMsg")
    public Object errMsg;
    @SerializedName("timeStamp")
    public String timeStamp;
    @SerializedName("flag")
    public String flag;
}
