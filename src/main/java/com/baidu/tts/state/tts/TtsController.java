/*
 * Entry point and context of the TTS state machine. It owns the mode, params, adapter and
 * listener, and holds the two state objects, starting in the uninitialized one. Each public ITts
 * method forwards to the current state, and the states call back into the helper methods here
 * (initEngine, startEngine, setSpeedAndVolume and so on), which act on the adapter. The adapter
 * exists only after initEngine has built it, so adapter-bound helpers need a prior initTts; before
 * that, the uninitialized state refuses those calls or buffers them into params.
 */
package com.baidu.tts.state.tts;

import android.content.Context;

import com.baidu.tts.aop.tts.ITts;
import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.enumtype.EngineType;
import com.baidu.tts.enumtype.RequestField;
import com.baidu.tts.enumtype.TtsErrorEnum;
import com.baidu.tts.enumtype.TtsMode;
import com.baidu.tts.param.AudioFormats;
import com.baidu.tts.param.ConnectionConfigurer;
import com.baidu.tts.param.RequestParams;
import com.baidu.tts.param.SpeakParams;
import com.baidu.tts.param.TextParams;
import com.baidu.tts.param.TtsParams;

import errors.ErrorFactory;
import listener.TtsListener;

/**
 * tts的状态机
 * 
 */
public class TtsController implements ITts {

    private TtsMode mode; // 模式：离线、在线、混合

    private TtsParams params;

    private com.baidu.tts.adapter.tts.TtsAdapter adapter;

    private UninitializedTtsState uninitializedState;
    private ReadyTtsState readyState;
    /**
     * volatile so that a switch made by setState on one thread is seen by calls arriving on
     * another.
     */
    private volatile BaseTtsState state;
    private TtsListener listener;

    public TtsController() {
        this.params = new TtsParams();
        uninitializedState = new UninitializedTtsState(this);
        readyState = new ReadyTtsState(this);
        // Starts uninitialized, so every call before initTts is either refused or buffered into
        // params.
        state = uninitializedState;

    }

    /**
     * The error is wrapped as a message and sent to the listener; with no listener it is dropped.
     */
    public void notifyError(TtsError error) {
        ConnectionConfigurer message = ConnectionConfigurer.fromError(error);
        dispatchMessage(message);
    }

