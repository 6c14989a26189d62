/*
 * Contract for an object that can cancel its pending HTTP request.
 */
package com.belsara.dianda.http.retrofit;

public interface HttpRequestListener {
    /**
     * 取消请求
     */
    void cancel();
}
