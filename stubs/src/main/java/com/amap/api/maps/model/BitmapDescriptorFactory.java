// Stand-in for the AMap SDK: makes marker icons (see BitmapDescriptor).
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Ignores every argument and returns an imageless icon, unlike the SDK.
 */
public final class BitmapDescriptorFactory {

    public static final float HUE_YELLOW = 60.0f;

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor();
    }
}
