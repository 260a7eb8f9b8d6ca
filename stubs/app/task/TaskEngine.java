// A stand-in for the TaskEngine: keeps the tasks submitted, runs none of the TTS SDK's model-download engine that app.task drives (renamed
// packages; not served): compile-level only, no engine or model server is rebuilt.
package app.task;

import java.util.ArrayList;
import java.util.List;

import app.load.LoadTask;
import app.model.ModelContext;

public class TaskEngine {
    private static final TaskEngine INSTANCE = new TaskEngine();
    private final List<LoadTask> tasks = new ArrayList<>();

    public static TaskEngine getInstance() {
        return INSTANCE;
    }

    public void setModelContext(ModelContext context) {
    }

    public LoadTask submit(LoadTask task) {
        tasks.add(task);
        return task;
    }

    public void prepare() {
    }

    public void start() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void stop() {
    }

    public void destroy() {
        tasks.clear();
    }
}
