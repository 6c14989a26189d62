/*
 * Callers subscribe to the returned stream, typically with an HttpRxObserver, and get either the
 * data or an ApiException on the main thread.
 */
package com.belsara.dianda.http.observer;

import com.belsara.dianda.http.exception.ExceptionEngine;
import com.belsara.dianda.http.function.ServerResultFunction;
import com.belsara.dianda.http.retrofit.HttpResponseBody;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * The request chain: envelope to data, any failure to an ApiException, disposed at the given
 * activity event, run on io and delivered on the main thread.
 */
public class HttpRxObservable {

    /**
     * The lifecycle provider is raw, so the transformer from bindUntilEvent is unchecked.
     */
    @SuppressWarnings("unchecked")
    public static Observable<Object> getObservable(Observable<HttpResponseBody> api, LifecycleProvider lifecycle, ActivityEvent event, String tag) {
        // onErrorResumeNext sits after map, so it catches failures of the call itself and any
        // exception the map step throws. observeOn comes last, so every onNext and onError arrives
        // on the main thread. subscribeOn runs the call on io wherever it stands in the chain.
        return api.map(new ServerResultFunction(tag))
                .onErrorResumeNext(new Function<Throwable, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(Throwable throwable) {
                        // Each failure becomes whatever ExceptionEngine.handleException returns
                        // for it.
                        return Observable.error(ExceptionEngine.handleException(throwable));
                    }
                })
                .compose(lifecycle.bindUntilEvent(event))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
