package com.belsara.dianda.mvp.presenter;

import java.lang.ref.WeakReference;

/**
 * A presenter holding its view and activity weakly, so a closed screen is not kept alive by a
 * running request; getView() is then null.
 */
public abstract class BasePresenter<V, T> {

    private WeakReference<V> view;
    private WeakReference<T> activity;

    public BasePresenter(V view, T activity) {
        this.view = new WeakReference<>(view);
        this.activity = new WeakReference<>(activity);
    }

    public V getView() {
        return view.get();
    }

    public T getActivity() {
        return activity.get();
    }
}
