// A stand-in for the Baidu TTS SDK's ServerAddress: there is no model server, so its address is empty (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package com.baidu.tts.enumtype;

public enum ServerAddress {
    MODEL_SERVER;

    public String getUrl() {
        return "";
    }
}
