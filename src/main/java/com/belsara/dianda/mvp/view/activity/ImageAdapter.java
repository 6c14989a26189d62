/*
 * Feeds a ViewPager a fixed list of PinchImageViews. Each page is the list's own view: it is added
 * to the pager when the page is needed and removed when the page is dropped. Because the same view
 * objects are reused, each view keeps its state.
 */
package com.belsara.dianda.mvp.view.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.belsara.dianda.widget.PinchImageView;

import java.util.List;

/**
 * Pages of ShowImageActivity: one ready-made image view per page.
 */
public class ImageAdapter extends PagerAdapter {

    private Context context;
    private List<PinchImageView> images;

    public ImageAdapter(Context context, List<PinchImageView> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The page count is the list's size at the time the pager asks.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object is the view itself, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PinchImageView image = images.get(position);
        // A view can have only one parent, so destroyItem must remove it before the pager adds it
        // again.
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
