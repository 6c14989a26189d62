/*
 * Binds each required child of an ActionBar to its field by view id, checking the type on the way,
 * and sets every one of those fields back to null on unbind. The one-argument constructor searches
 * the ActionBar itself, which fits the way ActionBar inflates its layout into itself.
 */
package com.belsara.dianda.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

public class ActionBar_ViewBinding implements Unbinder {
  private ActionBar target;

  @UiThread
  public ActionBar_ViewBinding(ActionBar target) {
    // The target also serves as the view root, so the ids are looked up among the ActionBar's own
    // children.
    this(target, target);
  }

  @UiThread
  public ActionBar_ViewBinding(ActionBar target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has a different type; the
    // quoted string names the field in that error.
    target.mBarView = Utils.findRequiredViewAsType(source, R.id.layout_actionbar, "field 'mBarView'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'mTitle'", TextView.class);
    target.mLeftImage = Utils.findRequiredViewAsType(source, R.id.commonui_actionbar_left_image, "field 'mLeftImage'", ImageView.class);
    target.mRightImage = Utils.findRequiredViewAsType(source, R.id.commonui_actionbar_right_image, "field 'mRightImage'", ImageView.class);
    target.mRightImage2 = Utils.findRequiredViewAsType(source, R.id.commonui_actionbar_right_image2, "field 'mRightImage2'", ImageView.class);
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.commonui_actionbar_left_text, "field 'mLeftText'", TextView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.commonui_actionbar_right_text, "field 'mRightText'", TextView.class);
    target.mLeftContainer = Utils.findRequiredViewAsType(source, R.id.leftContainer, "field 'mLeftContainer'", LinearLayout.class);
    target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.commonui_actionbar_title_container, "field 'mTitleContainer'", RelativeLayout.class);
    target.mRightContainer = Utils.findRequiredViewAsType(source, R.id.commonui_actionbar_right_container, "field 'mRightContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes a second unbind throw IllegalStateException instead
    // of nulling the fields again.
    ActionBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any ActionBar setter that touches these fields would throw NullPointerException,
    // so unbind must come after the last use of the bar.
    target.mBarView = null;
    target.mTitle = null;
    target.mLeftImage = null;
    target.mRightImage = null;
    target.mRightImage2 = null;
    target.mLeftText = null;
    target.mRightText = null;
    target.mLeftContainer = null;
    target.mTitleContainer = null;
    target.mRightContainer = null;
  }
}
