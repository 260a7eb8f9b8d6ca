package com.zenlanex.videoconvert.until.http.model.base;

import io.reactivex.annotations.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Each transformer fixes where upstream is subscribed and where items are delivered.
 */
public class RxTransformers {

    /**
     * Upstream is subscribed on Schedulers.io(), and results are delivered on the Android main
     * thread, so observers may update views.
     */
    public static <T> ObservableTransformer<T, T> composeIoToMain() {
        return upstream -> applyIoToMain(upstream);
    }

    public static <T> ObservableTransformer<T, T> composeIoToIo() {
        return upstream -> applyIoToIo(upstream);
    }

    private static ObservableSource applyIoToMain(Observable upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static ObservableSource applyIoToIo(Observable upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * This reverses composeIoToMain. Subscription happens on the main thread and items are
     * delivered on Schedulers.io(), so downstream code must not update views.
     */
    public static <T> ObservableTransformer<T, T> composeMainToIo() {
        return new ObservableTransformer<T, T>() {

            @Override
            @NonNull
            public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
                return upstream.subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io());
            }

        };
    }
}
