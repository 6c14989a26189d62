/*
 * Maps RxJava's Observer callbacks to three abstract hooks that also receive the request's tag. It
 * keeps the subscription's Disposable so the request can be cancelled through HttpRequestListener.
 */
package com.belsara.dianda.http.observer;

import com.belsara.dianda.http.exception.ApiException;
import com.belsara.dianda.http.exception.ExceptionEngine;
import com.belsara.dianda.http.retrofit.HttpRequestListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one tagged request: onSuccess with the data, onError with an ApiException.
 */
public abstract class HttpRxObserver<T> implements Observer<T>, HttpRequestListener {

    private final String mTag;
    private Disposable disposable;

    public HttpRxObserver(String tag) {
        this.mTag = tag;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The disposable is stored before onStart runs, so a subclass may already cancel from
        // inside onStart.
        disposable = d;
        onStart(d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t, mTag);
    }

    @Override
    public void onError(Throwable e) {
        // Errors from HttpRxObservable arrive as ApiException. Any other throwable is converted
        // here, so subclasses only ever see the ApiException form.
        if (e instanceof ApiException) {
            onError((ApiException) e, mTag);
        } else {
            onError(ExceptionEngine.handleException(e), mTag);
        }
    }

    @Override
    public void onComplete() {
    }

    public boolean isDisposed() {
        // Before onSubscribe there is no disposable, and the observer counts as disposed.
        return disposable == null || disposable.isDisposed();
    }

    @Override
    public void cancel() {
        // Does nothing before subscription or once disposed, so it may be called repeatedly.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    protected abstract void onStart(Disposable d);

    protected abstract void onError(ApiException e, String tag);

    protected abstract void onSuccess(T response, String tag);
}
