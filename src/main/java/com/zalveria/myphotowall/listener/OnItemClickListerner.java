package com.zalveria.myphotowall.listener;

import android.view.View;

/**
 * Clicks in the photo wall grid: a photo, its check mark (with the photo's full path) or the
 * camera cell.
 */
public interface OnItemClickListerner {

    void onPhotoClick(View view, int position);

    void onMarkClick(String path);

    void onCameraClick(View view);
}
