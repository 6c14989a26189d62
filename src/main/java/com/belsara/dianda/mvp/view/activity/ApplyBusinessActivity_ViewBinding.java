/*
 * Connects ApplyBusinessActivity's layout to its fields and its click handler. The constructor
 * looks up each view by id, stores the typed ones in the activity's fields and routes the clicks
 * of six views to its onViewClicked, while unbind undoes all of it. The six clickable views are
 * also kept here so that unbind can detach their listeners. The views must already be in the
 * window when the binding is built, and unbind may run only once.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsara.dianda.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds the views of ApplyBusinessActivity to its fields and their clicks to its handler.
 */
public class ApplyBusinessActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. Unbind clears it, which is how a second unbind is detected.
   */
  private ApplyBusinessActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners; the activity's own fields are
   * nulled separately.
   */
  private View mImageZhiZhaoView;

  private View mImageMenTouView;

  private View mImageDianPuView;

  private View btnCommitView;

  private View btnBackView;

  private View btnLocationView;

  /**
   * Uses the window's decor view as the search root, so every id must be somewhere in the
   * activity's content.
   */
  @UiThread
  public ApplyBusinessActivity_ViewBinding(ApplyBusinessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyBusinessActivity_ViewBinding(final ApplyBusinessActivity target, View source) {
    // Kept so unbind can reach the fields; the listeners below capture the final parameter
    // instead.
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent or
    // the view has another type. A layout change therefore surfaces at bind time rather than as a
    // later NullPointerException.
    target.etBusinessName = Utils.findRequiredViewAsType(source, R.id.et_businessName, "field 'etBusinessName'", EditText.class);
    target.etBusinessNameTip = Utils.findRequiredViewAsType(source, R.id.et_businessName_tip, "field 'etBusinessNameTip'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPhoneTip = Utils.findRequiredViewAsType(source, R.id.et_phone_tip, "field 'etPhoneTip'", TextView.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_Contact, "field 'etContact'", EditText.class);
    target.etContactTip = Utils.findRequiredViewAsType(source, R.id.et_contact_tip, "field 'etContactTip'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etAddressTip = Utils.findRequiredViewAsType(source, R.id.et_address_tip, "field 'etAddressTip'", TextView.class);
    target.etDiscount = Utils.findRequiredViewAsType(source, R.id.et_discount, "field 'etDiscount'", EditText.class);
    target.etDiscountTip = Utils.findRequiredViewAsType(source, R.id.et_discount_tip, "field 'etDiscountTip'", TextView.class);
    // A view that is both a field and a click target is found once, then cast to the field's type
    // and given a listener; the quoted text names both in any error.
    view = Utils.findRequiredView(source, R.id.mImage_ZhiZhao, "field 'mImageZhiZhao' and method 'onViewClicked'");
    target.mImageZhiZhao = Utils.castView(view, R.id.mImage_ZhiZhao, "field 'mImageZhiZhao'", SimpleDraweeView.class);
    mImageZhiZhaoView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six targets share one handler, which must tell them apart by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.tipZhizhao = Utils.findRequiredViewAsType(source, R.id.tip_zhizhao, "field 'tipZhizhao'", TextView.class);
    target.tipMentouzhao = Utils.findRequiredViewAsType(source, R.id.tip_mentouzhao, "field 'tipMentouzhao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mImage_MenTou, "field 'mImageMenTou' and method 'onViewClicked'");
    target.mImageMenTou = Utils.castView(view, R.id.mImage_MenTou, "field 'mImageMenTou'", SimpleDraweeView.class);
    mImageMenTouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tipDianpu = Utils.findRequiredViewAsType(source, R.id.tip_dianpu, "field 'tipDianpu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mImage_DianPu, "field 'mImageDianPu' and method 'onViewClicked'");
    target.mImageDianPu = Utils.castView(view, R.id.mImage_DianPu, "field 'mImageDianPu'", SimpleDraweeView.class);
    mImageDianPuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etIntroduce = Utils.findRequiredViewAsType(source, R.id.et_introduce, "field 'etIntroduce'", EditText.class);
    target.etIntroduceTip = Utils.findRequiredViewAsType(source, R.id.et_introduce_tip, "field 'etIntroduceTip'", TextView.class);
    target.etRecommandPhone = Utils.findRequiredViewAsType(source, R.id.et_recommand_phone, "field 'etRecommandPhone'", EditText.class);
    target.etRecommandTip = Utils.findRequiredViewAsType(source, R.id.et_recommand_tip, "field 'etRecommandTip'", TextView.class);
    // The submit button is bound as a TextView, so the layout may use any TextView subclass for
    // it.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", TextView.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.businessArea = Utils.findRequiredViewAsType(source, R.id.business_area, "field 'businessArea'", TextView.class);
    target.etBusinessareaTip = Utils.findRequiredViewAsType(source, R.id.et_businessarea_tip, "field 'etBusinessareaTip'", TextView.class);
    target.mLayout_RcommandPerson = Utils.findRequiredViewAsType(source, R.id.mLayout_RcommandPerson, "field 'mLayout_RcommandPerson'", LinearLayout.class);
    // Back and location have no field: only their click is bound.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location, "method 'onViewClicked'");
    btnLocationView = view;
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
    ApplyBusinessActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call fails the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so any later use of them
    // fails at once with a NullPointerException.
    target.etBusinessName = null;
    target.etBusinessNameTip = null;
    target.etPhone = null;
    target.etPhoneTip = null;
    target.etContact = null;
    target.etContactTip = null;
    target.etAddress = null;
    target.etAddressTip = null;
    target.etDiscount = null;
    target.etDiscountTip = null;
    target.mImageZhiZhao = null;
    target.tipZhizhao = null;
    target.tipMentouzhao = null;
    target.mImageMenTou = null;
    target.tipDianpu = null;
    target.mImageDianPu = null;
    target.etIntroduce = null;
    target.etIntroduceTip = null;
    target.etRecommandPhone = null;
    target.etRecommandTip = null;
    target.btnCommit = null;
    target.businessArea = null;
    target.etBusinessareaTip = null;
    target.mLayout_RcommandPerson = null;

    // Each listener reaches the activity through the captured final parameter, so removing it
    // keeps a view that outlives the screen from holding the activity.
    mImageZhiZhaoView.setOnClickListener(null);
    mImageZhiZhaoView = null;
    mImageMenTouView.setOnClickListener(null);
    mImageMenTouView = null;
    mImageDianPuView.setOnClickListener(null);
    mImageDianPuView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
  }
}
