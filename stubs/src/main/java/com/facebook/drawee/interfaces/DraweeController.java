// Stand-in for Fresco: DraweeController, what a SimpleDraweeView shows.
package com.facebook.drawee.interfaces;

import android.widget.ImageView;

public interface DraweeController {

    /**
     * Starts loading this controller's image into the view (stand-in only; the view calls it
     * from setController).
     */
    void loadInto(ImageView view);
}
