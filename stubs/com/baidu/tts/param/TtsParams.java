// A stand-in for the Baidu TTS SDK's TtsParams (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package com.baidu.tts.param;

import android.os.Bundle;

import com.baidu.tts.enumtype.RequestField;

import config.EngineConfigure;
import settings.EngineSettings;

public class TtsParams {
    private final EngineSettings.Builder settingsBuilder = new EngineSettings.Builder();

    public EngineConfigure getOnlineConfig() {
        return new EngineConfigure();
    }

    public EngineConfigure getOfflineConfig() {
        return new EngineConfigure();
    }

    public EngineConfigure getMixConfig() {
        return new EngineConfigure();
    }

    public Bundle getPlayerParams() {
        return new Bundle();
    }

    public EngineSettings.Builder getSettingsBuilder() {
        return settingsBuilder;
    }

    public int getInt(RequestField field, String module) {
        return 0;
    }
}
