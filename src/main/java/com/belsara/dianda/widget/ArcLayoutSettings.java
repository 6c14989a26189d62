/*
 * Reads ArcLayout's styled attributes once, at construction, into fields exposed by getters.
 * Elevation is not read from XML and stays 0 until setElevation is called.
 */
package com.belsara.dianda.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.belsara.dianda.R;

/**
 * ArcLayout's attributes: the arc height, the edge it is on (POSITION_*), whether it cuts into the
 * view (crop inside) or bulges out to the edge, and the view's elevation.
 */
public class ArcLayoutSettings {

    public static final int POSITION_BOTTOM = 0;
    public static final int POSITION_TOP = 1;
    public static final int POSITION_LEFT = 2;
    public static final int POSITION_RIGHT = 3;

    public static final int CROP_INSIDE = 0;
    public static final int CROP_OUTSIDE = 1;

    private float arcHeight;
    private int position;
    private boolean cropInside;
    private float elevation;

    public ArcLayoutSettings(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcLayout, 0, 0);
        // Without the attribute the height is 10 dp in pixels, e.g. 30 px at density 3.
        arcHeight = a.getDimension(R.styleable.ArcLayout_arc_height,
                10 * context.getResources().getDisplayMetrics().density);
        position = a.getInt(R.styleable.ArcLayout_arc_position, POSITION_BOTTOM);
        // Only CROP_INSIDE (0) counts as inside; any other value, not just CROP_OUTSIDE, sets
        // cropInside to false.
        cropInside = a.getInt(R.styleable.ArcLayout_arc_cropDirection, CROP_INSIDE) == CROP_INSIDE;
        // The TypedArray must be recycled once reading is done and is not used afterwards.
        a.recycle();
    }

    public float getArcHeight() {
        return arcHeight;
    }

    public int getPosition() {
        return position;
    }

    public boolean isCropInside() {
        return cropInside;
    }

    public float getElevation() {
        return elevation;
    }

    public void setElevation(float elevation) {
        this.elevation = elevation;
    }
}
