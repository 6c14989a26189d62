/*
 * Process-wide state of the app. onCreate publishes the application object and its context in
 * statics, loads the shared AppConfigPB and installs the logger. It also makes Glide fetch every
 * image through an OkHttp client that carries FTHttpUtils.serverInterceptor. Screens reach this
 * instance through getInstance() to read and write session data: user info, the last location fix
 * and its address parts, mch_id, home_type and the push device token. registerMPush fills
 * deviceToken later, when the push service answers.
 */
package com.belsara.dianda;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.database.AppConfigPB;
import com.belsara.dianda.kotlin.http.FTHttpUtils;
import com.belsara.dianda.mvp.model.UserInfoModel2;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    /**
     * Set in onCreate; Constant.STORE_PATH and ToastUtil read it.
     */
    public static Context mContext;
    public static AppConfigPB appConfigPB;

    /**
     * Null until onCreate runs, so getInstance() gives null before the application has been
     * created.
     */
    private static MyApplication instance;

    /**
     * Null until index/user/my has answered.
     */
    public UserInfoModel2.Data.Info userInfo;
    /**
     * The last location fix, stored by GDLocationUtil.
     */
    public AMapLocation sLocation;
    /**
     * The address parts and ids start as empty strings, not null.
     */
    public String region = "";
    public String province = "";
    public String city = "";
    public String district = "";
    public String address = "";
    public String mch_id = "";
    public int home_type;
    public String deviceToken = "";

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and mContext are set before the config is loaded.
        // AppConfigManager.getInitedAppConfig falls back to MyApplication.mContext, so it needs
        // them first.
        instance = this;
        mContext = getApplicationContext();
        // Replaces any earlier config with a fresh one loaded from the preferences. HeadActivity
        // later reads this same object through getInitedAppConfig.
        appConfigPB = AppConfigManager.initAppConfig(mContext);
        Logger.addLogAdapter(new AndroidLogAdapter());
        // pictures go to the same server as the API calls
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(
                new OkHttpClient.Builder().addInterceptor(FTHttpUtils.serverInterceptor).build()));
    }

    /**
     * Registers with the push service. The device token is kept here and in the "DEVICE_TOKEN"
     * preferences, which login reads first.
     */
    public void registerMPush() {
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String token) {
                // deviceToken stays "" until this callback runs. On failure it keeps its old value
                // and the error is only logged.
                deviceToken = token;
                SharedPreferences.Editor editor = getSharedPreferences("DEVICE_TOKEN", MODE_PRIVATE).edit();
                editor.putString("device_token", token);
                // apply() writes to disk in the background, but the field above already holds the
                // new token.
                editor.apply();
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.e("push register failed: " + s + " " + s1);
            }
        });
    }

    public UserInfoModel2.Data.Info getUserInfo() {
        return userInfo;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }
}
