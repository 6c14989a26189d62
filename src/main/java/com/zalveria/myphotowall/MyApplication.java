/*
 * Sets up the application: it keeps the application context in a static field and starts Fresco
 * with the configuration from ImagePipelineConfigFactory.
 */
package com.zalveria.myphotowall;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.zalveria.myphotowall.config.ImagePipelineConfigFactory;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate, so it is null until the application is created.
     */
    public static Context mContext;
    public static final int WRITE_EXTERNAL_STORAGE = 100;
    public static final int CAMERA_PERMISSION = 101;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();

        ImagePipelineConfig imagePipelineConfig = ImagePipelineConfigFactory.getOkHttpImagePipelineConfig(mContext);
        Fresco.initialize(this,imagePipelineConfig);
    }

}
