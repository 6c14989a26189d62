package com.belsara.dianda.http.Api;

import com.alibaba.fastjson.JSON;
import com.belsara.dianda.MyApplication;
import com.belsara.dianda.config.Constant;
import com.belsara.dianda.kotlin.http.FTHttpUtils;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit client of the presenters, on Constant.BASE_URL.
 */
public class ApiUtils {

    private static UserApi userApi;

    public static synchronized UserApi getUserApi() {
        if (userApi == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(FTHttpUtils.serverInterceptor)
                    .connectTimeout(Constant.CONNECT_TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(Constant.READ_TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(Constant.WRITE_TIME_OUT, TimeUnit.SECONDS)
                    .cache(new Cache(new File(MyApplication.mContext.getCacheDir(), Constant.OKHTTP_CACHE_DIR), Constant.MAX_CACHE_SIZE_INBYTES))
                    .build();
            userApi = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(new FastJsonConverterFactory())
                    .build()
                    .create(UserApi.class);
        }
        return userApi;
    }

    /**
     * Replies parsed with fastjson, which keeps a JSON object or array in a String field as its
     * JSON text (HttpResponseBody.data).
     */
    private static class FastJsonConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    return JSON.parseObject(value.string(), type);
                }
            };
        }
    }
}
