// Stand-in for Fresco: SimpleDraweeView is a plain ImageView whose image is loaded by Glide
// through the controller set on it.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;

public class SimpleDraweeView extends ImageView {

    private DraweeController mController;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraweeController getController() {
        return mController;
    }

    /**
     * Loads the controller's image into this view; null stops the current load and clears the view.
     */
    public void setController(DraweeController controller) {
        mController = controller;
        if (controller == null) {
            Glide.with(getContext()).clear(this);
        } else {
            controller.loadInto(this);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        setController(Fresco.newDraweeControllerBuilder().setUri(uri).setOldController(mController).build());
    }
}
