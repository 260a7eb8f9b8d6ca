// A stand-in for the LoadTask of the TTS SDK's model-download engine that app.task drives (renamed
// packages; not served): compile-level only, no engine or model server is rebuilt.
package app.load;

import app.model.ModelContext;
import app.task.TaskRequest;

public class LoadTask {
    private TaskRequest request;

    public LoadTask(ModelContext context) {
    }

    public void setRequest(TaskRequest request) {
        this.request = request;
    }

    public void release() {
        request = null;
    }
}
