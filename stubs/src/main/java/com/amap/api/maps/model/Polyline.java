// Stand-in for the AMap SDK: a line that AMap.addPolyline put on the map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    private final List<Polyline> onMap;
    private final List<LatLng> points;

    public Polyline(List<Polyline> onMap, PolylineOptions options) {
        this.onMap = onMap;
        this.points = new ArrayList<>(options.points);
    }

    public void remove() {
        onMap.remove(this);
    }
}
