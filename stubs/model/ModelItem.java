// A stand-in for the Baidu TTS SDK's model.ModelItem (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package model;

public class ModelItem {
    private String name;

    public String getName() {
        return name;
    }
}
