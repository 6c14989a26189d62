/*
 * A bean holding a reply's status, msg and data, read and written through getters and setters.
 */
package com.belsara.dianda.http.retrofit;

/**
 * The server's reply envelope; data holds the payload as JSON text.
 */
public class HttpResponseBody {

    private String status;
    private String msg;
    private String data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * The constant comes first, so a missing status gives false rather than a
     * NullPointerException. Only the exact text "200" counts as success.
     */
    public boolean isSuccess() {
        return "200".equals(status);
    }
}
