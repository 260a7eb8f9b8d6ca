/*
 * Fronts the singleton TaskEngine: lifecycle calls forward to it. submitTask keeps one LoadTask
 * per task key, attaches the request and returns whatever engine.submit gives back. Each LoadTask
 * is built with the settings held when its key is first seen.
 */
package app.task;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import app.load.LoadTask;
import app.model.ModelContext;

public class TaskManager {

    private TaskEngine engine;
    private ConcurrentMap<String, LoadTask> tasksByKey = new ConcurrentHashMap<>();
    private ModelContext settings;


    public TaskManager() {
        this.engine = TaskEngine.getInstance();
    }


    //主动准备数据
    public void prepare() {
        engine.prepare();
    }

    public void pause() {
        engine.pause();
    }

    public void resume() {
        engine.resume();
    }

    public void setSettings(ModelContext settings) {
        this.settings = settings;
        engine.setModelContext(this.settings);
    }

    //开始任务执行引擎
    public void start() {
        engine.start();
    }

    public void stop() {
        // Cached tasks are released before the engine stops, but they stay in the map and are
        // reused by later submits with the same key.
        releaseAll();
        engine.stop();
    }

    /**
     * Only the engine is destroyed here; cached tasks are not released.
     */
    public void release() {
        engine.destroy();
    }

    private void releaseAll() {
        for (LoadTask task : tasksByKey.values()) {
            task.release();
        }
    }

    public LoadTask submitTask(TaskRequest taskRequest) {
        if (taskRequest == null || !taskRequest.hasTaskKey()) {
            return null;
        }
        LoadTask task = getOrCreateTask(taskRequest.getTaskKey());
        if (task != null) {
            task.setRequest(taskRequest);
            return engine.submit(task);
        }
        return null;
    }

    public synchronized LoadTask getOrCreateTask(String key) {
        // synchronized keeps the lookup and insert atomic; any exception while building the task
        // returns null, which submitTask passes on.
        try {
            LoadTask t = tasksByKey.get(key);
            if (t == null) {
                t = new LoadTask(this.settings);
                tasksByKey.put(key, t);
            }
            return t;
        } catch (Exception e) {
            return null;
        }
    }

}
