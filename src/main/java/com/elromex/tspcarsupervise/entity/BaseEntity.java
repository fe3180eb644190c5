/*
 * Response envelope whose isOk treats either rc of 0 or isSuccess true as success.
 */
package com.elromex.tspcarsupervise.entity;

public class BaseEntity {

    /**
     * Starts at -1, so a response that never sets rc does not pass isOk through this field.
     */
    public int rc = -1;
    public String errMsg;

    public Object datas;

    public boolean isSuccess;//后台返回的状态

    public boolean isOk(){

        return rc == 0 || isSuccess;
    }

}
