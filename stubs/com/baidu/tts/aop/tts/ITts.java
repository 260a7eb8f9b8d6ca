// A stand-in for the Baidu TTS SDK's ITts (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package com.baidu.tts.aop.tts;

import android.content.Context;

import com.baidu.tts.auth.AuthResult;
import com.baidu.tts.enumtype.RequestField;
import com.baidu.tts.enumtype.TtsMode;
import com.baidu.tts.param.AudioFormats;
import com.baidu.tts.param.RequestParams;
import com.baidu.tts.param.SpeakParams;
import com.baidu.tts.param.TextParams;
import com.baidu.tts.param.TtsParams;

import listener.TtsListener;

public interface ITts {
    void start();

    void stop();

    void pause();

    void resume();

    void destroy();

    TtsError initTts();

    AuthResult authorize(TtsMode mode);

    void registerListener(TtsListener listener);

    void switchMode(TtsMode mode);

    TtsMode queryMode();

    TtsParams queryParams();

    void attachContext(Context context);

    TtsListener queryListener();

    int queryParamInt(RequestField field, String module);

    void postEvent(TextParams setting);

    void postSetting(TextParams setting);

    int changeAudioParam(AudioFormats audioFormat);

    int changeAudioParamValue(AudioFormats audioFormat);

    int changeVolumeAndPitch(float volume, float pitch);

    int changeSpeakParam(SpeakParams params);

    int changeRequestParam(RequestParams params);

    int changeEngineParamJ(int type);

    int changeEngineParamK(int type);

    int changeSpeedAndVolume(int speed, int volume);
}
