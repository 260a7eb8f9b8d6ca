// A stand-in for the Baidu TTS SDK's TtsErrorEnum (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package com.baidu.tts.enumtype;

public enum TtsErrorEnum {
    TTS_UNINITIAL("tts engine not initialised"),
    MODEL_REQUEST_ERROR("model request failed"),
    MODEL_SERVER_ERROR("model server error");

    public enum ErrorType {
        TTS_ERROR, MIX_ERROR
    }

    private final String description;

    TtsErrorEnum(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public ErrorType getType() {
        return ErrorType.TTS_ERROR;
    }
}
