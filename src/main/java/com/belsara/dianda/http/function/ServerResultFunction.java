/*
 * RxJava map step that checks a server envelope. It throws a ServerException for any status other
 * than "200", and ExceptionEngine later turns that into an ApiException. On success it caches
 * non-empty data locally under the request tag and passes the data string downstream.
 */
package com.belsara.dianda.http.function;

import com.belsara.dianda.database.UpdateManager;
import com.belsara.dianda.http.exception.ExceptionEngine;
import com.belsara.dianda.http.exception.ServerException;
import com.belsara.dianda.http.retrofit.HttpResponseBody;
import com.belsara.dianda.utils.Common;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class ServerResultFunction implements Function<HttpResponseBody, Object> {

    /**
     * The tag given to UpdateManager, so the cached data is stored under the request it came from.
     */
    private String mTag;

    public ServerResultFunction(String tag) {
        this.mTag = tag;
    }

    @Override
    public Object apply(@NonNull HttpResponseBody response) throws Exception {
        //先检查状态码是否正确
        if (!response.getStatus().equals(ExceptionEngine._SUCCESS)) {
            //给错误赋值数据
            throw new ServerException(response.getStatus(), response.getMsg(), response.getStatus());
        } else {
            // Empty data yields "" downstream and skips the local cache update entirely.
            if (Common.empty(response.getData())) {
                return "";
            } else {
                String data = response.getData();
                //保存数据到本地
                UpdateManager.newUpdateManager().updateLocalDataBefore(data, mTag);
                return data;
            }
        }
    }
}
