/*
 * Retrofit service for the app's HTTP calls. The generic GET and POST methods take a full @Url and
 * return an RxJava Observable of HttpResponseBody. The fixed config endpoints return a plain
 * Call<String> that the caller must enqueue or execute itself. Multipart upload and streaming
 * download return the raw ResponseBody instead. Query parameters travel in a HashMap through
 * @QueryMap, and a JSON or other payload travels through @Body.
 */
package com.belsara.dianda.http.Api;

import com.belsara.dianda.http.call.UploadFileRequestBody;
import com.belsara.dianda.http.retrofit.HttpResponseBody;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface UserApi {
    //Get请求
    @GET
    Observable<HttpResponseBody> getRequest(@Url String url);   //‘@Url’定义的请求不与‘baseUrl’路径冲突

    //Get请求 携带HashMap参数
    @GET
    Observable<HttpResponseBody> getRequest(@Url String url, @QueryMap HashMap<String, Object> map);

    @GET("config/system/int/8")
    Call<String> getMinRechargeMoney();  //获取最小充值金额

    @GET("config/system/int/10")
    Call<String> getMinWithdrawMoney();  //获取最小提现金额

    @GET("config/system/int/12")
    Call<String> getApplyFranchiserMoney();       //成为加盟商所需金额

    @GET("config/rules")
    Call<String> getPayType();       //获取支付方法

    //POST请求
    @POST
    Observable<HttpResponseBody> postRequest(@Url String url, @QueryMap HashMap<String, Object> maps);

    /**
     * This overload sends a prebuilt RequestBody as the entire body, instead of query parameters.
     */
    @POST
    Observable<HttpResponseBody> postRequest(@Url String url, @Body RequestBody requestBody);

    //POST上传文件
    @Multipart
    @POST
    Observable<ResponseBody> uploadFile(@Url String url, @PartMap Map<String, UploadFileRequestBody> maps, @Part List<MultipartBody.Part> parts);

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);

}
