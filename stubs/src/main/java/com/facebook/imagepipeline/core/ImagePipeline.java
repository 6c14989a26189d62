// Stand-in for Fresco: ImagePipeline, here only the cache control over Glide's caches.
package com.facebook.imagepipeline.core;

import android.content.Context;

import com.bumptech.glide.Glide;

public class ImagePipeline {

    private final Context mContext;

    public ImagePipeline(Context context) {
        mContext = context;
    }

    /**
     * Empties the memory cache at once (main thread) and the disk cache on a thread of its own,
     * as Glide requires.
     */
    public void clearCaches() {
        final Glide glide = Glide.get(mContext);
        glide.clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }).start();
    }
}
