// Stand-in for the UMeng share SDK (com.umeng.socialize): the platforms shared to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
