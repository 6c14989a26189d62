// Stand-in for the AMap SDK: the map view. It draws nothing (a plain FrameLayout); its AMap keeps
// the markers, polylines and camera and reports the map loaded after the view's first layout.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    // Nothing is rendered, so there is nothing to start, pause or save.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    // After this the map calls no more listeners.
    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.laidOut();
    }
}
