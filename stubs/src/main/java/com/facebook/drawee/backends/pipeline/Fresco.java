// Stand-in for Fresco: the entry point. initialize hands the pipeline config's cache settings on
// to Glide, which does all image loading here.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class Fresco {

    private static Context sContext;

    private Fresco() {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void initialize(Context context, ImagePipelineConfig config) {
        sContext = context.getApplicationContext();
        Glide.init(sContext, new GlideBuilder()
                .setMemoryCache(new LruResourceCache(config.getMemoryCacheSize()))
                .setDiskCache(new InternalCacheDiskCacheFactory(sContext, config.getDiskCacheName(), config.getDiskCacheSize())));
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }

    public static ImagePipeline getImagePipeline() {
        return new ImagePipeline(sContext);
    }
}
