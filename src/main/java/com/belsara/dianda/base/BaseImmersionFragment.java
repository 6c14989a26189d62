/*
 * Base fragment that runs a fixed set-up order. onAttach keeps the host activity, and onCreateView
 * inflates the layout the subclass names in getContentViewLayoutID. onViewCreated binds
 * ButterKnife, hands any title bar or status-bar placeholder views to ImmersionBar, and only then
 * calls initView. onDestroyView undoes the view bindings, and onDestroy releases ImmersionBar. The
 * two isTransparent methods let subclasses recolour the status bar. initImmersionBar is left
 * empty, so no bar styling happens unless a subclass overrides it or calls one of those methods.
 */
package com.belsara.dianda.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.ImmersionFragment;
import com.belsara.dianda.R;

public abstract class BaseImmersionFragment extends ImmersionFragment {

    protected Activity mActivity;
    private ViewGroup rootView;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs the fragment to be hosted by an Activity; mActivity is later passed to
        // the ImmersionBar calls in onViewCreated.
        mActivity = (Activity) context;
    }

    /**
     * Left empty, so the fragment applies no bar style of its own.
     */
    @Override
    public void initImmersionBar() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = (ViewGroup) inflater.inflate(getContentViewLayoutID(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initView so that subclasses can use their bound views there; the
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        if (view != null) {
            // A view with id actionbar is passed to ImmersionBar as the title bar, and one with id
            // status_bar_view as the status bar's placeholder.
            View titleBar = view.findViewById(R.id.actionbar);
            if (titleBar != null) {
                ImmersionBar.setTitleBar(mActivity, titleBar);
            }
            View statusBarView = view.findViewById(R.id.status_bar_view);
            if (statusBarView != null) {
                ImmersionBar.setStatusBarView(mActivity, statusBarView);
            }
        }
        // Runs last, after bindings and bar views are set, so subclasses see a fully prepared
        // view.
        initView();
    }

    protected abstract int getContentViewLayoutID();

    /**
     * The view made in onCreateView; throws when there is none yet or any more. The support
     * Fragment of this library version has no such method, and the Kotlin fragments call it.
     */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }


    protected abstract void initView();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife view references so the fragment holds no views once its view is
        // destroyed.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ImmersionBar.with(this) != null) {
            ImmersionBar.with(this).destroy();
        }
    }

    public void isTransparentStatusColor(boolean Hide) {
        // True gives a transparent status bar and false gives colorPrimaryDark; both set a white
        // Flyme status-bar font.
        if (Hide) {
            ImmersionBar.with(this) .statusBarColor(R.color.transparent).flymeOSStatusBarFontColor(R.color.white).init();
        }
        else {
            ImmersionBar.with(this).statusBarColor(R.color.colorPrimaryDark).flymeOSStatusBarFontColor(R.color.white).init();
        }
    }

    public void isTransparentStatusAndTextColor(boolean hide) {
        // The colour is always transparent here; hide only turns on dark status-bar text.
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(hide).flymeOSStatusBarFontColor(R.color.white).init();
    }
}
