/*
 * The state before the engine exists. initTts builds the engine through the controller and moves
 * to ready on success. Playback and adapter-bound calls are refused through requireInitialized,
 * while speed, volume, pitch and the K/J engine params are written into the settings builder of
 * the controller's params instead.
 */
package com.baidu.tts.state.tts;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.enumtype.TtsErrorEnum;
import com.baidu.tts.param.AudioFormats;
import com.baidu.tts.param.RequestParams;
import com.baidu.tts.param.SpeakParams;
import com.baidu.tts.param.TextParams;
import com.baidu.tts.param.TtsParams;

import settings.EngineSettings;

/**
 * 未初始化的状态。
 * 
 */
public class UninitializedTtsState extends BaseTtsState {

    public UninitializedTtsState(TtsController controller) {
        super(controller);

    }

    @Override
    public TtsError initTts() {
        TtsError error = null;
        error = controller.initEngine();
        // Outcomes: a null error moves to ready; an error whose enum type is MIX_ERROR also moves
        // to ready; any other error, or one with no enum, keeps this state. In every case the
        // error is returned to the caller.
        if (error != null) {
            TtsErrorEnum errorEnum = error.getErrorEnum();
            if (errorEnum != null) {
                TtsErrorEnum.ErrorType errorType = errorEnum.getType();
                // 混合模式的错误仍进入就绪状态
                if (TtsErrorEnum.ErrorType.MIX_ERROR.equals(errorType)) {
                    setState(controller.getReadyState());
                }
            }
        } else {
            setState(controller.getReadyState());
        }

        return error;
    }

    @Override
    public void start() {
        // Nothing runs: requireInitialized throws if no listener is set and otherwise reports
        // TTS_UNINITIAL to it. The -1 it returns is discarded in void methods.
        controller.requireInitialized();

    }

    @Override
    public void stop() {
        controller.requireInitialized();

    }

    @Override
    public int changeRequestParam(RequestParams params) {
        return controller.requireInitialized();


    }

    @Override
    public int changeSpeakParam(SpeakParams params) {
        return controller.requireInitialized();
    }

    @Override
    public int changeAudioParam(AudioFormats audioFormat) {
        return controller.requireInitialized();
    }

    @Override
    public void pause() {
        controller.requireInitialized();

    }

    @Override
    public void resume() {
        controller.requireInitialized();


    }

    @Override
    public int changeSpeedAndVolume(int speed, int volume) {
        // Buffered instead of applied. For example, changeSpeedAndVolume(5, 9) sets speed 5 and
        // volume level 9 on the builder and returns 0; no range check is made here.
        TtsParams params = controller.queryParams();
        EngineSettings.Builder paramsBuilder = params.getSettingsBuilder();
        paramsBuilder.setSpeed(speed);
        paramsBuilder.setVolumeLevel(volume);
        return 0;
    }

    @Override
    public int changeVolumeAndPitch(float volume, float pitch) {
        // Float volume and pitch go into the same builder, with the same 0 result.
        TtsParams params = controller.queryParams();
        EngineSettings.Builder paramsBuilder = params.getSettingsBuilder();
        paramsBuilder.setVolume(volume);
        paramsBuilder.setPitch(pitch);
        return 0;
    }

    @Override
    public int changeEngineParamK(int type) {
        TtsParams params = controller.queryParams();
        EngineSettings.Builder paramsBuilder = params.getSettingsBuilder();
        paramsBuilder.setEngineParamK(type);
        return 0;
    }


    @Override
    public int changeEngineParamJ(int type) {
        TtsParams params = controller.queryParams();
        EngineSettings.Builder paramsBuilder = params.getSettingsBuilder();
        paramsBuilder.setEngineParamJ(type);
        return 0;
    }
    
    @Override
    public void destroy(){
        
    }

    @Override
    public void postEvent(TextParams setting) {
        controller.requireInitialized();
        
    }

    @Override
    public int changeAudioParamValue(AudioFormats audioFormat) {
        return controller.requireInitialized();
    }

    @Override
    public void postSetting(TextParams setting) {
        controller.requireInitialized();
        
    }
}
