// A stand-in for the Baidu TTS SDK's RequestField (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package com.baidu.tts.enumtype;

public enum RequestField {
    FUNCTION, MODELSINFO, IVERSION, ERROR_NUMBER, ERROR_MESSAGE;

    public String getKey() {
        return name().toLowerCase();
    }

    public String getName() {
        return name().toLowerCase();
    }
}
