// A stand-in for the Baidu TTS SDK's StatisticsUploader: uploads nothing and answers -1 at once (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package com.baidu.tts.statistics;

import android.content.Context;

import java.util.concurrent.FutureTask;

public class StatisticsUploader {

    public StatisticsUploader(Context context) {
    }

    public FutureTask<Integer> startUpload() {
        FutureTask<Integer> task = new FutureTask<>(() -> -1);
        task.run();
        return task;
    }

    public void cancelUpload() {
    }
}
