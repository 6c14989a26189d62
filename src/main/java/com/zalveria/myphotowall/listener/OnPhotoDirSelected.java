package com.zalveria.myphotowall.listener;

import com.zalveria.myphotowall.bean.ImageFolder;

/**
 * A folder picked in the folder list.
 */
public interface OnPhotoDirSelected {

    void onSelected(ImageFolder folder);
}
