// Stand-in for the AMap SDK: a camera move made by CameraUpdateFactory, which AMap.moveCamera applies.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;

    private final LatLng target;        // null keeps the target
    private final float zoom;           // NaN keeps the zoom
    private final LatLngBounds bounds;  // when set, the camera shows these bounds inside the padding
    private final int left, right, top, bottom;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int left, int right, int top, int bottom) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    CameraPosition apply(CameraPosition camera, int width, int height) {
        if (bounds == null) {
            return new CameraPosition(target != null ? target : camera.target,
                    clamp(Float.isNaN(zoom) ? camera.zoom : zoom));
        }
        double west = Projection.x(bounds.southwest.longitude);
        double east = Projection.x(bounds.northeast.longitude);
        double north = Projection.y(bounds.northeast.latitude);
        double south = Projection.y(bounds.southwest.latitude);
        // The largest zoom at which the bounds fit into the view less the padding.
        double fit = Math.min(Math.max(width - left - right, 1) / (east - west),
                Math.max(height - top - bottom, 1) / (south - north));
        float z = clamp((float) (Math.log(fit / 256) / Math.log(2)));
        double scale = Projection.scale(z);
        // The bounds' centre goes to the centre of the padded area.
        return new CameraPosition(new LatLng(
                Projection.latitude((north + south) / 2 - (top - bottom) / 2.0 / scale),
                Projection.longitude((west + east) / 2 - (left - right) / 2.0 / scale)), z);
    }

    private static float clamp(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
