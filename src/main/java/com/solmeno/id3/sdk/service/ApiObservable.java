/*
 * Pairs a Flowable with success and error callbacks. The setters return this so calls chain,
 * subscribe starts the request and keeps its Disposable, and dispose cancels it. observable must
 * be set before subscribe, or subscribe throws. The inner consumers read success and error only
 * when a result arrives, so callbacks set after subscribe are still used.
 */
package com.solmeno.id3.sdk.service;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * One request of the SDK: the Flowable that makes it, and the callbacks for its result. Nothing is
 * sent until subscribe; the work runs on the io scheduler and the callbacks on the main thread.
 * Every failure reaches the error callback as an ApiException.
 */
public class ApiObservable<T> {

    private Flowable<T> observable;
    private Consumer<T> success;
    private Consumer<ApiException> error;
    private Disposable disposable;

    public ApiObservable<T> observable(Flowable<T> observable) {
        this.observable = observable;
        return this;
    }

    public Flowable<T> getObservable() {
        return observable;
    }

    public ApiObservable<T> success(Consumer<T> success) {
        this.success = success;
        return this;
    }

    public ApiObservable<T> error(Consumer<ApiException> error) {
        this.error = error;
        return this;
    }

    /**
     * Each call subscribes again and overwrites disposable, so dispose then cancels only the
     * latest subscription.
     */
    public ApiObservable<T> subscribe() {
        disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) throws Exception {
                        // With no success callback the value is dropped.
                        if (success != null) {
                            success.accept(t);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (error != null) {
                            // Any other throwable is wrapped by ApiException.error, so the
                            // callback always receives one type.
                            error.accept(throwable instanceof ApiException ? (ApiException) throwable : ApiException.error(throwable));
                        }
                    }
                });
        return this;
    }

    /**
     * Does nothing before subscribe or after the subscription is already disposed.
     */
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
