package com.zalveria.myphotowall.config;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class ImagePipelineConfigFactory {

    private static final String IMAGE_PIPELINE_CACHE_DIR = "imagepipeline_cache";
    private static final long MAX_DISK_CACHE_SIZE = 40L * 1024 * 1024;

    /**
     * Pipeline config with an eighth of the heap as memory cache and a 40 MB disk cache in the
     * app's cache directory. A new config on every call, so it never holds an old context.
     */
    public static ImagePipelineConfig getOkHttpImagePipelineConfig(Context context) {
        return ImagePipelineConfig.newBuilder(context)
                .setMemoryCacheSize(Runtime.getRuntime().maxMemory() / 8)
                .setDiskCacheName(IMAGE_PIPELINE_CACHE_DIR)
                .setDiskCacheSize(MAX_DISK_CACHE_SIZE)
                .build();
    }

}
