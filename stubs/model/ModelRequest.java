// A stand-in for the Baidu TTS SDK's model.ModelRequest (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package model;

import org.json.JSONObject;

public class ModelRequest {

    public JSONObject toJson() {
        return new JSONObject();
    }
}
