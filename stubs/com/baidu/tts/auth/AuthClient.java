// A stand-in for the Baidu TTS SDK's AuthClient: authorises nothing (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package com.baidu.tts.auth;

import com.baidu.tts.enumtype.TtsMode;
import com.baidu.tts.param.TtsParams;

public class AuthClient {
    private static final AuthClient INSTANCE = new AuthClient();

    public static AuthClient getInstance() {
        return INSTANCE;
    }

    public AuthResult authorize(TtsMode mode, TtsParams params) {
        return new AuthResult();
    }

    public void reset() {
    }
}
