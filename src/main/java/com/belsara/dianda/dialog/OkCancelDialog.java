/*
 * Centred dialog with a question and OK and cancel buttons. All views are inflated and wired in
 * the constructor, so the setters work both before and after show(). The title starts hidden and
 * appears only when setTitle is given non-empty text. OK passes the OK button's current label to
 * its listener; cancel passes nothing.
 */
package com.belsara.dianda.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belsara.dianda.R;

/**
 * A question with OK and cancel buttons. Both buttons close the dialog and then call their
 * listener, if one is set.
 */
public class OkCancelDialog extends Dialog {

    private TextView mTitle;
    private TextView mInfo;
    private TextView mOk;
    private TextView mCancel;
    private OnOkClickListener onOkClickListener;
    private OnCancelClickListener onCancelClickListener;

    public interface OnOkClickListener {
        /**
         * colorText receives the OK button's label as it stands at the moment of the tap.
         */
        void onOkClick(String colorText);
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    public OkCancelDialog(Context context) {
        super(context, R.style.centerDialog);
        setContentView(R.layout.dialog_ok_cancel);
        mTitle = findViewById(R.id.text_okcancel_title);
        mInfo = findViewById(R.id.text_okcancel_info);
        mOk = findViewById(R.id.textbtn_okcancel_ok);
        mCancel = findViewById(R.id.textbtn_okcancel_cancel);
        // Hidden by default, so a dialog with only info text shows no empty title line.
        mTitle.setVisibility(View.GONE);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so it is already closing by
                // the time the listener acts. With no listener set, the button simply closes it.
                dismiss();
                if (onOkClickListener != null) {
                    // For example, after setOkText("Delete") the listener receives "Delete".
                    onOkClickListener.onOkClick(mOk.getText().toString());
                }
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onCancelClickListener != null) {
                    onCancelClickListener.onCancelClick();
                }
            }
        });
    }

    /**
     * An empty title hides the title line.
     */
    public void setTitle(String title) {
        mTitle.setText(title);
        // A null title gets an empty text and stays hidden, just like "".
        mTitle.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setInfo(String info) {
        mInfo.setText(info);
    }

    public void setOkText(String okText) {
        mOk.setText(okText);
    }

    public void setCancelText(String cancelText) {
        mCancel.setText(cancelText);
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }
}
