/*
 * Generic envelope of an int code, a message and a payload of type T; Serializable with a fixed
 * serialVersionUID.
 */
package com.elromex.tspcarsupervise.model;

import java.io.Serializable;

/**
 * 公共数据结构
 */
public class LzyResponse<T> implements Serializable {

    private static final long serialVersionUID = 5213230387175987834L;
    public int code;
    public String msg;
    public T data;

    /**
     * Puts each field on its own tab-indented line.
     */
    @Override
    public String toString() {
        return "LzyResponse{" +
                "\n\tcode=" + code +
                "\n\tmsg='" + msg + '\'' +
                "\n\tdata=" + data +
                "\n}";
    }
}
