/*
 * Shows the activity_about layout under the about-us title and sets up nothing else.
 */
package com.belsara.dianda.mvp.view.activity;

import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;

public class QRCodeShareActivity extends HeadActivity {

    @Override
    protected void init() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(getResources().getString(R.string.about_us));
    }
}
