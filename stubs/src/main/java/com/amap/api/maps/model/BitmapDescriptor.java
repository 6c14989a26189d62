// Stand-in for the AMap SDK: a marker icon. The map draws nothing, so it carries no image.
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
