// A stand-in for the Baidu TTS SDK's JsonResponseHandler (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package com.baidu.tts.network;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class JsonResponseHandler {

    public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, JSONObject response);

    public abstract void onFailure(int statusCode, Map<String, List<String>> headers, Throwable throwable, JSONObject errorResponse);
}
