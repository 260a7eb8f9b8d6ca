// A stand-in for the Baidu TTS SDK's EngineType (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package com.baidu.tts.enumtype;

public enum EngineType {
    ONLINE, OFFLINE, MIX
}
