/*
 * Converts any error from an RxJava stream into a ResponseThrowable with a numeric category code
 * and a user-facing message, logs it, and returns it inside Observable.error so onErrorResumeNext
 * re-emits it as the stream's error. The input is cast to Throwable, so it must be one. Codes:
 * 1003 for HTTP status errors, 1001 for JSON or parse failures, 1002 for refused connections, 1005
 * for SSL failures, 1006 for timeouts and unknown hosts, and 1000 for anything else.
 */
package com.elromex.tspcarsupervise.utils;

import android.net.ParseException;

import com.elromex.tspcarsupervise.http.ResponseThrowable;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

import logging.Logger2;

public class ErrorHandlerFunction<T> implements Function {

    @Override
    public Object apply(Object error) {

        Throwable throwable = (Throwable) error;
        ResponseThrowable ex;
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            ex = new ResponseThrowable(throwable, 1003);
            // Java tries every case label before default whatever their order, so default only
            // covers statuses other than 503, 500, 401, 408, 403 and 404, and all of those get one
            // generic no-network text.
            switch (httpException.code()) {
                default:
                    ex.message = "无网络，请检查网络连接";
                    break;
                case 503:
                    ex.message = "服务器不可用";
                    break;
                case 500:
                    ex.message = "请求异常";
                    break;
                case 401:
                    ex.message = "操作未授权";
                    break;
                case 408:
                    ex.message = "服务器执行超时";
                    break;
                case 403:
                    ex.message = "请求被拒绝";
                    break;
                case 404:
                    ex.message = "资源不存在";
                    break;
            }
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException
                || throwable instanceof MalformedJsonException) {
            ex = new ResponseThrowable(throwable, 1001);
            ex.message = "解析错误";
        } else if (throwable instanceof ConnectException) {
            ex = new ResponseThrowable(throwable, 1002);
            ex.message = "连接失败";
        } else if (throwable instanceof SSLException) {
            ex = new ResponseThrowable(throwable, 1005);
            ex.message = "证书验证失败";
        } else if (throwable instanceof ConnectTimeoutException) {
            ex = new ResponseThrowable(throwable, 1006);
            ex.message = "连接超时";
        } else if (throwable instanceof SocketTimeoutException) {
            ex = new ResponseThrowable(throwable, 1006);
            ex.message = "连接超时";
        } else if (throwable instanceof UnknownHostException) {
            ex = new ResponseThrowable(throwable, 1006);
            ex.message = "主机地址未知";
        } else {
            ex = new ResponseThrowable(throwable, 1000);
            // Unrecognised errors keep their own localized message, which is null when the
            // throwable has none.
            ex.message = throwable.getLocalizedMessage();
        }
        Logger2.instance.log("异常：%s", ex.getMessage());
        return Observable.error(ex);
    }
}
