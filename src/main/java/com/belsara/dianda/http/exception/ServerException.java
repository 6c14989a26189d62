/*
 * Unchecked, so it can be thrown from inside an Rx function. It keeps the reply's code, message
 * and status, and the message is also the exception's own message.
 */
package com.belsara.dianda.http.exception;

/**
 * A reply whose status is not "200".
 */
public class ServerException extends RuntimeException {

    private final String code;
    private final String msg;
    private final String status;

    public ServerException(String code, String msg, String status) {
        super(msg);
        this.code = code;
        this.msg = msg;
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }
}
