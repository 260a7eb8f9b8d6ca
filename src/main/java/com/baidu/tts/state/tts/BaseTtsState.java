/*
 * Abstract base for the states of the TTS state machine. It holds the controller and forwards the
 * calls that behave the same in every state straight to it: authorization, listener, mode, params,
 * context, single int params and state changes. Subclasses supply the operations whose behaviour
 * depends on the state, and setState lets a state replace itself in the controller.
 */
package com.baidu.tts.state.tts;

import android.content.Context;

import com.baidu.tts.aop.tts.ITts;
import com.baidu.tts.auth.AuthResult;
import com.baidu.tts.enumtype.RequestField;
import com.baidu.tts.enumtype.TtsMode;
import com.baidu.tts.param.TtsParams;

import listener.TtsListener;
import statemachine.IStateful;

/**
 * 
 * tts流程中状态机的基本类
 * 
 */
public abstract class BaseTtsState implements IStateful<BaseTtsState>, ITts {


    /**
     * Every forwarded call and every state switch goes through this controller. A state therefore
     * only works while it is bound to the controller that holds it.
     */
    public TtsController controller;

    public BaseTtsState(TtsController controller) {
        this.controller = controller;

    }

    @Override
    public AuthResult authorize(TtsMode mode) {
        return controller.requestAuth(mode);
    }

    @Override
    public void setState(BaseTtsState state) {
        controller.setState(state);
    }

    @Override
    public void registerListener(TtsListener listener) {
        controller.setListener(listener);

    }


    @Override
    public void switchMode(TtsMode mode) {
        controller.setMode(mode);
    }

    @Override
    public TtsMode queryMode() {
        return controller.getMode();

    }

    @Override
    public TtsParams queryParams() {
        return controller.getParams();
    }

    @Override
    public void attachContext(Context context) {
        controller.initContext(context);
    }

    @Override
    public TtsListener queryListener() {
        return controller.getListener();
    }

    @Override
    public int queryParamInt(RequestField field, String module) {
        return controller.getParamInt(field, module);
    }

}
