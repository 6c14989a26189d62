// Stand-in for the UMeng share SDK (com.umeng.socialize): the share service. share() hands the
// content to no platform app; it records the share (getLastShare) and reports it started and
// succeeded to the callback.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static ShareAction lastShare;

    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    /** The last share made in this process, or null. */
    public static ShareAction getLastShare() {
        return lastShare;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getMedia() {
        return media;
    }

    public void share() {
        lastShare = this;
        if (callback != null) {
            callback.onStart(platform);
            callback.onResult(platform);
        }
    }
}
