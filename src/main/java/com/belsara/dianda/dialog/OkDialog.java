/*
 * Message dialog with one OK button. Its setters only store strings; onCreate builds the views
 * from them when the dialog is first shown. Calling a setter after the dialog has been created
 * does not change what is on screen.
 */
package com.belsara.dianda.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belsara.dianda.R;

/**
 * A message dialog with a title, a text and one OK button. Without a listener OK just closes it.
 */
public class OkDialog extends Dialog {

    /**
     * The defaults used when a setter is not called before the first show().
     */
    private String title = "";
    private String info = "";
    private String okText = "确定";
    private OnOkClickListener onOkClickListener;

    public interface OnOkClickListener {
        void onOkClick(String colorText);
    }

    public OkDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ok);
        ((TextView) findViewById(R.id.mTitle)).setText(title);
        ((TextView) findViewById(R.id.mInfo)).setText(info);
        TextView mOk = findViewById(R.id.mOk);
        mOk.setText(okText);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is set, OK does not dismiss the dialog; the listener has to
                // close it itself.
                if (onOkClickListener != null) {
                    onOkClickListener.onOkClick(okText);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Overloads Dialog.setTitle(CharSequence). The text is stored for the mTitle view instead of
     * becoming the window title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }
}
