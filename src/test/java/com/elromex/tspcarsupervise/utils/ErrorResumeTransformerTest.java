/*
 * Checks how ErrorResumeTransformer turns a failed stream's throwable into a ResponseThrowable
 * carrying a numeric code and a readable message. HTTP errors all share code 1003, with a message
 * chosen by status. Parse, connection and timeout failures get their own codes. Any other
 * throwable keeps its message under 1000.
 */
package com.elromex.tspcarsupervise.utils;

import static org.junit.Assert.assertEquals;

import com.elromex.tspcarsupervise.http.ResponseThrowable;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.HttpException;
import retrofit2.Response;

public class ErrorResumeTransformerTest {

    private static ResponseThrowable mapped(Throwable error) {
        // Composing onto Observable.error runs the transformer's error path. test() subscribes
        // synchronously, so the mapped error is already recorded, and the cast fails if the error
        // is not a ResponseThrowable.
        @SuppressWarnings("unchecked")
        Observable<Object> mapped = Observable.error(error).compose(ErrorResumeTransformer.INSTANCE);
        return (ResponseThrowable) mapped.test().errors().get(0);
    }

    private static HttpException http(int code) {
        // Response.error needs a status of 400 or above. The empty body is enough because only the
        // status is mapped.
        return new HttpException(Response.error(code, ResponseBody.create("", MediaType.parse("text/plain"))));
    }

    private static void assertMapped(int code, String message, Throwable error) {
        ResponseThrowable mapped = mapped(error);
        assertEquals(code, mapped.code);
        assertEquals(message, mapped.getMessage());
    }

    @Test
    public void httpStatusesKeepCode1003AndNameTheStatus() {
        assertMapped(1003, "资源不存在", http(404));
        assertMapped(1003, "服务器不可用", http(503));
        // A 502 is reported with the no-network message rather than a server message.
        assertMapped(1003, "无网络，请检查网络连接", http(502));
    }

    @Test
    public void networkAndParseFailuresGetTheirOwnCodes() {
        assertMapped(1001, "解析错误", new JsonParseException("bad"));
        assertMapped(1002, "连接失败", new ConnectException("refused"));
        assertMapped(1006, "连接超时", new SocketTimeoutException());
        // An unknown host shares the timeout code 1006 but keeps a message of its own.
        assertMapped(1006, "主机地址未知", new UnknownHostException("x"));
    }

    @Test
    public void anyOtherErrorKeepsItsOwnMessageUnderCode1000() {
        assertMapped(1000, "boom", new IllegalStateException("boom"));
    }
}
