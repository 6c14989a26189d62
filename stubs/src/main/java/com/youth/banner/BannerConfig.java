// Stand-in for banner 1.4.x (com.youth.banner): the indicator gravity the app uses.
package com.youth.banner;

public class BannerConfig {
    public static final int CENTER = 6;
}
