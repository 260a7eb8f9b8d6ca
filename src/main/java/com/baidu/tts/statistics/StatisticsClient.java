/*
 * Runs one statistics upload through StatisticsUploader and waits for it. upload blocks the
 * calling thread until the task yields its result, then logs it; cancel asks the uploader to stop,
 * once an upload has stored a task.
 */
package com.baidu.tts.statistics;

import android.content.Context;

import com.baidu.tts.chainofresponsibility.logger.TtsLogger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 统计日志执行入口
 * 
 */
public class StatisticsClient {

    private FutureTask<Integer> uploadTask;

    private Context context;

    private static final String TAG = "StatisticsClient";

    private StatisticsUploader uploader;

    public StatisticsClient(Context context) {
        super();
        this.context = context;

        uploader = new StatisticsUploader(context);
    }

    /**
     * 上传
     */
    public void upload() {

        uploadTask = uploader.startUpload();
        int result = -1;
        try {
            // Blocks until the task finishes. On interruption the thread's interrupt flag is
            // restored; on task failure the result stays -1, so the log shows -1 in both cases.
            result = uploadTask.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();

        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        TtsLogger.debug(TAG, "Statistics uploade result=" + result);

    }

    public void cancel() {
        // Before any upload there is no task, so cancel does nothing.
        if (uploadTask != null) {
            uploader.cancelUpload();
        }
    }

}
