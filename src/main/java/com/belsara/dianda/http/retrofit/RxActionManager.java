/*
 * Keyed registry of RxJava Disposables, so that a request added under a tag can later be removed
 * or cancelled by that same tag.
 */
package com.belsara.dianda.http.retrofit;

import io.reactivex.disposables.Disposable;

/**
 * 处理Rxjava的Disposable管理器
 */
public interface RxActionManager<T> {
    /**
     *  添加Disposable,
     *  用于中途取消请求
     */
    public abstract void add(T tag, Disposable disposable);
    /**
     * Drops the tag's entry from the registry.
     */
    public abstract void remove(T tag);
    /**
     * Stops the in-flight work registered under this tag.
     */
    public abstract void cancel(T tag);
}
