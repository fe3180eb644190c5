/*
 * Reply shape: error text, an int rc code and an untyped Object payload.
 */
package com.elromex.tspcarsupervise.model;

public class BaseModel {
    public String errMsg;
    public int rc;
    public Object datas;
}
