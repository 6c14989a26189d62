/*
 * Sends API calls for a view and hands each outcome back through IBaseView.showResult. On success
 * it passes code "200" with the response text; on failure it passes the error code and message,
 * tagged by either the url or a caller flag. The request overloads set isShowDialog and httpType
 * and then call execute. Execute builds a fresh HttpRxObserver, stores it in httpRxObserver and
 * subscribes it to a Retrofit call handed to the activity as a LifecycleProvider with
 * ActivityEvent.PAUSE. Because that single field is overwritten on every call, isRequestComplete
 * and stopConnectNetwork see only the most recent request. File uploads take a separate path that
 * neither uses nor updates that field.
 */
package com.belsara.dianda.mvp.presenter;

import android.os.Build;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.http.Api.ApiUtils;
import com.belsara.dianda.http.call.FileUploadObserver;
import com.belsara.dianda.http.call.UploadFileRequestBody;
import com.belsara.dianda.http.exception.ApiException;
import com.belsara.dianda.http.observer.HttpRxObservable;
import com.belsara.dianda.http.observer.HttpRxObserver;
import com.belsara.dianda.mvp.model.BaseModel;
import com.belsara.dianda.mvp.model.CommonModel;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.LogUtils;
import com.belsara.dianda.utils.MD5Util;
import com.belsara.dianda.utils.MapUtils;
import com.belsara.dianda.utils.ToastUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class HttpsPresenter extends BasePresenter<IBaseView,RxAppCompatActivity> {

    private HttpRxObserver httpRxObserver;
    private RxAppCompatActivity mActivity;
    private boolean isShowDialog = true;
    /**
     * Chooses the branch in execute. Exactly "POST" takes the form-body path, and any other value,
     * including lowercase "post", takes the GET path; a null value throws at that equals check.
     */
    private String httpType = "POST";

    public HttpsPresenter(IBaseView view, RxAppCompatActivity activity) {
        super(view, activity);
        this.mActivity = activity;
    }

    /**
     * @param bean 请求参数
     * @param url  请求路径
     */
    public void request(BaseModel bean, String url,boolean show,String httpType) {
        // Both settings are stored on the presenter before execute reads them, so each call
        // replaces whatever the previous request set.
        isShowDialog = show;
        this.httpType = httpType;
        execute(bean,url);
    }

    /**
     * The overloads without httpType force "POST", and those without show force the dialog flag to
     * true.
     */
    public void request(BaseModel bean, String url,boolean show) {
        isShowDialog = show;
        this.httpType = "POST";
        execute(bean,url);
    }

    public void request(BaseModel bean, String url) {
        isShowDialog = true;
        this.httpType = "POST";
        execute(bean,url);
    }

    public void request(BaseModel bean, String url, String httpType) {
        isShowDialog = true;
        this.httpType = httpType;
        execute(bean,url);
    }

    public void request(BaseModel bean, String url, String httpType, boolean show) {
        isShowDialog = show;
        this.httpType = httpType;
        execute(bean,url);
    }

    public void request(BaseModel bean, String url, String httpType, boolean show, String flag) {
        isShowDialog = show;
        this.httpType = httpType;
        // This is the only overload that routes to execute with a flag. That path always issues a
        // GET, so the httpType stored above is not consulted.
        execute(bean,url,flag);
    }

    public void cancle(){
    }

    /**
     * Picks one of three transports. With no stored token it sends a POST with a signed query
     * string; once a token is stored it sends a POST with the token in the query string; any other
     * httpType sends a GET with the bean's fields as query parameters, or none when the bean is
     * null.
     */
    public void execute(BaseModel network_bean, String url) {
        // The url is passed as the tag, so the view can tell in showResult which endpoint
        // answered.
        httpRxObserver = new HttpRxObserver(url) {
            @Override
            protected void onStart(Disposable d) {
            }

            @Override
            protected void onError(ApiException e,String mTag) {
                // Code "404" suppresses the log and the toast but still reaches the view below, so
                // views must handle that case themselves.
                if(!e.getCode().equals("404")){
                    Logger.e("onError code:"+e.getCode()+" msg:"+e.getMsg()+e.getErrorMsg());
                    ToastUtil.showShort(e.getMsg());
                }
                // The view can be gone by the time the response arrives, so the callback is
                // skipped when getView returns null.
                if(HttpsPresenter.this.getView() != null){
                    HttpsPresenter.this.getView().showResult(e.getCode(),e.getMsg(),mTag);
                }
            }

            @Override
            protected void onSuccess(Object response,String mTag) {
                LogUtils.w("onSuccess response:"+response.toString());
                if(HttpsPresenter.this.getView() != null){
                    // Success is reported with the literal code "200" and the response's toString,
                    // not as a parsed object.
                    HttpsPresenter.this.getView().showResult("200",response.toString(),mTag);
                }
            }
        };

        if (httpType.equals("POST")) {
            // An empty stored token means no login, so the request is authenticated by an MD5
            // signature instead of a token.
            if(Common.empty(AppConfigManager.getInitedAppConfig().getToken())){
                //未登录,postrequest
                List<CommonModel> Common_List = new ArrayList<>();
                // action goes first so that remove(0) below can drop it after signing. It is
                // covered by the signature but is not sent as a parameter, because the url already
                // appears before the "?".
                Common_List.add(new CommonModel("action",url));
                Common_List.add(new CommonModel("appid", "YOUR_APP_ID"));
                Common_List.add(new CommonModel("shopModel", Build.MODEL));
                Common_List.add(new CommonModel("os", "ANDROID"));
                Common_List.add(new CommonModel("sn", Build.SERIAL));
                String signData1 = Common.getRequestData(Common_List).toString();
                // The signature is the lowercased MD5 of the joined entries with an appkey
                // parameter appended. The key itself never appears in the query string or the
                // body.
                String signData = MD5Util.encode(signData1 + "&appkey=YOUR_APP_KEY").toLowerCase();//签名
                Common_List.remove(0);
                // sign goes last, so the query holds appid, shopModel, os, sn and sign.
                Common_List.add(new CommonModel("sign", signData));

                Log.e("没有登陆后post上传参数=", Common.getRequestData(network_bean).toString());
                // The bean's fields go in a form-urlencoded body, while the authentication data
                // travels in the query string.
                RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), Common.getRequestData(network_bean).toString());
                HttpRxObservable.getObservable(ApiUtils.getUserApi().postRequest(url + "?" + Common.getRequestData(Common_List).toString(), body), (LifecycleProvider) getActivity(), ActivityEvent.PAUSE, url).subscribe(httpRxObserver);

            }else {
                //已登录，postRequest
                Log.e("登陆后post上传参数=", Common.getRequestData(network_bean).toString());
                RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), Common.getRequestData(network_bean).toString());
                // Once logged in, the body carries the same form data and the stored token is the
                // only query parameter, with no signature.
                HttpRxObservable.getObservable(ApiUtils.getUserApi().postRequest(url+"?token="+AppConfigManager.getInitedAppConfig().getToken(), body), (LifecycleProvider) getActivity(), ActivityEvent.PAUSE, url).subscribe(httpRxObserver);

            }
        }
        else {
            // A null bean means a bare GET on the url, and MapUtils is not called in that case.
            if (network_bean == null) {
                HttpRxObservable.getObservable(ApiUtils.getUserApi().getRequest(url), (LifecycleProvider) getActivity(), ActivityEvent.PAUSE, url).subscribe(httpRxObserver);
            } else {
                //MapUtils的意义：
                //retrofit使用@QueryMap传递的参数不能为null，不然会报错，所以这里转成map传递
                HttpRxObservable.getObservable(ApiUtils.getUserApi().getRequest(url, MapUtils.beanToMap(network_bean)), (LifecycleProvider) getActivity(), ActivityEvent.PAUSE, url).subscribe(httpRxObserver);
            }
        }
    }

    public void execute(BaseModel network_bean, String url, String flag) {
        // Here the caller's flag, not the url, becomes the tag passed back in showResult.
        httpRxObserver = new HttpRxObserver(flag) {
            @Override
            protected void onStart(Disposable d) {
            }

            @Override
            protected void onError(ApiException e,String flag) {
                // Unlike the url path, every error, including "404", is logged and toasted here,
                // and the toast comes after the view callback.
                LogUtils.w("onError code:"+e.getCode()+" msg:"+e.getMsg());
                if(HttpsPresenter.this.getView() != null){
                    HttpsPresenter.this.getView().showResult(e.getCode(),e.getMsg(),flag);
                }
                ToastUtil.showShort(e.getMsg());
            }

            @Override
            protected void onSuccess(Object response,String flag) {
                LogUtils.w("onSuccess response:"+response.toString());
                if(HttpsPresenter.this.getView() != null){
                    HttpsPresenter.this.getView().showResult("200",response.toString(),flag);
                }
            }
        };
        //MapUtils的意义：
        //retrofit使用@QueryMap传递的参数不能为null，不然会报错，所以这里转成map传递
        HttpRxObservable.getObservable(ApiUtils.getUserApi().getRequest(url, MapUtils.beanToMap(network_bean)), (LifecycleProvider) getActivity(), ActivityEvent.PAUSE, flag).subscribe(httpRxObserver);
    }



    public void upLoadFile() {
    }

    /**
     * Returns true when no request has been made. Otherwise it returns whether the last observer
     * is disposed.
     */
    public boolean isRequestComplete() {

        if (httpRxObserver != null) {
            return httpRxObserver.isDisposed();
        }
        return true;
    }

    /**
     * Cancels only the observer stored last; uploads and requests whose observers were overwritten
     * in httpRxObserver are not reached here.
     */
    public void stopConnectNetwork() {
        if (httpRxObserver != null && !httpRxObserver.isDisposed()) {
            httpRxObserver.cancel();
        }
    }

    /**
     * Sends every file as a multipart part to the url with the token appended. params stays empty
     * and bean is not read here.
     */
    public void upLoadFile(BaseModel bean, String url, List<File> files, FileUploadObserver<ResponseBody> fileUploadObserver) {
        Map<String, UploadFileRequestBody> params = new HashMap<>();
        List<MultipartBody.Part> partList = filesToMultipartBodyParts(files, fileUploadObserver);
        // Network work runs on the io scheduler and results return on the main thread. This
        // subscription is neither stored nor passed through HttpRxObservable, so
        // stopConnectNetwork cannot cancel it.
        ApiUtils.getUserApi().uploadFile(url+"?token="+ AppConfigManager.getInitedAppConfig().getToken(), params, partList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileUploadObserver);
    }

    //把String转换成RequestBody的方法
    private UploadFileRequestBody convertToRequestBody(String param,FileUploadObserver<ResponseBody> fileUploadObserver) {
        return new UploadFileRequestBody(param, fileUploadObserver);
    }

    //把List<File>中的每个文件封装成UploadFileRequestBody，再转换成要上传的List<MultipartBody.Part>
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files,FileUploadObserver<ResponseBody> fileUploadObserver) {
        // The list is presized to the file count; an empty file list yields no parts, and a null
        // list throws here.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            // 创建RequestBody，把file封装进UploadFileRequestBody中
            UploadFileRequestBody requestBody = new UploadFileRequestBody(file, fileUploadObserver);
            // Every part uses the form field name "file", so a multi-file upload sends that field
            // repeatedly, and each body was built with the same observer, so all files report to
            // it.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }

        return parts;
    }
}
