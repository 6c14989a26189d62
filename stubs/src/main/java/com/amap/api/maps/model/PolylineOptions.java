// Stand-in for the AMap SDK: what a polyline is made from.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Width and colour are kept but never drawn, unlike the SDK.
 */
public final class PolylineOptions {

    final List<LatLng> points = new ArrayList<>();
    float width;
    int color;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }
}
