/*
 * Centered dialog showing a ring progress bar that callers advance through showProgress. Back
 * cancels it, but touches outside do not.
 */
package com.belsara.dianda.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsara.dianda.R;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

public class ProgressDialog extends Dialog {

    @BindView(R.id.mRingProgressBar)
    RingProgressBar mRingProgressBar;

    private void init() {
        this.setContentView(R.layout.include_toast_progress);
        ButterKnife.bind(this);
        setCancelable(true);
        // Keeps a stray tap outside from hiding progress that is still running.
        setCanceledOnTouchOutside(false);
        Window mAlertDialogWindow = getWindow();
        mAlertDialogWindow.setGravity(Gravity.CENTER);
        mAlertDialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    public ProgressDialog(Context context) {
        super(context, R.style.AlphaDialogStyle);
        init();
    }

    /**
     * Forwards the value unchanged, so its valid range is whatever the ring bar accepts.
     */
    public void showProgress(int progress){
        mRingProgressBar.setProgress(progress);
    }

}
