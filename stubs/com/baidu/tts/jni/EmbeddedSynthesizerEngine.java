// A stand-in for the Baidu TTS SDK's native engine class: there is no engine, so its parameters are an empty JSON object (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package com.baidu.tts.jni;

public class EmbeddedSynthesizerEngine {

    public static String bdTTSGetEngineParam() {
        return "{}";
    }
}
