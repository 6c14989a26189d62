package com.zalveria.myphotowall.listener;

/**
 * A single tap on a page of an image pager.
 */
public interface OnPagerCLickListener {

    void onPagerClick();
}
