// Stand-in for the NiceVideoPlayer library (com.xiao.nicevideoplayer): the player manager. The
// stand-in player decodes nothing and never goes full screen, so there is nothing to release
// and back is never taken by it.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {
    private static final NiceVideoPlayerManager INSTANCE = new NiceVideoPlayerManager();

    public static NiceVideoPlayerManager instance() {
        return INSTANCE;
    }

    public void releaseNiceVideoPlayer() {
    }

    public boolean onBackPressd() {
        return false;
    }
}
