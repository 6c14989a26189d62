// Stand-in for Fresco: ImageRequest, a source uri and an optional target size.
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

public class ImageRequest {

    private final Uri mSourceUri;
    private final ResizeOptions mResizeOptions;

    ImageRequest(Uri sourceUri, ResizeOptions resizeOptions) {
        mSourceUri = sourceUri;
        mResizeOptions = resizeOptions;
    }

    public Uri getSourceUri() {
        return mSourceUri;
    }

    /**
     * Null when the image is loaded at the view's size.
     */
    public ResizeOptions getResizeOptions() {
        return mResizeOptions;
    }
}
