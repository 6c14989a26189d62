// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview): up to three linked columns of
// options; the second column lists options2.get(first index), the third
// options3.get(first index).get(second index). A column given null stays hidden.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, String title, boolean outSideCancelable, OnOptionsSelectListener listener) {
        super(context, title, outSideCancelable);
        this.listener = listener;
        wheel1 = addColumn();
        wheel2 = addColumn();
        wheel3 = addColumn();
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Turning the first column puts the second and third back at index 0 here, whereas
                // Android-PickerView, unless item restoring is switched on, keeps their old
                // indices and moves one down to the last option when the new list is shorter.
                fillSecond();
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird();
            }
        });
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        fill(wheel1, options1);
        fillSecond();
    }

    private void fillSecond() {
        fill(wheel2, options2 == null || options2.isEmpty() ? null : options2.get(wheel1.getValue()));
        fillThird();
    }

    private void fillThird() {
        fill(wheel3, options3 == null || options3.isEmpty() || options3.get(wheel1.getValue()).isEmpty()
                ? null : options3.get(wheel1.getValue()).get(wheel2.getValue()));
    }

    /** Shows the options from index 0; an empty column shows one blank row. */
    private static void fill(NumberPicker wheel, List<?> options) {
        wheel.setVisibility(options == null ? View.GONE : View.VISIBLE);
        String[] texts = new String[options == null || options.isEmpty() ? 1 : options.size()];
        texts[0] = "";
        for (int i = 0; options != null && i < options.size(); i++) {
            Object option = options.get(i);
            texts[i] = option instanceof IPickerViewData ? ((IPickerViewData) option).getPickerViewText() : String.valueOf(option);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }

    @Override
    void onConfirm(View confirm) {
        listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), confirm);
    }
}
