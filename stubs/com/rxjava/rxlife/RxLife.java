// A stand-in for RxLife (com.github.liujingxing.rxlife, not served by the registry): binds an
// Observable's subscription to a lifecycle, disposing it when the lifecycle is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.ObservableConverter;

public final class RxLife {

    public static <T> ObservableConverter<T, ObservableLife<T>> as(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
