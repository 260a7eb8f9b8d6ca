/*
 * Requests the default model list from the model server. The request body starts from the embedded
 * engine's parameter JSON with a getDefaultList function added. A ModelListResponseHandler parses
 * the reply, and call returns its result.
 */
package com.baidu.tts.modelmanager.info;

import com.baidu.tts.enumtype.ServerAddress;
import com.baidu.tts.jni.EmbeddedSynthesizerEngine;
import com.baidu.tts.network.HttpClient;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import model.ModelListResult;
import com.baidu.tts.enumtype.RequestField;

public class DefaultModelListTask implements Callable<ModelListResult> {

    /**
     * Returns null if the engine parameter string is not valid JSON or the put fails.
     */
    private String buildDefaultListRequest() {
        String param = EmbeddedSynthesizerEngine.bdTTSGetEngineParam();
        JSONObject params = null;
        try {
            params = new JSONObject(param);
            params.put(RequestField.FUNCTION.getKey(), "getDefaultList");
        } catch (JSONException e) {
            return null;
        }
        return params.toString();
    }

    @Override
    public ModelListResult call() throws Exception {
        HttpClient httpClient = new HttpClient();
        String url = ServerAddress.MODEL_SERVER.getUrl();
        String params = buildDefaultListRequest();

        ModelListResponseHandler responseHandler = new ModelListResponseHandler();
        httpClient.post(url, params, responseHandler);

        // The handler's result is read once post has returned.
        return responseHandler.getResult();
    }

    public void close() {
    }

}
