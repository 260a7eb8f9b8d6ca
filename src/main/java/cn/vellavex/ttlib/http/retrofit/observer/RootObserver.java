package cn.vellavex.ttlib.http.retrofit.observer;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Base observer that can also act as a LifecycleOwner by handing lifecycle queries to the owner
 * given at construction. Every callback except onError, which logs, is empty, so subclasses override only what they need.
 */
public abstract class RootObserver<T> implements Observer<T>, LifecycleOwner {
    private static final String TAG = "RootObserver";
    private LifecycleOwner owner;

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Owner is set only by the one-argument constructor, so this works only on instances built
        // with a LifecycleOwner.
        return owner.getLifecycle();
    }

    public RootObserver(LifecycleOwner owner) {
        this.owner = owner;
    }

    /**
     * Leaves owner null, so getLifecycle must not be called on observers created this way.
     */
    public RootObserver() {
    }

    @Override
    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull T t) {

    }

    @Override
    public void onError(@NonNull Throwable e) {
        Log.e(TAG, new StringBuilder().append("onError: ").append(e.getMessage()).toString(), e);
    }

    @Override
    public void onComplete() {

    }
}
