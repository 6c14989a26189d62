/*
 * A FrameLayout that cuts its children along a quadratic curve on one edge. init builds
 * ArcLayoutSettings from the XML attributes. On each layout change calculateLayout rebuilds the
 * clip path from the measured size, and dispatchDraw draws the children into an offscreen layer
 * and then erases every pixel outside that path. When the curve bulges outward, the same path also
 * gives the outline for the elevation shadow on API 21 and above.
 */
package com.belsara.dianda.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class ArcLayout extends FrameLayout {

    private ArcLayoutSettings settings;
    /**
     * Built by calculateLayout and read by dispatchDraw and by the outline provider; it stays null
     * until the first layout with a positive size.
     */
    private Path clipPath;

    private int height = 0;
    private int width = 0;

    public ArcLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The elevation read here is the one the view has while it is being constructed; keeping it in
     * settings lets calculateLayout apply it again after each layout.
     */
    public void init(Context c, AttributeSet attrs) {
        // Create and assign settings
        settings = new ArcLayoutSettings(c, attrs);
        // Remember the view's current elevation
        settings.setElevation(ViewCompat.getElevation(this));
        // Use a software layer on older API levels
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Positions 0 to 3 stand for the bottom, top, left and right edges; any other value returns an
     * empty path.
     */
    private Path createClipPath() {
        Path clip = new Path();

        float arcHeight = settings.getArcHeight();
        int pos = settings.getPosition();
        switch (pos) {
            // Arc on the bottom edge
            case 0:
                // Cropping inside makes the arc dip into the view. A quadratic curve's midpoint
                // lies halfway to its control point, so a control point 2*arcHeight in from the
                // edge puts the dip at arcHeight. Example: height 300 and arcHeight 40 give
                // control y 220 and midpoint 0.25*300 + 0.5*220 + 0.25*300 = 260.
                if (settings.isCropInside()) {
                    clip.moveTo(0, 0);
                    clip.lineTo(0, height);
                    // width / 2 is integer division before the cast, so an odd width of 101 puts
                    // the control point at x 50.
                    clip.quadTo((float) (width / 2), height - 2 * arcHeight, width, height);
                    clip.lineTo(width, 0);
                    clip.close();
                } else {
                    // The outward case raises the corners by arcHeight and puts the control point
                    // arcHeight beyond the edge, so the curve's midpoint touches the edge itself.
                    // Example: with height 300 and arcHeight 40, the corners are at y 260 and the
                    // midpoint is at 0.25*260 + 0.5*340 + 0.25*260 = 300.
                    clip.moveTo(0, 0);
                    clip.lineTo(0, height - arcHeight);
                    clip.quadTo((float) (width / 2), height + arcHeight, width, height - arcHeight);
                    clip.lineTo(width, 0);
                    clip.close();
                }
                break;
            // Arc on the top edge
            case 1:
                // This mirrors the bottom case: the curve dips to y = arcHeight at the centre,
                // while in the outward branch the corners sit at arcHeight and the midpoint
                // reaches y 0.
                if (settings.isCropInside()) {
                    clip.moveTo(0, height);
                    clip.lineTo(0, 0);
                    clip.quadTo((float) (width / 2), 2 * arcHeight, width, 0);
                    clip.lineTo(width, height);
                    clip.close();
                } else {
                    clip.moveTo(0, arcHeight);
                    clip.quadTo((float) (width / 2), -arcHeight, width, arcHeight);
                    clip.lineTo(width, height);
                    clip.lineTo(0, height);
                    clip.close();
                }
                break;
            // Arc on the left edge
            case 2:
                // Along the x axis the left and right cases use the same midpoint arithmetic as
                // the top and bottom cases, with height/2 as the control point's y.
                if (settings.isCropInside()) {
                    clip.moveTo(width, 0);
                    clip.lineTo(0, 0);
                    clip.quadTo(2 * arcHeight, (float) (height / 2), 0, height);
                    clip.lineTo(width, height);
                    clip.close();
                } else {
                    clip.moveTo(width, 0);
                    clip.lineTo(arcHeight, 0);
                    clip.quadTo(-arcHeight, (float) (height / 2), arcHeight, height);
                    clip.lineTo(width, height);
                    clip.close();
                }
                break;
            // Arc on the right edge
            case 3:
                if (settings.isCropInside()) {
                    clip.moveTo(0, 0);
                    clip.lineTo(width, 0);
                    clip.quadTo(width - 2 * arcHeight, (float) (height / 2), width, height);
                    clip.lineTo(0, height);
                    clip.close();
                } else {
                    clip.moveTo(0, 0);
                    clip.lineTo(width - arcHeight, 0);
                    clip.quadTo(width + arcHeight, (float) (height / 2), width - arcHeight, height);
                    clip.lineTo(0, height);
                    clip.close();
                }
                break;
        }

        return clip;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The path is rebuilt only when the bounds change, so new settings take effect at the next
        // layout that changes size or position.
        if (changed) {
            calculateLayout();
        }
    }

    private void calculateLayout() {
        if (settings == null) {
            return;
        }
        // Get height and width
        height = getMeasuredHeight();
        width = getMeasuredWidth();
        // With a zero size the earlier path, or null, is kept as it was.
        if (width <= 0 || height <= 0) {
            return;
        }

        clipPath = createClipPath();

        // Elevation is applied in every case, but only the outward shape gets an outline that
        // follows the curve.
        ViewCompat.setElevation(this, settings.getElevation());

        // Outline elevation follows the arc on API 21 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                !settings.isCropInside()) {
            ViewCompat.setElevation(this, settings.getElevation());
            // Outline.setConvexPath needs a convex path; the outward shape is a rectangle with a
            // bulge, so it is convex, while the crop-inside dip makes the shape concave. The
            // provider reads the clipPath field each time it runs, so it picks up paths rebuilt
            // later.
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public void getOutline(View view, Outline outline) {
                    outline.setConvexPath(clipPath);
                }
            });
        }
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias ( true );

        paint.setColor(Color.WHITE);

        // Drawing the children into an offscreen layer means the CLEAR mode below erases only
        // their pixels, not whatever lies behind this view.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // With the inverse fill type, drawPath covers everything outside the curve, and CLEAR
        // turns that area transparent. The second toggle puts the path back to normal for the
        // outline provider and the next draw.
        clipPath.toggleInverseFillType();
        canvas.drawPath(clipPath, paint);
        clipPath.toggleInverseFillType();
        // Restoring the layer composites the clipped children onto the real canvas.
        canvas.restoreToCount(saveCount);


        paint.setXfermode(null);
    }


}
