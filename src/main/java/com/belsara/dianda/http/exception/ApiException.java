package com.belsara.dianda.http.exception;

/**
 * A failed request as the screens see it: a code (HTTP, server status or one of
 * ExceptionEngine's) and a message for the user.
 */
public class ApiException extends Exception {

    private final String code;
    private String msg;
    private String errorMsg = "";

    public ApiException(Throwable cause, String code) {
        super(cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
