/*
 * Same shape as BaseModel, except that the payload is a String.
 */
package com.elromex.tspcarsupervise.model;

public class BaseResult {
    public String errMsg;
    public int rc;
    public String datas;
}
