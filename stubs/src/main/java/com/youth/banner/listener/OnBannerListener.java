// Stand-in for banner 1.4.x (com.youth.banner): called with the position of the clicked image.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
