/*
 * Connects SettingActivity2 to its layout in one pass. Five views, the SimpleDraweeView avatar and
 * four TextViews, are stored on the activity and made clickable, while mModifyPassword, mAboutUs
 * and btn_exitlogin only get listeners. All eight listeners call the same onViewClicked with the
 * tapped view. Each clickable view is also kept in a private field here, and unbind() uses those
 * fields to detach the listeners after nulling the activity's fields.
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
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds the avatar and the account rows of SettingActivity2 and routes clicks on them, on the
 * password and about rows and on btn_exitlogin to onViewClicked (the activity names these ids by
 * their numbers).
 */
public class SettingActivity2_ViewBinding implements Unbinder {
  private SettingActivity2 target;

  private View mImageView;

  private View mPhoneView;

  private View mBindBankcardView;

  private View mBindAlipayView;

  private View mBindWechatView;

  private View mModifyPasswordView;

  private View mAboutUsView;

  private View btnExitloginView;

  @UiThread
  public SettingActivity2_ViewBinding(SettingActivity2 target) {
    // The root is the window's decor view, which holds the layout only once setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity2_ViewBinding(final SettingActivity2 target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports everything that
    // depends on it.
    view = Utils.findRequiredView(source, R.id.mImage, "field 'mImage' and method 'onViewClicked'");
    // castView checks the type of the view already found, so a plain ImageView at this id throws
    // IllegalStateException here rather than failing later in the activity.
    target.mImage = Utils.castView(view, R.id.mImage, "field 'mImage'", SimpleDraweeView.class);
    mImageView = view;
    // DebouncingOnClickListener drops a second tap that comes before the first is dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPhone, "field 'mPhone' and method 'onViewClicked'");
    target.mPhone = Utils.castView(view, R.id.mPhone, "field 'mPhone'", TextView.class);
    mPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBindBankcard, "field 'mBindBankcard' and method 'onViewClicked'");
    target.mBindBankcard = Utils.castView(view, R.id.mBindBankcard, "field 'mBindBankcard'", TextView.class);
    mBindBankcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBindAlipay, "field 'mBindAlipay' and method 'onViewClicked'");
    target.mBindAlipay = Utils.castView(view, R.id.mBindAlipay, "field 'mBindAlipay'", TextView.class);
    mBindAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBindWechat, "field 'mBindWechat' and method 'onViewClicked'");
    target.mBindWechat = Utils.castView(view, R.id.mBindWechat, "field 'mBindWechat'", TextView.class);
    mBindWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three ids are looked up only as click targets, so the activity has no field for them
    // and unbind() has nothing to null on its side.
    view = Utils.findRequiredView(source, R.id.mModifyPassword, "method 'onViewClicked'");
    mModifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAboutUs, "method 'onViewClicked'");
    mAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last of eight listeners. A new clickable view needs its own lookup, a private
    // field here and a matching removal in unbind().
    view = Utils.findRequiredView(source, R.id.btn_exitlogin, "method 'onViewClicked'");
    btnExitloginView = view;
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
    SettingActivity2 target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five stored views are nulled on the activity, since the three listener-only views
    // never had fields there.
    target.mImage = null;
    target.mPhone = null;
    target.mBindBankcard = null;
    target.mBindAlipay = null;
    target.mBindWechat = null;

    // Each listener is an anonymous class holding the activity, so each must be removed from its
    // view, or that view keeps the activity reachable.
    mImageView.setOnClickListener(null);
    mImageView = null;
    mPhoneView.setOnClickListener(null);
    mPhoneView = null;
    mBindBankcardView.setOnClickListener(null);
    mBindBankcardView = null;
    mBindAlipayView.setOnClickListener(null);
    mBindAlipayView = null;
    mBindWechatView.setOnClickListener(null);
    mBindWechatView = null;
    mModifyPasswordView.setOnClickListener(null);
    mModifyPasswordView = null;
    mAboutUsView.setOnClickListener(null);
    mAboutUsView = null;
    btnExitloginView.setOnClickListener(null);
    btnExitloginView = null;
  }
}
