/*
 * Shows one image page in a pager, as either a zoomable Fresco view or a
 * SubsamplingScaleImageView, and forwards single taps to the pager click listener. setAsset and
 * setOnPagerCLickListener must be called before the view is created, because onCreateView picks
 * the view from the asset string and every tap handler calls the listener. Web URLs whose last "-"
 * segment reads as a size narrower than 9:16 go to the subsampling view; other web URLs and local
 * paths take their own branches. The zoomable view also supports a double-tap toggle zoom and a
 * double-tap-then-drag zoom, whose state lives in the mDoubleTap fields.
 */
package com.belsara.dianda.mvp.view.fragment;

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
import com.belsara.dianda.R;
import com.belsara.dianda.fresco.FrescoHelper;
import com.zalveria.myphotowall.listener.OnPagerCLickListener;
import com.zalveria.myphotowall.zoomable.AbstractAnimatedZoomableController;
import com.zalveria.myphotowall.zoomable.ZoomableDraweeView;

public class ViewPagerFragment extends Fragment {

    /**
     * Bundle key under which the asset string survives recreation.
     */
    private static final String BUNDLE_ASSET = "asset";

    private ZoomableDraweeView zoomableDraweeView;

    private SubsamplingScaleImageView imageView;

    private OnPagerCLickListener mOnPagerCLickListener;

    private String asset;


    /**
     * Anchor for a double-tap drag, written on the ACTION_DOWN of the second tap: the touch point
     * in view coordinates, the same point in image coordinates, and the scale at that moment.
     */
    private final PointF mDoubleTapViewPoint = new PointF();
    private final PointF mDoubleTapImagePoint = new PointF();
    private float mDoubleTapScale = 1f;
    /**
     * Latches true once the second tap has moved past the threshold, and is cleared on ACTION_UP.
     */
    private boolean mDoubleTapScroll = false;
    /**
     * Drag distance in pixels that the second tap must exceed before it counts as a drag-zoom and
     * not a plain double tap.
     */
    private static final int DOUBLE_TAP_SCROLL_THRESHOLD = 20;
    private static final int DURATION_MS = 300;

    public void setAsset(String asset) {
        this.asset = asset;
    }


    public void setOnPagerCLickListener(OnPagerCLickListener mOnPagerCLickListener) {
        this.mOnPagerCLickListener = mOnPagerCLickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_pager_page, container, false);
        if (savedInstanceState != null) {
            // A value passed to setAsset takes priority, so the saved value is used only when the
            // fragment was recreated without one.
            if (this.asset == null && savedInstanceState.containsKey(BUNDLE_ASSET)) {
                this.asset = savedInstanceState.getString(BUNDLE_ASSET);
            }
        }

