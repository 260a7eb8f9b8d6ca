// A stand-in for the Baidu TTS SDK's TtsAdapter: with no engine, init answers TTS_UNINITIAL and every setting -1 (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package com.baidu.tts.adapter.tts;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.enumtype.TtsErrorEnum;
import com.baidu.tts.param.AudioFormats;
import com.baidu.tts.param.RequestParams;
import com.baidu.tts.param.SpeakParams;
import com.baidu.tts.param.TextParams;

import listener.TtsListener;

public class TtsAdapter {
    private TtsAdapterConfig config;

    public void setConfigure(TtsAdapterConfig config) {
        this.config = config;
    }

    public TtsAdapterConfig getAdapterConfig() {
        return config;
    }

    public void setListener(TtsListener listener) {
    }

    public TtsError init() {
        return new TtsError(TtsErrorEnum.TTS_UNINITIAL);
    }

    public void release() {
    }

    public int setRequestParam(RequestParams params) {
        return -1;
    }

    public int setSpeakParam(SpeakParams params) {
        return -1;
    }

    public int setAudioParam(AudioFormats audioFormat) {
        return -1;
    }

    public int setAudioParamValue(AudioFormats audioFormat) {
        return -1;
    }

    public int setVolumeAndPitch(float volume, float pitch) {
        return -1;
    }

    public void start() {
    }

    public void stop() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void sendSetting(TextParams setting) {
    }

    public void sendEvent(TextParams setting) {
    }
}
