/*
 * Mutable holder pairing a task key with its TaskConfig; TaskManager.submitTask rejects a request
 * whose hasTaskKey is false and uses the key to pick the cached LoadTask.
 */
package app.task;

import app.load.TaskConfig;
import app.util.StringUtils;

public class TaskRequest {

    private String taskKey;
    private TaskConfig taskConfig;

    public TaskConfig getTaskConfig() {
        return taskConfig;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public boolean hasTaskKey() {
        return !StringUtils.isEmpty(taskKey);
    }


    public void setTaskConfig(TaskConfig taskConfig) {
        this.taskConfig = taskConfig;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }
}
