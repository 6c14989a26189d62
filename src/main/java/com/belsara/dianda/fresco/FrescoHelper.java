package com.belsara.dianda.fresco;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

public class FrescoHelper {

    /**
     * Shows the placeholder, downloads the encoded image to a cache file and then hands that file
     * to the subsampling view, which decodes it tile by tile. On failure the placeholder stays.
     */
    public static void loadBigImage(Context context, final SubsamplingScaleImageView imageView, String url, int placeholderRes) {
        imageView.setImage(ImageSource.resource(placeholderRes));
        Glide.with(context).downloadOnly().load(url).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                imageView.setImage(ImageSource.uri(resource.getAbsolutePath()));
            }
        });
    }

}
