/*
 * Asks the model server which of the given local model files need updating and returns the
 * server's "info" string. call builds a JSON body with the checkUpdate function name and the
 * models array, then posts it through HttpClient with an anonymous handler. The handler writes
 * into a one-element array that call reads back. The result is the empty string unless a
 * successful response parses as JSON with err_no equal to "0".
 */
package com.baidu.tts.modelmanager.info;

import android.text.TextUtils;

import com.baidu.tts.chainofresponsibility.logger.TtsLogger;
import com.baidu.tts.enumtype.RequestField;
import com.baidu.tts.enumtype.ServerAddress;
import com.baidu.tts.network.BaseResponseHandler;
import com.baidu.tts.network.HttpClient;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateTask implements Callable<String> {

    /**
     * Same tag as ModelListTask, so both write their log lines under one name.
     */
    private static final String TAG = "GetServerModelsWork";

    private JSONArray models;

    private static final String ERR_NO_KEY = "err_no";

    private static final String INFO_KEY = "info";

    public CheckUpdateTask(JSONArray models) {
        this.models = models;
    }

    /**
     * Returns null instead of throwing if either put fails with JSONException.
     */
    private String buildCheckUpdateRequest() throws UnsupportedEncodingException {
        JSONObject params = new JSONObject();
        try {
            params.put(RequestField.FUNCTION.getKey(), "checkUpdate");
            params.put(RequestField.MODELSINFO.getKey(), models);
        } catch (JSONException e) {
            return null;
        }
        return params.toString();
    }

    @Override
    public String call() throws Exception {
        BaseResponseHandler responseHandler;
        HttpClient httpClient = new HttpClient();
        String url = ServerAddress.MODEL_SERVER.getUrl();
        String params = buildCheckUpdateRequest();

        // A one-element array lets the anonymous handler, which can only capture effectively final
        // locals, hand a value back to call.
        final String[] ret = {""};

        responseHandler = new BaseResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headerMap,
                          String requestUrl, byte[] responseBody) {
                String responseString = new String(responseBody);

                TtsLogger.log(TAG, "statusCode: " + statusCode
                        + " response: " + new String(responseBody));

                if (TextUtils.isEmpty(responseString)) {
                    return;
                }

                try {
                    JSONObject json = new JSONObject(responseString);
                    String errNo = json.optString(ERR_NO_KEY);
                    // optString also renders a numeric err_no of 0 as "0", so
                    // {"err_no":0,"info":"x"} yields "x", while {"err_no":"3"} leaves the empty
                    // default.
                    if ("0".equals(errNo)) {
                        ret[0] = json.optString(INFO_KEY);
                    }
                } catch (Exception e) {
                    TtsLogger.log(TAG, "parse:" + e.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headerMap,
                          String requestUrl, byte[] responseBody, Throwable error) {
                TtsLogger.log(TAG, "onFileure statusCode:" + statusCode);
            }
        };
        httpClient.post(url, params, responseHandler);
        // Returns whatever the handler had written by the time post returned; a failure callback,
        // an empty body or a parse error leaves "".
        return ret[0];
    }

    public void close() {
    }
}