        zoomableDraweeView = (ZoomableDraweeView) rootView.findViewById(R.id.iv_pager);
        imageView = (SubsamplingScaleImageView) rootView.findViewById(R.id.imageView);
        if (asset != null) {
            if (asset.startsWith("http://") || asset.startsWith("https://")) {
                //网络图片加载
                if (asset.contains("-")) {
                    // Takes the last "-" segment, e.g. "...-640x1280" gives "640x1280". Only a
                    // segment of two plain integers is read as a size.
                    String s = asset.split("-")[asset.split("-").length - 1];
                    if (s != null && s.matches("\\d+x\\d+")) {
                        int width = Integer.parseInt(s.split("x")[0]);
                        int height = Integer.parseInt(s.split("x")[1]);
                        // The threshold is 9/16 = 0.5625. For example, 720x1280 gives 0.5625 and
                        // goes to the zoomable view, while 640x1280 gives 0.5 and goes to the
                        // subsampling view.
                        if ((float) width / (float) height >= (float) 9 / (float) 16) {
                            //zoomable加载
                            showZoomableDraweeView(asset);
                        } else {
                            //bigimageview加载
                            imageView.setVisibility(View.VISIBLE);
                            zoomableDraweeView.setVisibility(View.GONE);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mOnPagerCLickListener.onPagerClick();
                                }
                            });
                            FrescoHelper.loadBigImage(getActivity(), imageView, asset, R.mipmap.ic_launcher);
                        }
                    } else {
                        //zoomable加载
                        showZoomableDraweeView(asset);
                    }
                } else {
                    //zoomable加载
                    showZoomableDraweeView(asset);
                }
            } else {
                //本地图片加载
                imageView.setVisibility(View.VISIBLE);
                zoomableDraweeView.setVisibility(View.GONE);
                // A local asset is an absolute path, so the scheme is added here just as it is for
                // Fresco in showZoomableDraweeView.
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
        View view = getView();
        // The asset is saved only while the fragment has a view.
        if (view != null) {
            outState.putString(BUNDLE_ASSET, asset);
        }
    }

    /**
     * Uses straight-line distance from the anchor. For example, dx=12 and dy=16 gives exactly 20,
     * which is not above the threshold, so no drag starts.
     */
    private boolean shouldStartDoubleTapScroll(PointF currentViewPoint) {
        double dx = currentViewPoint.x - mDoubleTapViewPoint.x;
        double dy = currentViewPoint.y - mDoubleTapViewPoint.y;
        double length = Math.hypot(dx, dy);
        return length > DOUBLE_TAP_SCROLL_THRESHOLD;
    }

    /**
     * Each pixel of vertical drag scales by 0.1%, multiplying downward and dividing upward, so
     * returning to the anchor restores the starting scale. For example, dy=200 gives t=1.2, which
     * is 1.2x the start scale, and dy=-200 gives the start scale divided by 1.2.
     */
    private float calcScale(PointF currentViewPoint) {
        float dy = currentViewPoint.y - mDoubleTapViewPoint.y;
        float t = 1f + 0.001f * Math.abs(dy);
        return (dy < 0) ? mDoubleTapScale / t : mDoubleTapScale * t;
    }


    private void showZoomableDraweeView(final String asset) {
        imageView.setVisibility(View.GONE);
        zoomableDraweeView.setVisibility(View.VISIBLE);
        zoomableDraweeView.setAllowTouchInterceptionWhileZoomed(true);
        zoomableDraweeView.setIsLongpressEnabled(false);
        zoomableDraweeView.setTapListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                mOnPagerCLickListener.onPagerClick();
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                /**
                 * 将双击缩放屏蔽
                 */
                if (asset.contains(",")) {
                    return true;
                }
                AbstractAnimatedZoomableController zc =
                        (AbstractAnimatedZoomableController) zoomableDraweeView.getZoomableController();
                final PointF vp = new PointF(e.getX(), e.getY());
                // Converts the touch point into image coordinates, so that zooming keeps that
                // image spot under the finger.
                final PointF ip = zc.mapViewToImage(vp);
                int action = e.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mDoubleTapViewPoint.set(vp);
                        mDoubleTapImagePoint.set(ip);
                        mDoubleTapScale = zc.getScaleFactor();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Once the threshold is crossed, the drag mode stays on even if the finger
                        // comes back near the anchor.
                        mDoubleTapScroll = mDoubleTapScroll || shouldStartDoubleTapScroll(vp);
                        if (mDoubleTapScroll) {
                            float scale = calcScale(vp);
                            zc.zoomToPoint(scale, mDoubleTapImagePoint, mDoubleTapViewPoint);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mDoubleTapScroll) {
                            float scale = calcScale(vp);
                            zc.zoomToPoint(scale, mDoubleTapImagePoint, mDoubleTapViewPoint);
                        } else {
                            float curMaxScaleFactor = zc.getMaxScaleFactor();
                            float curMinScaleFactor = zc.getMinScaleFactor();
                            // Toggles around the midpoint of the scale range. With min 1 and max 3
                            // the midpoint is 2, so at scale 1 the view animates to 3 and at scale
                            // 2.5 it animates back to 1.
                            if (zc.getScaleFactor() < (curMaxScaleFactor + curMinScaleFactor) / 2) {
                                zc.zoomToPoint(
                                        curMaxScaleFactor,
                                        ip,
                                        vp,
                                        7,
                                        DURATION_MS,
                                        null);
                            } else {
                                zc.zoomToPoint(
                                        curMinScaleFactor,
                                        ip,
                                        vp,
                                        7,
                                        DURATION_MS,
                                        null);
                            }
                        }
                        // Cleared here so the next double tap starts as a toggle and not as a
                        // drag.
                        mDoubleTapScroll = false;
                        break;
                }
                return false;
            }
        });
        DraweeController controller = null;
        if (asset.startsWith("http://") || asset.startsWith("https://")) {
            controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(asset)).build();
        } else {
            controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse("file://" + asset)).build();
        }
        zoomableDraweeView.setController(controller);
    }
}
