/*
 * Callback for an image load: it delivers the decoded Bitmap on success, or only a failure signal
 * with no cause.
 */
package com.belsara.dianda.fresco;

import android.graphics.Bitmap;

public interface LoadFrescoListener {

    void onSuccess(Bitmap bitmap);

    void onFail();

}
