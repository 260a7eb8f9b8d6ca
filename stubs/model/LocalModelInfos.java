// A stand-in for the Baidu TTS SDK's model.LocalModelInfos (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package model;

import java.util.List;
import java.util.Map;

public class LocalModelInfos {

    public void parse(List<Map<String, String>> rows) {
    }
}
