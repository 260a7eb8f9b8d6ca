/*
 * Routes each submitted Runnable to AsyncTask's shared THREAD_POOL_EXECUTOR, so queued work runs
 * on pool threads rather than the caller's thread.
 */
package com.zenlanex.videoconvert.media;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public class BackgroundExecutor {

    private static Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;


    public static void execute(Runnable runnable) {

        executor.execute(runnable);

    }

    public static Executor getExecutor() {
        return executor;
    }
}
