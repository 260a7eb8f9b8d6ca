// A stand-in for the Baidu TTS SDK's EngineExecutorFactory (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package com.baidu.tts.bridge.engine;

import com.baidu.tts.bridge.engine.executor.EngineExecutor;
import com.baidu.tts.enumtype.EngineType;

public class EngineExecutorFactory {
    private static final EngineExecutorFactory INSTANCE = new EngineExecutorFactory();

    public static EngineExecutorFactory getInstance() {
        return INSTANCE;
    }

    public EngineExecutor create(EngineType type) {
        return new EngineExecutor();
    }
}
