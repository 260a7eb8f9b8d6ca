// A stand-in for the Baidu TTS SDK's model.EngineParams (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package model;

public class EngineParams {
    private final String params;

    public EngineParams(String params) {
        this.params = params;
    }
}
