// A stand-in for the Baidu TTS SDK's ModelListResponseHandler: its result stays an empty list (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package com.baidu.tts.modelmanager.info;

import java.util.List;
import java.util.Map;

import com.baidu.tts.network.BaseResponseHandler;

import model.ModelListResult;

public class ModelListResponseHandler extends BaseResponseHandler {
    private final ModelListResult result = new ModelListResult();

    public ModelListResult getResult() {
        return result;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, String contentType, byte[] body) {
    }

    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, String contentType, byte[] body, Throwable error) {
    }
}
