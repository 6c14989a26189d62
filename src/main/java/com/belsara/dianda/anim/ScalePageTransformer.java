/*
 * Shrinks ViewPager pages as they move off centre, from full size at the centre to 0.8 at one page
 * away.
 */
package com.belsara.dianda.anim;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    // Scale between 0.8 and 1
    public static final float MAX_SCALE = 1f;
    public static final float MIN_SCALE = 0.80f;

    private boolean isFill;

    public ScalePageTransformer(boolean isfill) {
        this.isFill = isfill;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            position = -1;
        } else if (position > 1)
            position = 1;

        // With position clamped to [-1, 1], tempScale falls from 1 at the centre to 0 at the
        // edges; for example, 0.5 gives 0.8 + 0.5 × 0.2 = 0.9.
        float tempScale = position < 0 ? 1 + position : 1 - position;

        float slope = (MAX_SCALE - MIN_SCALE) / 1;
        float scaleValue = MIN_SCALE + tempScale * slope;
        // Without isFill only the height scales, so pages keep their full width.
        if (isFill) {
            page.setScaleX(scaleValue);
        }
        page.setScaleY(scaleValue);
    }
}
