/*
 * Binds FranchiserCenterActivity's two text views. Each view is both a field and a click source,
 * and clicks go to onViewClicked(View), which must branch on the view's id. unbind nulls the
 * fields and detaches the listeners, and it throws if called a second time.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

/**
 * Binds the two counts of FranchiserCenterActivity; tapping either goes to its onViewClicked(View).
 */
public class FranchiserCenterActivity_ViewBinding implements Unbinder {
  private FranchiserCenterActivity target;

  private View mMyCarArtistView;
  private View mMyUserView;

  @UiThread
  public FranchiserCenterActivity_ViewBinding(FranchiserCenterActivity target) {
    // The lookups search the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FranchiserCenterActivity_ViewBinding(final FranchiserCenterActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click, and any error message names both uses.
    view = Utils.findRequiredView(source, R.id.mMyCarArtist, "field 'mMyCarArtist' and method 'onViewClicked'");
    // castView throws, naming the field, if the view found is not a TextView.
    target.mMyCarArtist = Utils.castView(view, R.id.mMyCarArtist, "field 'mMyCarArtist'", TextView.class);
    mMyCarArtistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMyUser, "field 'mMyUser' and method 'onViewClicked'");
    target.mMyUser = Utils.castView(view, R.id.mMyUser, "field 'mMyUser'", TextView.class);
    mMyUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FranchiserCenterActivity target = this.target;
    // Copying target to a local lets the fields below be cleared after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyCarArtist = null;
    target.mMyUser = null;

    // Detaching the listeners drops their references to the activity.
    mMyCarArtistView.setOnClickListener(null);
    mMyCarArtistView = null;
    mMyUserView.setOnClickListener(null);
    mMyUserView = null;
  }
}
