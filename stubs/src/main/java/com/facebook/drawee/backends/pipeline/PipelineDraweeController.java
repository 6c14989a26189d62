// Stand-in for Fresco: PipelineDraweeController, one image request that Glide loads into a view.
package com.facebook.drawee.backends.pipeline;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;

public class PipelineDraweeController implements DraweeController {

    private final ImageRequest mImageRequest;
    private final boolean mAutoPlayAnimations;

    PipelineDraweeController(ImageRequest imageRequest, boolean autoPlayAnimations) {
        mImageRequest = imageRequest;
        mAutoPlayAnimations = autoPlayAnimations;
    }

    /**
     * Without auto-play an animated image shows its first frame only. Resize options become
     * Glide's target size.
     */
    @Override
    public void loadInto(ImageView view) {
        RequestManager glide = Glide.with(view.getContext());
        RequestBuilder<?> request = mAutoPlayAnimations
                ? glide.load(mImageRequest.getSourceUri())
                : glide.asBitmap().load(mImageRequest.getSourceUri());
        ResizeOptions resizeOptions = mImageRequest.getResizeOptions();
        if (resizeOptions != null) {
            request = request.apply(RequestOptions.overrideOf(resizeOptions.width, resizeOptions.height));
        }
        request.into(view);
    }
}
