/*
 * Used once the engine has been built. Each operation is passed straight to the controller, which
 * forwards it to the adapter or engine executor, so parameter changes reach the running engine
 * instead of only being stored. destroy is the only path back to the uninitialized state.
 */
package com.baidu.tts.state.tts;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.param.AudioFormats;
import com.baidu.tts.param.RequestParams;
import com.baidu.tts.param.SpeakParams;
import com.baidu.tts.param.TextParams;

/**
 * 
 * 引擎初始化成功之后的状态
 * 
 */
public class ReadyTtsState extends BaseTtsState {

    public ReadyTtsState(TtsController controller) {
        super(controller);

    }

    @Override
    public void start() {
        controller.startEngine();
    }

    @Override
    public void stop() {
        controller.stopEngine();

    }

    @Override
    public int changeRequestParam(RequestParams params) {
        return controller.setRequestParam(params);
    }

    @Override
    public int changeSpeakParam(SpeakParams params) {
        return controller.setSpeakParam(params);
    }

    @Override
    public int changeAudioParam(AudioFormats audioFormat) {
        return controller.setAudioParam(audioFormat);
    }

    @Override
    public void pause() {
        controller.pauseEngine();
    }

    @Override
    public void resume() {
        controller.resumeEngine();
    }

    @Override
    public int changeSpeedAndVolume(int speed, int volume) {
        return controller.setSpeedAndVolume(speed, volume);
    }

    @Override
    public int changeVolumeAndPitch(float volume, float pitch) {
        return controller.setVolumeAndPitch(volume, pitch);
    }

    @Override
    public int changeEngineParamK(int type) {
        // Returns the executor's code, or -1 when the controller cannot reach the executor or the
        // call throws.
        return controller.getEngineParamK(type);
    }


    @Override
    public int changeEngineParamJ(int type) {
        return controller.getEngineParamJ(type);
    }

    @Override
    public void destroy(){        
        // Release runs before the state switch. By the time the uninitialized state takes over,
        // the adapter, auth and shared context are torn down and params are fresh, so a later
        // initTts rebuilds from defaults.
        controller.release();
        setState(controller.getUninitializedState());
    }

    @Override
    public void postEvent(TextParams setting) {
        controller.sendEvent(setting);
    }

    @Override
    public void postSetting(TextParams setting) {
        controller.sendSetting(setting);

    }

    @Override
    public int changeAudioParamValue(AudioFormats audioFormat) {
        return controller.setAudioParamValue(audioFormat);
    }

    @Override
    public TtsError initTts() {
        // Already initialized, so a second initTts does nothing, reports no error and leaves the
        // current engine in place.
        return null;
    }
}
