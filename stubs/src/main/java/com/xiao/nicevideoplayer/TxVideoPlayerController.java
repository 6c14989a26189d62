// Stand-in for the NiceVideoPlayer library (com.xiao.nicevideoplayer): a controller showing the
// video's cover image with its title on top.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

public class TxVideoPlayerController extends NiceVideoPlayerController {
    private final ImageView image;
    private final TextView title;

    /**
     * Only a cover image and a title are shown, with no start button or playback controls, unlike
     * the library's controller.
     */
    public TxVideoPlayerController(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public ImageView imageView() {
        return image;
    }
}
