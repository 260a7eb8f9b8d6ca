/*
 * Records an integer status per task key and reports completion when every recorded status is 7;
 * the initialized flag is only stored for callers.
 */
package app.task;

import java.util.HashMap;
import java.util.Map;

public class CompletionTracker {

    private Map<String, Integer> stepStatuses;
    private boolean initialized = false;

    public CompletionTracker() {
        this.stepStatuses = new HashMap<String, Integer>();
    }

    public void setStepStatus(String taskKey, int status) {
        stepStatuses.put(taskKey, status);
    }

    //所有步骤状态均为7时视为全部完成
    public boolean isAllComplete() {
        // An empty map yields true; {a=7, b=3} yields false at b.
        for (int status : stepStatuses.values()) {
            if (status != 7) {
                return false;
            }
        }
        return true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}
