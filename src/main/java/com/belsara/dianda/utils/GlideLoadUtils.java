package com.belsara.dianda.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads that are skipped when the context can no longer take them (null, or an activity
 * that is finishing or destroyed), so a late network answer does not crash a closed screen.
 */
public class GlideLoadUtils {

    private static GlideLoadUtils instance;

    public static GlideLoadUtils getInstance() {
        if (instance == null) {
            instance = new GlideLoadUtils();
        }
        return instance;
    }

    public static boolean isValidContextForGlide(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    public void glideLoad(Context context, String url, ImageView imageView) {
        if (!isValidContextForGlide(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * circle: crop to a circle (avatars, merchant logos on the map).
     */
    public void glideLoad(Context context, String url, ImageView imageView, boolean circle) {
        if (!isValidContextForGlide(context)) {
            return;
        }
        if (circle) {
            Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
        } else {
            Glide.with(context).load(url).into(imageView);
        }
    }

    /**
     * errorRes is shown when the image cannot be loaded.
     */
    public void glideLoad(Context context, String url, ImageView imageView, int errorRes) {
        if (!isValidContextForGlide(context)) {
            return;
        }
        Glide.with(context).load(url).apply(new RequestOptions().error(errorRes)).into(imageView);
    }
}
