/*
 * Carries an error code, message and payload: isOk is true when rc is 0 or isSuccess is set, and
 * rc starts at -1.
 */
package app.model;

/**
 * api返回数据模型
 */
public class ApiResult {
    //错误码，0为成功,非0为错误
    public int rc = -1;

    //错误信息
    public String errMsg;

    //返回数据
    public Object datas;

    public boolean isSuccess;

    public boolean isOk() {
        return rc == 0 || isSuccess;
    }
}
