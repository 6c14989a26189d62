// Stand-in for the NiceVideoPlayer library (com.xiao.nicevideoplayer): the video player. It
// keeps the video's URL and shows its controller (title and cover image); no video is decoded.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    private String url;
    private NiceVideoPlayerController controller;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in has one kind of player, whatever the type. */
    public void setPlayerType(int playerType) {
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
    }

    /** The URL given to setUp. */
    public String getUrl() {
        return url;
    }

    public void setController(NiceVideoPlayerController controller) {
        removeView(this.controller);
        this.controller = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
