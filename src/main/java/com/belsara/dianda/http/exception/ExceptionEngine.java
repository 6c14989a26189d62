/*
 * Turns any Throwable from a request pipeline into an ApiException carrying a string code and a
 * user-facing message. The instanceof checks run in a fixed order, and the first match wins. HTTP
 * errors keep their status code, server business errors keep their own code and message, parse
 * errors map to _ANALYTIC_SERVER_DATA_ERROR, connect and timeout failures get their own codes, and
 * anything else becomes _CONNECT_EXCEPTION.
 */
package com.belsara.dianda.http.exception;

import android.util.MalformedJsonException;

import com.alibaba.fastjson.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import retrofit2.HttpException;

public class ExceptionEngine {
    //成功
    public static final String _SUCCESS = "200";

    //跳转到登录页面
    public static final String _TO_LOGIN = "-999";

    //连接失败
    public static final String _CONNECT_FAIL = "10011";

    //网络超时
    public static final String _CONNECT_TIMEOUT = "10012";

    //无法定位的错误
    public static final String _CONNECT_EXCEPTION = "10013";

    //Json解析异常
    public static final String _ANALYTIC_SERVER_DATA_ERROR = "10014";

    /**
     * Never returns null; every branch assigns ex, and the final else catches any type not matched
     * above.
     */
    public static ApiException handleException(Throwable e) {
        ApiException ex;
        if (e instanceof HttpException) {//HTTP错误
            HttpException httpExc = (HttpException) e;
            // The HTTP status is turned into a string code, so a 502 becomes "502", the same
            // format as the constant codes.
            ex = new ApiException(e, httpExc.code() + "");
            try {
                //得到异常的字符串
                String err = "";
                // The raw error body is read as a string for diagnostics, and an empty string is
                // stored when the server sent none; reading consumes the body, so it can only be
                // read once.
                ex.setErrorMsg((httpExc.response().errorBody() != null ? httpExc.response().errorBody().string() : err));
            } catch (IOException ioExc) {
                // A failed read only logs; the exception keeps its code, and the user message
                // below is still set.
                ioExc.printStackTrace();
            }
            //直接写出status的error msg
            ex.setMsg("系统繁忙，请稍后再试（" + httpExc.code() + "）");
        } else if (e instanceof ServerException) {//服务器返回的错误
            ServerException serverExc = (ServerException) e;
            ex = new ApiException(serverExc, serverExc.getCode());
            ex.setMsg(serverExc.getMsg());
        } else if (e instanceof JSONException//json
                || e instanceof org.json.JSONException
                || e instanceof ParseException
                || e instanceof MalformedJsonException) {
            // Both fastjson and org.json JSONException are matched, along with ParseException and
            // MalformedJsonException, so a body that cannot be parsed, whichever parser failed,
            // gets the same code.
            ex = new ApiException(e, _ANALYTIC_SERVER_DATA_ERROR);
            ex.setMsg("系统繁忙，请稍后再试(JSONException)");
        } else if (e instanceof ConnectException) {
            ex = new ApiException(e, _CONNECT_FAIL);//连接失败
            ex.setMsg("连接失败");
        } else if (e instanceof SocketTimeoutException) {//网络超时
            ex = new ApiException(e, _CONNECT_TIMEOUT);
            ex.setMsg("网络超时");
        } else {//未知错误
            // The fallback includes unmatched IOExceptions as well as runtime errors, and all of
            // them share one generic message.
            ex = new ApiException(e, _CONNECT_EXCEPTION);
            ex.setMsg("系统繁忙，请稍后再试(unknow)");
        }
        return ex;

    }
}
