// Stand-in for Fresco: the controller builder that Fresco.newDraweeControllerBuilder() returns.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class PipelineDraweeControllerBuilder {

    private ImageRequest mImageRequest;
    private boolean mAutoPlayAnimations;

    PipelineDraweeControllerBuilder() {
    }

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        mImageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
        return this;
    }

    public PipelineDraweeControllerBuilder setImageRequest(ImageRequest imageRequest) {
        mImageRequest = imageRequest;
        return this;
    }

    /**
     * Glide cancels a view's previous load when a new one starts into it, so the old controller
     * has nothing left to hand on.
     */
    public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
        return this;
    }

    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlayAnimations) {
        mAutoPlayAnimations = autoPlayAnimations;
        return this;
    }

    public PipelineDraweeController build() {
        return new PipelineDraweeController(mImageRequest, mAutoPlayAnimations);
    }
}
