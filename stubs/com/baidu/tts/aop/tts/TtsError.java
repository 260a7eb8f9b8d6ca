// A stand-in for the Baidu TTS SDK's TtsError (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package com.baidu.tts.aop.tts;

import com.baidu.tts.enumtype.TtsErrorEnum;

public class TtsError {
    private final TtsErrorEnum errorEnum;

    public TtsError(TtsErrorEnum errorEnum) {
        this.errorEnum = errorEnum;
    }

    public TtsErrorEnum getErrorEnum() {
        return errorEnum;
    }
}
