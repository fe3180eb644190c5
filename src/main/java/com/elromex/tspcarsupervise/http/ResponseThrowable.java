/*
 * Exception carrying a numeric code and a display message, with an optional cause.
 */
package com.elromex.tspcarsupervise.http;

/**
 * An error with the code and the message the screens show.
 */
public class ResponseThrowable extends Exception {

    public int code;
    public String message;

    public ResponseThrowable(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public ResponseThrowable(Throwable throwable, int code, String message) {
        super(message, throwable);
        this.code = code;
        this.message = message;
    }

    public ResponseThrowable(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    /**
     * Returns the message field, not the superclass's, so the first constructor, which never sets
     * it, yields null even when the cause has a message.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
