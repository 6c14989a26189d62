// Stand-in for ImmersionBar (com.gyf.barlibrary 2.3.x API): a support Fragment that calls its
// initImmersionBar() hook whenever it is shown (resumed while not hidden, or un-hidden).
package com.gyf.barlibrary;

import android.support.v4.app.Fragment;

public abstract class ImmersionFragment extends Fragment {

    protected void initImmersionBar() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            initImmersionBar();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initImmersionBar();
        }
    }
}
