// Stand-in for the AMap SDK: a marker that AMap.addMarker put on the map. It keeps its position,
// or a fixed screen point after setPositionByPixels; the map draws nothing, so an animation only
// plays in time.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public class Marker {

    private final List<Marker> onMap;
    private final Projection projection;
    private final LatLng position;
    private Point pixels;
    private float zIndex;
    private Animation animation;

    public Marker(List<Marker> onMap, MarkerOptions options, Projection projection) {
        this.onMap = onMap;
        this.projection = projection;
        this.position = options.position;
    }

    // A marker fixed to a screen point is at whatever position the camera shows there.
    public LatLng getPosition() {
        return pixels != null ? projection.fromScreenLocation(pixels) : position;
    }

    public void remove() {
        onMap.remove(this);
    }

    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public boolean startAnimation() {
        return animation != null;
    }
}
