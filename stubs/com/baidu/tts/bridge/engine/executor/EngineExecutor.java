// A stand-in for the Baidu TTS SDK's EngineExecutor: no engine, every setting answers -1 (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package com.baidu.tts.bridge.engine.executor;

import config.EngineConfigure;

public class EngineExecutor {

    public void configure(EngineConfigure configure) {
    }

    public int setSpeedAndVolume(int speed, int volume) {
        return -1;
    }

    public int setEngineParamK(int type) {
        return -1;
    }

    public int setEngineParamJ(int type) {
        return -1;
    }
}
