/*
 * Attaches PartnerCenterActivity to its layout: the constructor looks up three required TextViews
 * by id, stores each in the activity's field and gives each a click listener, and unbind() undoes
 * all of it. Each listener passes on the tapped view, so onViewClicked has to tell the three apart
 * by id.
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
 * Binds the three counts of PartnerCenterActivity; tapping any goes to its onViewClicked(View).
 */
public class PartnerCenterActivity_ViewBinding implements Unbinder {
  private PartnerCenterActivity target;

  private View mMyCarArtistNumView;
  private View mFranchiserNumView;
  private View mMyUserNumView;

  @UiThread
  public PartnerCenterActivity_ViewBinding(PartnerCenterActivity target) {
    // Lookups start from the window's decor view, so setContentView must already have run or every
    // findRequiredView fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartnerCenterActivity_ViewBinding(final PartnerCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this field and method when the id is
    // absent from the layout, and castView throws likewise if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.mMyCarArtistNum, "field 'mMyCarArtistNum' and method 'onViewClicked'");
    target.mMyCarArtistNum = Utils.castView(view, R.id.mMyCarArtistNum, "field 'mMyCarArtistNum'", TextView.class);
    mMyCarArtistNumView = view;
    // ButterKnife's debouncing uses one static flag shared by every such listener, so while it is
    // off, a tap on any of the three bound views is ignored, not only a repeat tap on this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFranchiserNum, "field 'mFranchiserNum' and method 'onViewClicked'");
    target.mFranchiserNum = Utils.castView(view, R.id.mFranchiserNum, "field 'mFranchiserNum'", TextView.class);
    mFranchiserNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMyUserNum, "field 'mMyUserNum' and method 'onViewClicked'");
    target.mMyUserNum = Utils.castView(view, R.id.mMyUserNum, "field 'mMyUserNum'", TextView.class);
    mMyUserNumView = view;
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
    PartnerCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyCarArtistNum = null;
    target.mFranchiserNum = null;
    target.mMyUserNum = null;

    // Removing the listener drops the anonymous class's hold on the old activity, so a view kept
    // elsewhere cannot keep it alive.
    mMyCarArtistNumView.setOnClickListener(null);
    mMyCarArtistNumView = null;
    mFranchiserNumView.setOnClickListener(null);
    mFranchiserNumView = null;
    mMyUserNumView.setOnClickListener(null);
    mMyUserNumView = null;
  }
}
