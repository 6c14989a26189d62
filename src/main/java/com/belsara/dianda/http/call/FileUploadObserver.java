package com.belsara.dianda.http.call;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.observers.DefaultObserver;

/**
 * Observer of a file upload: the reply, a failure, and the share of bytes sent so far.
 */
public abstract class FileUploadObserver<T> extends DefaultObserver<T> {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onNext(T t) {
        onUpLoadSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onUpLoadFail(e);
    }

    @Override
    public void onComplete() {
    }

    /**
     * Called by the request body as it writes; the progress reaches onProgress on the main
     * thread.
     */
    public void onProgressChange(long bytesWritten, long contentLength) {
        final int progress = contentLength > 0 ? (int) (bytesWritten * 100 / contentLength) : 100;
        handler.post(new Runnable() {
            @Override
            public void run() {
                onProgress(progress);
            }
        });
    }

    public abstract void onUpLoadSuccess(T t);

    public abstract void onUpLoadFail(Throwable e);

    public abstract void onProgress(int progress);
}
