// A stand-in for the Baidu TTS SDK's manager.ModelContext: no model is available (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package manager;

import com.baidu.tts.database.ModelDatabase;

public class ModelContext {
    private final ModelDatabase database = new ModelDatabase();

    public ModelDatabase getDatabase() {
        return database;
    }

    public boolean isModelAvailable(String name) {
        return false;
    }
}
