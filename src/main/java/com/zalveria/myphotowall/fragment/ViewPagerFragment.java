/*
 * Shows one local image file as a zoomable page, choosing between two viewers by the image's
 * proportions. Images at least as wide as 9:16 go to a Fresco ZoomableDraweeView with its own
 * double-tap handling, and narrower, taller ones go to a SubsamplingScaleImageView. The file path
 * must be given with setAsset before the view is built; onSaveInstanceState keeps it so a
 * recreated fragment can reload it. Single taps on either viewer are forwarded to the
 * OnPagerCLickListener, which must be set before the user taps.
 */
package com.zalveria.myphotowall.fragment;

import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.zalveria.myphotowall.R;
import com.zalveria.myphotowall.listener.OnPagerCLickListener;
import com.zalveria.myphotowall.util.Common;
import com.zalveria.myphotowall.zoomable.AbstractAnimatedZoomableController;
import com.zalveria.myphotowall.zoomable.ZoomableDraweeView;

public class ViewPagerFragment extends Fragment {

    private static final String BUNDLE_ASSET = "asset";
    /**
     * Pixels a double-tap's finger must move from where it went down before the gesture becomes a
     * drag-to-zoom.
     */
    private static final int DOUBLE_TAP_SCROLL_THRESHOLD = 20;
    private static final int DURATION_MS = 300;
    private ZoomableDraweeView zoomableDraweeView;
    private SubsamplingScaleImageView imageView;
    /**
     * Asset name depending on implementation (file or URI).
     */
    private String asset;
    /**
     * These four fields carry one double-tap gesture's state from its down event through its move
     * and up events.
     */
    private final PointF mDoubleTapViewPoint = new PointF();
    private final PointF mDoubleTapImagePoint = new PointF();
    private float mDoubleTapScale = 1.0f;
    private boolean mDoubleTapScroll = false;
    private OnPagerCLickListener mOnPagerCLickListener;

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public void setOnPagerCLickListener(OnPagerCLickListener onPagerCLickListener) {
        mOnPagerCLickListener = onPagerCLickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_pager_page, container, false);

        if (savedInstanceState != null) {
            // A path set through setAsset takes precedence over the saved one.
            if (asset == null && savedInstanceState.containsKey(BUNDLE_ASSET)) {
                asset = savedInstanceState.getString(BUNDLE_ASSET);
            }
        }

        zoomableDraweeView = (ZoomableDraweeView) rootView.findViewById(R.id.iv_pager);
        imageView = (SubsamplingScaleImageView) rootView.findViewById(R.id.imageView);
        if (asset != null) {
            // The first value Common.getImageWidthHeight returns is divided by the second and
            // compared with 9/16. For 1080 and 1920 the ratio is 0.5625, so the drawee viewer is
            // used; for 1080 and 2400 it is 0.45, so the subsampling viewer is used.
            if ((float) Common.getImageWidthHeight(asset)[0] / Common.getImageWidthHeight(asset)[1] >= 0.5625f) {
                imageView.setVisibility(View.GONE);
                zoomableDraweeView.setVisibility(View.VISIBLE);
                zoomableDraweeView.setAllowTouchInterceptionWhileZoomed(true);
                zoomableDraweeView.setIsLongpressEnabled(false);

                zoomableDraweeView.setTapListener(new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // Throws a NullPointerException if no listener was set before the tap.
                        mOnPagerCLickListener.onPagerClick();
                        return true;
                    }

                    @Override
                    public boolean onDoubleTapEvent(MotionEvent e) {
                        AbstractAnimatedZoomableController zc = (AbstractAnimatedZoomableController) zoomableDraweeView.getZoomableController();
                        PointF vp = new PointF(e.getX(), e.getY());
                        PointF ip = zc.mapViewToImage(vp);

                        switch (e.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                                mDoubleTapScroll = false;
                                mDoubleTapViewPoint.set(vp);
                                mDoubleTapImagePoint.set(ip);
                                mDoubleTapScale = zc.getScaleFactor();
                                break;
                            case MotionEvent.ACTION_UP:
                                if (mDoubleTapScroll) {
                                    float newScale = calcScale(vp);
                                    // The drag ends at the scale matching the finger's final
                                    // position, with the same anchor used during the moves.
                                    zc.zoomToPoint(newScale, mDoubleTapImagePoint, mDoubleTapViewPoint);
                                } else {
                                    float maxScale = zc.getMaxScaleFactor();
                                    float minScale = zc.getMinScaleFactor();
                                    // With min 1 and max 3 the midpoint is 2, so a view at 1.5
                                    // zooms in to 3 and one at 2.5 zooms out to 1, animated over
                                    // 300 ms around the tapped point.
                                    float midZoomScale = (minScale + maxScale) / 2;
                                    if (zc.getScaleFactor() < midZoomScale)
                                        zc.zoomToPoint(maxScale, ip, vp, 7, DURATION_MS, null);
                                    else
                                        zc.zoomToPoint(minScale, ip, vp, 7, DURATION_MS, null);
                                }
                                mDoubleTapScroll = false;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                mDoubleTapScroll |= shouldStartDoubleTapScroll(vp);
                                if (mDoubleTapScroll) {
                                    float newScale = calcScale(vp);
                                    zc.zoomToPoint(newScale, mDoubleTapImagePoint, mDoubleTapViewPoint);
                                }
                                break;
                        }
                        // Returning false leaves the event unconsumed by this listener.
                        return false;
                    }
                });

                DraweeController draweeController = Fresco
                        .newDraweeControllerBuilder()
                        .setUri(Uri.parse("file://" + asset))
                        .build();

                zoomableDraweeView.setController(draweeController);
            } else {
                imageView.setVisibility(View.VISIBLE);
                zoomableDraweeView.setVisibility(View.GONE);
                imageView.setImage(ImageSource.uri("file://" + asset));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnPagerCLickListener.onPagerClick();

                    }
                });
            }
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The asset is saved whenever one is set, with or without a view.
        if (asset != null) {
            outState.putString(BUNDLE_ASSET, asset);
        }
    }

    /**
     * Determine if the pointer movement qualifies as a double tap scroll.
     *
     * @param currentViewPoint the current touch coordinates in the Views frame of reference.
     * @return True if scale gesture was detected, false otherwise.
     */
    private boolean shouldStartDoubleTapScroll(PointF currentViewPoint) {
        // Straight-line distance from the down point; a move of 12 and 16 pixels gives exactly 20,
        // which does not exceed the threshold.
        double delta = Math.hypot(currentViewPoint.x - mDoubleTapViewPoint.x, currentViewPoint.y - mDoubleTapViewPoint.y);
        return delta > DOUBLE_TAP_SCROLL_THRESHOLD;
    }

    /**
     * Given the nature of the double tap scroll, ensure that scaling up happens in the normal, intuitive
     * direction, i.e. negative is zoom out, and positive is zoom in.
     *
     * @param currentViewPoint the current touch coordinates in the Views frame of reference.
     * @return the scale factor for the current touch position.
     */
    private float calcScale(PointF currentViewPoint) {
        float scaleDiff = currentViewPoint.y - mDoubleTapViewPoint.y;
        // Each pixel of vertical travel adds 0.001 to the factor. Starting from scale 2, dragging
        // 200 pixels down gives 2 times 1.2 equals 2.4, and dragging 200 pixels up gives 2 divided
        // by 1.2, about 1.67, so the result stays positive for any distance.
        float scale = (float) Math.abs(scaleDiff) * 0.001f + 1;
        return scaleDiff < 0 ? mDoubleTapScale / scale : mDoubleTapScale * scale;
    }

}
