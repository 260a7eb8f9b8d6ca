/*
 * Fetches a model list from the model server for a ModelRequest. buildListRequest takes the
 * request's JSON, adds a protocol version of "2" and the getList function name, and logs the body.
 * call posts that body and returns what a ModelListResponseHandler parsed from the reply.
 */
package com.baidu.tts.modelmanager.info;

import com.baidu.tts.enumtype.RequestField;
import com.baidu.tts.enumtype.ServerAddress;
import com.baidu.tts.chainofresponsibility.logger.TtsLogger;
import com.baidu.tts.network.HttpClient;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import model.ModelListResult;
import model.ModelRequest;

public class ModelListTask implements Callable<ModelListResult> {

    private static final String TAG = "GetServerModelsWork";

    private ModelRequest query;

    public ModelListTask(ModelRequest query) {
        this.query = query;
    }

    private String buildListRequest() {
        JSONObject params = query.toJson();
        try {
            // 添加协议版本号和方法名
            params.put(RequestField.IVERSION.getName(), "2");
            params.put(RequestField.FUNCTION.getKey(), "getList");
        } catch (JSONException e) {
            // A failed put is only printed, so the body is still sent with whatever fields were
            // set before it.
            e.printStackTrace();
        }

        String param = params.toString();

        TtsLogger.log(TAG, "getlist params=" + param);
        return param;
    }

    @Override
    public ModelListResult call() throws Exception {
        HttpClient httpClient = new HttpClient();
        String url = ServerAddress.MODEL_SERVER.getUrl();
        String params = buildListRequest();


        ModelListResponseHandler responseHandler = new ModelListResponseHandler();
        httpClient.post(url, params, responseHandler);

        // Returns the handler's result as read right after post returns.
        return responseHandler.getResult();
    }

    public void close() {
    }

}
