// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview): called on confirm with the chosen
// time and the confirm button.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
