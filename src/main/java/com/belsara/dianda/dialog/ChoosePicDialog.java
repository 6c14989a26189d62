/*
 * Bottom sheet that lets the user choose camera or album, reports the choice to one listener and
 * then closes. The constructor applies the style and runs init, which inflates the layout, binds
 * the views and stretches the window full width along the bottom edge.
 */
package com.belsara.dianda.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsara.dianda.R;

public class ChoosePicDialog extends Dialog {

    @BindView(R.id.linear_camera)
    LinearLayout linear_camera;
    @BindView(R.id.linear_album)
    LinearLayout linear_album;

    /**
     * Must be set through setOnCameraClick before a row is tapped; a tap with no listener throws
     * NullPointerException.
     */
    private OnCameraClick mOnCameraClick;

    private void init() {
        this.setContentView(R.layout.image_select_bottom_menu);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window mAlertDialogWindow = getWindow();
        // Color 0 is fully transparent, so only the layout's own background shows.
        mAlertDialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        mAlertDialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = mAlertDialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        mAlertDialogWindow.setAttributes(lp);
        // Clearing both flags lets the window take focus and work with the soft keyboard.
        mAlertDialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    public ChoosePicDialog(Context context) {
        super(context, R.style.AlphaDialogStyle);
        init();
    }

    /**
     * Passes tag 0 for camera and 1 for album, then dismisses, so the listener runs while the
     * dialog is still showing.
     */
    @OnClick({R.id.linear_album, R.id.linear_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_camera:
                mOnCameraClick.onCameraClick(view,0);
                dismiss();
                break;
            case R.id.linear_album:
                mOnCameraClick.onCameraClick(view,1);
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setOnCameraClick(OnCameraClick listener) {
        mOnCameraClick = listener;
    }


    public interface OnCameraClick {
        public void onCameraClick(View view, int tag);
    }
}
