// Stand-in for the MyAlertDialog module (com.chuxinbuer.myalertdialog): an alert dialog, built in
// code, with an optional title and message and up to two buttons; a button runs its listener and
// closes the dialog.
package com.chuxinbuer.myalertdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyAlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private TextView msgView;
    private Button negativeButton;
    private Button positiveButton;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    public MyAlertDialog builder() {
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, 0);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        msgView = new TextView(context);
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        msgView.setGravity(Gravity.CENTER);
        msgView.setPadding(0, padding, 0, padding);
        msgView.setVisibility(View.GONE);
        root.addView(msgView);

        LinearLayout buttons = new LinearLayout(context);
        negativeButton = new Button(context);
        positiveButton = new Button(context);
        for (Button button : new Button[]{negativeButton, positiveButton}) {
            button.setVisibility(View.GONE);
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        msgView.setText(msg);
        msgView.setVisibility(View.VISIBLE);
        return this;
    }

    public MyAlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public MyAlertDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(positiveButton, text, listener);
    }

    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(negativeButton, text, listener);
    }

    private MyAlertDialog setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            listener.onClick(v);
            dialog.dismiss();
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
