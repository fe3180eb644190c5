package com.elromex.tspcarsupervise.http;

/**
 * Reply of the wljg services: {"code":..,"msg":..,"data":..}; codes 1 and 200 mean success.
 */
public class BaseResponse<T> {

    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
