/*
 * Response envelope whose isOk reports only the IsSuccess flag and ignores ErrMsg.
 */
package com.elromex.tspcarsupervise.entity;

public class BaseEntity2 {

    public boolean IsSuccess;

    public String Timestamp;
    public String ErrMsg;

    public boolean isOk(){

        return IsSuccess;
    }
}
