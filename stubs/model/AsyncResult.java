// A stand-in for the Baidu TTS SDK's model.AsyncResult: runs its task on a thread of its own (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package model;

import java.util.concurrent.FutureTask;

public class AsyncResult<T> {
    private final FutureTask<T> task;

    public AsyncResult(FutureTask<T> task) {
        this.task = task;
    }

    public void start() {
        new Thread(task).start();
    }
}
