// A stand-in for the Baidu TTS SDK's message to the TTS listener (param.ConnectionConfigurer) (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package com.baidu.tts.param;

import com.baidu.tts.aop.tts.TtsError;

public class ConnectionConfigurer {
    private final TtsError error;

    private ConnectionConfigurer(TtsError error) {
        this.error = error;
    }

    public static ConnectionConfigurer fromError(TtsError error) {
        return new ConnectionConfigurer(error);
    }
}
