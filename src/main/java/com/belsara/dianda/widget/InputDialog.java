/*
 * Inflates dialog_input in the constructor and wires its cancel and OK buttons, with both buttons
 * dismissing the dialog. Only OK calls the optional listener, passing the text. The title row is
 * hidden whenever the title is null or empty.
 */
package com.belsara.dianda.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsara.dianda.R;

/**
 * A dialog asking for one line of text. OK hands the trimmed text to the listener and closes;
 * cancel just closes. The typed text is kept for the next show.
 */
public class InputDialog extends Dialog {

    private TextView mTitle;
    private EditText mEdit;
    private OnOkClickListener onOkClickListener;

    public interface OnOkClickListener {
        void onOkClick(String text);
    }

    public InputDialog(Context context, int themeResId, String title) {
        super(context, themeResId);
        setContentView(R.layout.dialog_input);
        mTitle = findViewById(R.id.text_input_title);
        mEdit = findViewById(R.id.et_input);
        // A String argument selects this class's setTitle(String), which fills and shows or hides
        // the layout's own title view.
        setTitle(title);
        findViewById(R.id.textbtn_input_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.textbtn_input_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the listener, so the listener is called after the dialog has
                // closed.
                dismiss();
                if (onOkClickListener != null) {
                    // The result is never null: text made only of spaces becomes an empty string.
                    onOkClickListener.onOkClick(mEdit.getText().toString().trim());
                }
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
        // A null or empty title hides the row entirely instead of leaving a blank line.
        mTitle.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setEditHint(String hint) {
        mEdit.setHint(hint);
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }
}
