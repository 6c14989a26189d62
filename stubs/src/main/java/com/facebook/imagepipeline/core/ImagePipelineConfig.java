// Stand-in for Fresco: ImagePipelineConfig, the cache settings that Fresco.initialize gives Glide.
package com.facebook.imagepipeline.core;

import android.content.Context;

public class ImagePipelineConfig {

    private final long mMemoryCacheSize;
    private final String mDiskCacheName;
    private final long mDiskCacheSize;

    private ImagePipelineConfig(Builder builder) {
        mMemoryCacheSize = builder.mMemoryCacheSize;
        mDiskCacheName = builder.mDiskCacheName;
        mDiskCacheSize = builder.mDiskCacheSize;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public long getMemoryCacheSize() {
        return mMemoryCacheSize;
    }

    /**
     * Name of the disk cache folder inside the app's cache directory.
     */
    public String getDiskCacheName() {
        return mDiskCacheName;
    }

    public long getDiskCacheSize() {
        return mDiskCacheSize;
    }

    public static class Builder {

        private long mMemoryCacheSize;
        private String mDiskCacheName;
        private long mDiskCacheSize;

        private Builder() {
        }

        public Builder setMemoryCacheSize(long memoryCacheSize) {
            mMemoryCacheSize = memoryCacheSize;
            return this;
        }

        public Builder setDiskCacheName(String diskCacheName) {
            mDiskCacheName = diskCacheName;
            return this;
        }

        public Builder setDiskCacheSize(long diskCacheSize) {
            mDiskCacheSize = diskCacheSize;
            return this;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(this);
        }
    }
}
