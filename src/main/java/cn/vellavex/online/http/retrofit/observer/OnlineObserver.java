package cn.vellavex.online.http.retrofit.observer;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer with empty callbacks except onError, which logs, so subclasses override only what they
 * need. It also acts as a LifecycleOwner by passing calls on to the owner given at construction.
 */
public abstract class OnlineObserver<T> implements Observer<T>, LifecycleOwner {
    private static final String TAG = "RootObserver";
    private LifecycleOwner owner;

    public OnlineObserver(LifecycleOwner owner) {
        this.owner = owner;
    }

    public OnlineObserver() {
    }

    @Override
    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull T t) {

    }

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        // Throws NullPointerException for instances built with the no-argument constructor,
        // because owner stays null.
        return owner.getLifecycle();
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Log.e(TAG, new StringBuilder().append("onError: ").append(e.getMessage()).toString(), e);
    }

    @Override
    public void onComplete() {

    }
}