    public void dispatchMessage(ConnectionConfigurer message) {
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    /**
     * Reports a call made before initialization. With no listener there is nowhere to send the
     * error, so it throws IllegalStateException; otherwise the error goes to the listener and -1
     * is returned as the failure code for int-returning calls.
     */
    public int requireInitialized() {
        if (listener == null) {
            throw new IllegalStateException(TtsErrorEnum.TTS_UNINITIAL.getDescription());
        }

        TtsError error = ErrorFactory.getInstance().createError(TtsErrorEnum.TTS_UNINITIAL);
        notifyError(error);
        return -1;
    }

    public ReadyTtsState getReadyState() {
        return readyState;
    }

    public BaseTtsState getState() {
        return state;
    }

    public UninitializedTtsState getUninitializedState() {
        return uninitializedState;
    }

    public boolean isReady() {
        // Identity check against the one ready instance built in the constructor.
        return readyState == state;
    }

    /**
     * Authorization is checked against the current params as well as the requested mode.
     */
    public com.baidu.tts.auth.AuthResult requestAuth(TtsMode mode) {
        return com.baidu.tts.auth.AuthClient.getInstance().authorize(mode, params);
    }

    public TtsListener getListener() {
        return listener;
    }

    public TtsMode getMode() {
        return mode;
    }

    public TtsParams getParams() {
        return params;
    }

    /**
     * 
     * 根据各个参数，生成模块
     * 
     */
    public TtsError initEngine() {
        // An unset mode defaults to ONLINE.
        if (this.mode == null) {
            this.mode = TtsMode.ONLINE;
        }
        if (params == null) {
            params = new TtsParams();
        }

        // The shared context is prepared before any executor is created.
        appcontext.TtsContext.getInstance().prepare();

        com.baidu.tts.bridge.engine.executor.EngineExecutor engineExecutor = null;
        com.baidu.tts.bridge.play.executor.PlayExecutor playerExecutor = null;

        config.EngineConfigure engineConfigure = null;
        TtsError error = null;

        // Each mode picks the matching executor type and its own part of params; for example MIX
        // creates an EngineType.MIX executor configured from getMixConfig.
        switch (mode) {
            case ONLINE:
                engineExecutor = com.baidu.tts.bridge.engine.EngineExecutorFactory.getInstance().create(EngineType.ONLINE);
                engineConfigure = params.getOnlineConfig();
                break;
            case OFFLINE:
                engineExecutor = com.baidu.tts.bridge.engine.EngineExecutorFactory.getInstance().create(EngineType.OFFLINE);
                engineConfigure = params.getOfflineConfig();
                break;
            case MIX:
                engineExecutor = com.baidu.tts.bridge.engine.EngineExecutorFactory.getInstance().create(EngineType.MIX);
                engineConfigure = params.getMixConfig();
                break;
            default:
                break;
        }

        // Without both an executor and a config, no adapter is built and TTS_UNINITIAL is
        // returned, so the state stays uninitialized and the adapter field keeps its previous
        // value.
        if (engineExecutor != null && engineConfigure != null) {
            engineExecutor.configure(engineConfigure);
        } else {
            return ErrorFactory.getInstance().createError(TtsErrorEnum.TTS_UNINITIAL);
        }

        // Reached only with a non-null executor, so a default player is created on this path and
        // configured from the player part of params.
        if (engineExecutor != null) { // online or offline
            playerExecutor = new com.baidu.tts.bridge.play.executor.DefaultPlayExecutor();
            playerExecutor.setPlayerParams(this.params.getPlayerParams());
        }

        // The field is assigned before init runs, so it holds the new adapter even when init
        // returns an error; a mix-mode error still moves to ready with this adapter.
        adapter = new com.baidu.tts.adapter.tts.TtsAdapter();

        com.baidu.tts.adapter.tts.TtsAdapterConfig adapterConfigure = new com.baidu.tts.adapter.tts.TtsAdapterConfig(engineExecutor,
                playerExecutor, params);

        adapter.setConfigure(adapterConfigure);
        // The listener is set before init so events raised during init reach it; a listener
        // registered later is pushed on by setListener.
        if (listener != null) {
            adapter.setListener(listener);
        }

        // Null means success; UninitializedTtsState inspects a non-null error to decide whether to
        // switch to ready.
        error = adapter.init();
        return error;
    }

    /**
     * Tears down the adapter, auth and shared context, then replaces params with a fresh
     * TtsParams, so all earlier settings are dropped. The mode is kept for the next initEngine.
     */
    public void release() {
        adapter.release();
        com.baidu.tts.auth.AuthClient.getInstance().reset();
        appcontext.TtsContext.getInstance().destroy();

        params = new TtsParams();
    }

    public int setRequestParam(RequestParams params) {
        return adapter.setRequestParam(params);
    }

    public int setSpeakParam(SpeakParams params) {
        return adapter.setSpeakParam(params);
    }

    public int setAudioParam(AudioFormats audioFormat) {
        return adapter.setAudioParam(audioFormat);

    }

    public int setAudioParamValue(AudioFormats audioFormat) {
        return adapter.setAudioParamValue(audioFormat);
    }

    public void startEngine() {
        adapter.start();
    }

    public void stopEngine() {
        adapter.stop();
    }

    public void pauseEngine() {
        adapter.pause();
    }

    public void resumeEngine() {
        adapter.resume();
    }

    /**
     * Goes straight to the engine executor, not the adapter. Any exception along the chain,
     * including a null adapter, config or executor, yields -1.
     */
    public int setSpeedAndVolume(int speed, int volume) {
        int engine = -1;
        try {
            engine = this.adapter.getAdapterConfig().getEngineExecutor().setSpeedAndVolume(speed, volume);
        } catch (Exception e) {
            engine = -1;
        }
        return engine;
    }
    

    /**
     * Forwards type to the executor's setEngineParamK, with -1 on any exception, as above.
     */
    public int getEngineParamK(int type) {
        int engine = -1;
        try {
            engine = this.adapter.getAdapterConfig().getEngineExecutor().setEngineParamK(type);
        } catch (Exception e) {
            engine = -1;
        }
        return engine;
    }


    /**
     * Same pattern, forwarding to setEngineParamJ.
     */
    public int getEngineParamJ(int type) {
        int engine = -1;
        try {
            engine = this.adapter.getAdapterConfig().getEngineExecutor().setEngineParamJ(type);
        } catch (Exception e) {
            engine = -1;
        }
        return engine;
                   
    }
 

    public void setState(BaseTtsState state) {
        this.state = state;
    }

    public void setMode(TtsMode mode) {
        this.mode = mode;
    }

    /**
     * Null and the listener already held are ignored. A new listener is also pushed to an existing
     * adapter so that the running engine reports to it.
     */
    public void setListener(TtsListener listener) {
        if (listener != null && listener != this.listener) {
            this.listener = listener;

            if (adapter != null) {
                adapter.setListener(listener);
            }
        }

    }

    public void setAdapter(com.baidu.tts.adapter.tts.TtsAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * No try block here, unlike setSpeedAndVolume, so exceptions from the adapter reach the
     * caller.
     */
    public int setVolumeAndPitch(float volume, float pitch) {
        return this.adapter.setVolumeAndPitch(volume, pitch);
    }

    public void sendSetting(TextParams setting) {
        this.adapter.sendSetting(setting);
    }

    public void sendEvent(TextParams setting) {
        this.adapter.sendEvent(setting);
    }

    public void initContext(Context context) {
        appcontext.TtsContext.getInstance().setContext(context);
    }

    /**
     * Returns 0 when params is null.
     */
    public int getParamInt(RequestField field, String module) {
        int result = 0;
        if (params != null) {
            result = params.getInt(field, module);
        }
        return result;
    }
    
    /**
     * From here on, each ITts method only forwards to the current state, so one call behaves
     * differently before and after initTts. For example, changeSpeedAndVolume before init stores
     * values in params and returns 0; after init it goes to the engine executor.
     */
    @Override
    public TtsListener queryListener() {
        return this.state.queryListener();
    }


    @Override
    public com.baidu.tts.auth.AuthResult authorize(TtsMode mode) {
        return this.state.authorize(mode);
    }


    @Override
    public TtsMode queryMode() {
        return this.state.queryMode();
    }


    @Override
    public TtsParams queryParams() {
        return this.state.queryParams();
    }


    @Override
    public void attachContext(Context context) {
        this.state.attachContext(context);
        
    }
    
    @Override
    public int queryParamInt(RequestField field, String module) {
        return this.state.queryParamInt(field, module);
    }

    @Override
    public void postEvent(TextParams setting) {
        this.state.postEvent(setting);
        
    }

    @Override
    public int changeAudioParam(AudioFormats audioFormat) {
        return this.state.changeAudioParam(audioFormat);
    }

    @Override
    public int changeVolumeAndPitch(float volume, float pitch) {
        return this.state.changeVolumeAndPitch(volume, pitch);
    }

    @Override
    public int changeSpeakParam(SpeakParams params) {
        return this.state.changeSpeakParam(params);
    }

    /**
     * A no-op while uninitialized; when ready, it releases everything and returns to
     * uninitialized.
     */
    @Override
    public void destroy() {        
        this.state.destroy();
    }


    @Override
    public int changeRequestParam(RequestParams params) {
        return this.state.changeRequestParam(params);
    }

    @Override
    public int changeAudioParamValue(AudioFormats audioFormat) {
        return this.state.changeAudioParamValue(audioFormat);
    }

    @Override
    public void postSetting(TextParams setting) {
        this.state.postSetting(setting);
        
    }


    @Override
    public int changeEngineParamJ(int type) {
        return this.state.changeEngineParamJ(type);
    }


    @Override
    public int changeEngineParamK(int type) {
        return this.state.changeEngineParamK(type);
    }


    @Override
    public int changeSpeedAndVolume(int speed, int volume) {
        return this.state.changeSpeedAndVolume(speed, volume);
    }
    
    @Override
    public void registerListener(TtsListener listener) {
        this.state.registerListener(listener);
        
    }
    

    @Override
    public void switchMode(TtsMode mode) {
        this.state.switchMode(mode);
    }
    

    /**
     * Only the uninitialized state does work here; the ready state returns null.
     */
    @Override
    public TtsError initTts() {
        return this.state.initTts();
    }


    @Override
    public void pause() {
        this.state.pause();  
    }


    @Override
    public void resume() {
        this.state.resume();        
    }


    @Override
    public void start() {
        this.state.start();
    }


    @Override
    public void stop() {
       this.state.stop();        
    }



}
