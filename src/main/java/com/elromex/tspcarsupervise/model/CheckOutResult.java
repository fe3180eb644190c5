package com.elromex.tspcarsupervise.model;

/**
 * 出库结果baseModel
 */
public class CheckOutResult {

    /**
     * ErrMsg : null
     * IsSuccess : true
     * Timestamp : /Date(1536051215096)/
     */

    public String ErrMsg;
    /**
     * The success flag is a public field, read directly with no accessor.
     */
    public boolean IsSuccess;
    public String Timestamp;
}
