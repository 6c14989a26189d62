// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview): a column per shown field of
// {year, month, day, hours, minutes, seconds}, starting at the current time (moved into the range
// when one is given and now is outside it). The range limits the years offered; with cyclic
// columns the other fields may still leave it. Confirm hands on the chosen time; fields not shown
// keep the starting time's values.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar time = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    public TimePickerView(Context context, boolean[] type, Calendar startDate, Calendar endDate, boolean cyclic,
                          OnTimeSelectListener listener) {
        super(context, "", true);
        this.listener = listener;
        if (startDate != null && time.before(startDate)) {
            time.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && time.after(endDate)) {
            time.setTimeInMillis(endDate.getTimeInMillis());
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) {
                continue;
            }
            final int field = FIELDS[i];
            NumberPicker wheel = addColumn();
            if (field == Calendar.YEAR) {
                wheel.setMinValue(startDate != null ? startDate.get(Calendar.YEAR) : 1900);
                wheel.setMaxValue(endDate != null ? endDate.get(Calendar.YEAR) : 2100);
            } else {
                wheel.setMinValue(field == Calendar.DAY_OF_MONTH ? 1 : 0);
                wheel.setMaxValue(time.getActualMaximum(field));
            }
            // months are shown 1..12
            wheel.setFormatter(field == Calendar.MONTH ? new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return String.valueOf(value + 1);
                }
            } : null);
            wheel.setValue(time.get(field));
            wheel.setWrapSelectorWheel(cyclic);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    select(field, newVal);
                }
            });
            wheels[i] = wheel;
        }
    }

    private void select(int field, int value) {
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // keep the day inside the new month
            int day = time.get(Calendar.DAY_OF_MONTH);
            time.set(Calendar.DAY_OF_MONTH, 1);
            time.set(field, value);
            time.set(Calendar.DAY_OF_MONTH, Math.min(day, time.getActualMaximum(Calendar.DAY_OF_MONTH)));
            NumberPicker days = wheels[2];
            if (days != null) {
                days.setMaxValue(time.getActualMaximum(Calendar.DAY_OF_MONTH));
                days.setValue(time.get(Calendar.DAY_OF_MONTH));
            }
        } else {
            time.set(field, value);
        }
    }

    @Override
    void onConfirm(View confirm) {
        listener.onTimeSelect(time.getTime(), confirm);
    }
}
