/*
 * Base class for RxJava 2 observers that also acts as a LifecycleOwner by passing through to the
 * owner given to it. Only onNext is left abstract. onSubscribe, onComplete and onError do nothing,
 * so errors are dropped unless a subclass overrides onError.
 */
package com.zenlanex.videoconvert.until.http.model.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;


import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class CdObserver<T> implements Observer<T>, LifecycleOwner {
    private static final String TAG = "BaseObserver";
    private static final String UNAUTHORIZED_MESSAGE = "HTTP 401 Unauthorized";
    private LifecycleOwner lifecycleOwner;


    public CdObserver(@NonNull LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * This constructor leaves lifecycleOwner null, so getLifecycle may only be called on instances
     * built with the one-argument constructor.
     */
    public CdObserver() {
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public abstract void onNext(@NonNull T t) ;


    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleOwner.getLifecycle();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(@NonNull Throwable e) {
    }

}
