/*
 * A Button that runs at most one CountDownTimer at a time, with a non-null timer meaning a
 * countdown is running. start saves the current text, disables the button and relabels it on each
 * tick. stop is both the early exit and the path that onFinish takes: it cancels the timer,
 * restores the saved text and re-enables the button. Detaching from the window also calls stop.
 */
package com.belsara.dianda.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.belsara.dianda.R;

/**
 * The "get verification code" button: start() disables it and counts 60 seconds down on its
 * text ("60s", "59s" …), then restores the text and enables it again.
 */
public class CountDownButton extends Button {

    private static final long TOTAL = 60 * 1000;
    private static final long STEP = 1000;

    private CountDownTimer timer;
    private CharSequence normalText;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        // A second start during a countdown is ignored, so normalText is never overwritten with a
        // label such as "59s".
        if (timer != null) {
            return;
        }
        normalText = getText();
        setEnabled(false);
        // The first label is set straight away, with 60000 / 1000 = 60 seconds.
        setText(getContext().getString(R.string.utils_countdown, (int) (TOTAL / STEP)));
        timer = new CountDownTimer(TOTAL, STEP) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds round up: 59400ms gives (59400 + 999) / 1000 = 60, and 58999ms gives 59.
                // The label therefore does not show 0 before onFinish.
                setText(getContext().getString(R.string.utils_countdown, (int) ((millisUntilFinished + STEP - 1) / STEP)));
            }

            @Override
            public void onFinish() {
                stop();
            }
        };
        timer.start();
    }

    /**
     * Ends a running countdown at once.
     */
    public void stop() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        // Clearing timer lets a later start begin a new countdown.
        timer = null;
        setText(normalText);
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The countdown is stopped so the timer does not keep editing the button after it leaves
        // the window.
        stop();
        super.onDetachedFromWindow();
    }
}
