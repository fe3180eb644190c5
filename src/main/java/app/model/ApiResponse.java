package app.model;

/**
 * api返回数据模型
 */
public class ApiResponse {
    //true 请求成功，false 请求失败
    // 调用方法 isOk()
    public boolean IsSuccess;

    //错误信息
    public String ErrMsg;

    //接口响应时间
    public String Timestamp;

    /**
     * Returns the public field directly. It is false until something sets it.
     */
    public boolean isOk() {
        return IsSuccess;
    }
}
