// Stand-in for the UMeng share SDK (com.umeng.socialize): an image attached to a share, here a
// drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int drawableRes;

    public UMImage(Context context, int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public int getDrawableRes() {
        return drawableRes;
    }
}
