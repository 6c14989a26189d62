package com.belsara.dianda;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.belsara.dianda.kotlin.http.FTHttpUtils;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Glide's setup, named in the manifest and read when Glide starts: picture loads go through OkHttp
 * with the API calls' server setting.
 */
public class PictureGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(
                new OkHttpClient.Builder().addInterceptor(FTHttpUtils.serverInterceptor).build()));
    }
}
