// A stand-in for the Baidu TTS SDK's TtsAdapterConfig (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package com.baidu.tts.adapter.tts;

import com.baidu.tts.bridge.engine.executor.EngineExecutor;
import com.baidu.tts.bridge.play.executor.PlayExecutor;
import com.baidu.tts.param.TtsParams;

public class TtsAdapterConfig {
    private final EngineExecutor engineExecutor;

    public TtsAdapterConfig(EngineExecutor engineExecutor, PlayExecutor playExecutor, TtsParams params) {
        this.engineExecutor = engineExecutor;
    }

    public EngineExecutor getEngineExecutor() {
        return engineExecutor;
    }
}
