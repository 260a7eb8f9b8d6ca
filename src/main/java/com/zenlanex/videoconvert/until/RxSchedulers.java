/*
 * Wraps a Handler-backed Executor as a lazily created singleton RxJava 1 Scheduler, so each
 * scheduled task is posted to the Looper of the thread that first called getScheduler. That thread
 * must have a Looper, such as the main thread.
 */
package com.zenlanex.videoconvert.until;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public class RxSchedulers implements Executor
{
    private static RxSchedulers instence;
    private final Handler mainHandler = new Handler(Looper.myLooper());
    private final rx.Scheduler scheduler;

    private RxSchedulers()
    {
        scheduler = rx.schedulers.Schedulers.from(this);
    }

    public static synchronized rx.Scheduler getScheduler()
    {
        if(instence == null)
            instence = new RxSchedulers();
        return instence.scheduler;
    }

    @Override
    public void execute(@NonNull Runnable command)
    {
        mainHandler.post(command);
    }
}
