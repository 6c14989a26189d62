/*
 * Connects NumberPlateSelectDialog's annotated fields and its onClick method to views in a given
 * root. The constructor looks up each id with the ButterKnife Utils helpers, which throw if an id
 * is absent or has the wrong type. It wires cancel and OK to target.onClick through debouncing
 * listeners. It keeps those two views so that unbind can detach their listeners after clearing
 * every field. Once unbound, a second unbind throws.
 */
package com.belsara.dianda.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

public class NumberPlateSelectDialog_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind. A null value marks the bindings as cleared.
   */
  private NumberPlateSelectDialog target;

  /**
   * Kept only so unbind can remove the click listener from the cancel view. The next field does
   * the same for the OK view.
   */
  private View view2131297291;

  private View view2131297292;

  @UiThread
  public NumberPlateSelectDialog_ViewBinding(NumberPlateSelectDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NumberPlateSelectDialog_ViewBinding(final NumberPlateSelectDialog target, View source) {
    this.target = target;

    View view;
    // If the id is missing from source or its view is not a RadioButton, this throws. The
    // description string names the field in that error.
    target.radiobtnNormalNumberPlate = Utils.findRequiredViewAsType(source, R.id.radiobtn_normal_number_plate, "field 'radiobtnNormalNumberPlate'", RadioButton.class);
    target.radiobtnNewEnergyNumberPlate = Utils.findRequiredViewAsType(source, R.id.radiobtn_new_energy_number_plate, "field 'radiobtnNewEnergyNumberPlate'", RadioButton.class);
    target.radiobtnCustomNumberPlate = Utils.findRequiredViewAsType(source, R.id.radiobtn_custom_number_plate, "field 'radiobtnCustomNumberPlate'", RadioButton.class);
    target.radiogpProvinceClass = Utils.findRequiredViewAsType(source, R.id.radiogp_province_class, "field 'radiogpProvinceClass'", RadioGroup.class);
    target.recyclerEditArea = Utils.findRequiredViewAsType(source, R.id.recycler_edit_area, "field 'recyclerEditArea'", RecyclerView.class);
    target.recyclerInputKeyboard = Utils.findRequiredViewAsType(source, R.id.recycler_input_keyboard, "field 'recyclerInputKeyboard'", RecyclerView.class);
    target.linearNormalNumberPlate = Utils.findRequiredViewAsType(source, R.id.linear_normal_number_plate, "field 'linearNormalNumberPlate'", LinearLayout.class);
    target.etCustomNumberPlate = Utils.findRequiredViewAsType(source, R.id.et_custom_number_plate, "field 'etCustomNumberPlate'", EditText.class);
    target.frameCustomNumberPlate = Utils.findRequiredViewAsType(source, R.id.frame_custom_number_plate, "field 'frameCustomNumberPlate'", FrameLayout.class);
    target.frameNumberPlate = Utils.findRequiredViewAsType(source, R.id.frame_number_plate, "field 'frameNumberPlate'", FrameLayout.class);
    // The cancel view is found once, cast for the field and given a listener. The OK view below
    // follows the same steps.
    view = Utils.findRequiredView(source, R.id.textbtn_cancel, "field 'textbtnCancel' and method 'onClick'");
    target.textbtnCancel = Utils.castView(view, R.id.textbtn_cancel, "field 'textbtnCancel'", TextView.class);
    view2131297291 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textbtn_ok, "field 'textbtnOk' and method 'onClick'");
    target.textbtnOk = Utils.castView(view, R.id.textbtn_ok, "field 'textbtnOk'", TextView.class);
    view2131297292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.frame2 = Utils.findRequiredViewAsType(source, R.id.frame2, "field 'frame2'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberPlateSelectDialog target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radiobtnNormalNumberPlate = null;
    target.radiobtnNewEnergyNumberPlate = null;
    target.radiobtnCustomNumberPlate = null;
    target.radiogpProvinceClass = null;
    target.recyclerEditArea = null;
    target.recyclerInputKeyboard = null;
    target.linearNormalNumberPlate = null;
    target.etCustomNumberPlate = null;
    target.frameCustomNumberPlate = null;
    target.frameNumberPlate = null;
    target.textbtnCancel = null;
    target.textbtnOk = null;
    target.frame2 = null;

    // Removing the listeners drops the anonymous listeners' references to the dialog held by the
    // views.
    view2131297291.setOnClickListener(null);
    view2131297291 = null;
    view2131297292.setOnClickListener(null);
    view2131297292 = null;
  }
}
