// A stand-in for the Baidu TTS SDK's model.ModelListResult: no rows become no models (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModelListResult {
    private final List<ModelItem> models = new ArrayList<>();

    public void parse(List<Map<String, String>> rows) {
    }

    public List<ModelItem> getModels() {
        return models;
    }
}
