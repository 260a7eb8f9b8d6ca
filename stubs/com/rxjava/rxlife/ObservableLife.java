// A stand-in for RxLife's ObservableLife (not served by the registry): subscribes the observer and
// disposes the subscription on the owner's ON_DESTROY (at once if it is already destroyed).
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public void subscribe(Observer<? super T> observer) {
        upstream.subscribe(new Observer<T>() {
            private Disposable disposable;
            private final LifecycleEventObserver onDestroy = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposable.dispose();
                    source.getLifecycle().removeObserver(this.onDestroy);
                }
            };

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    d.dispose();
                    return;
                }
                owner.getLifecycle().addObserver(onDestroy);
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                observer.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                owner.getLifecycle().removeObserver(onDestroy);
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                owner.getLifecycle().removeObserver(onDestroy);
                observer.onComplete();
            }
        });
    }
}
