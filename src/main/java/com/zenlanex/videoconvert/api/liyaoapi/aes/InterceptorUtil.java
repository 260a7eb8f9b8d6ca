/*
 * OkHttp interceptors plus a logging factory for the API client. tokenInterceptor gathers user
 * settings, app fields, device fields and the URL's query parameters into JSON. It encrypts that
 * JSON with FH_CipherUtilWithPHP and replaces the request with a POST whose only form field is
 * APIDATA. tokenInterceptor_NoAes instead moves the form fields and the same user and app fields
 * into the query string and adds noAes=1. headerInterceptor adds a JSON content-type header.
 */
package com.zenlanex.videoconvert.api.liyaoapi.aes;

import android.os.Build;

import com.valrotia.base.util.UserSettings;

import java.io.IOException;
import java.util.Locale;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class InterceptorUtil {

    public static String TAG = "TMgInterceptorUtil";

    /**
     * http 日志拦截器
     */
    public static HttpLoggingInterceptor LogInterceptor() {
        HttpLoggingInterceptor logging =
                new HttpLoggingInterceptor(message -> new StringBuilder().append("LogInterceptor() called :").append(message));
        // BASIC logs the request line and the response status, size and timing, but not headers or
        // bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        return logging;

    }

    /**
     * http里面添加参数
     */
    private Request addParam(Request oldRequest) {
        // Rebuilds the URL through its builder without adding any parameter, then copies the
        // method and body into the new request.
        HttpUrl url = oldRequest.url().newBuilder().build();
        Request request = oldRequest.newBuilder().method(oldRequest.method(), oldRequest.body()).url(url).build();
        return request;
    }

    /**
     * 请求头
     */
    public static Interceptor headerInterceptor() {
        return chain -> {
            // addHeader appends rather than replaces, so an existing Content-Type stays and a
            // second one is added.
            Request request = chain.request()
                    .newBuilder()
                    .addHeader("Content-Type", "application/json")
                    .build();
            return chain.proceed(request);
        };
    }

    /**
     * AES加固拦截器
     */
    public static Interceptor tokenInterceptor() {
        return chain -> {
            String user_id = UserSettings.INSTANCE.getUserId();

            String token = UserSettings.INSTANCE.getToken2();
            Request oldRequest = chain.request();
            HttpUrl oldHttpUrl = oldRequest.url();
            Set<String> names = oldHttpUrl.queryParameterNames();
            String encrypt = "";
            try {
                JSONObject jsonObject = new JSONObject();
                // A stored literal string "null" is sent as "0"; the token on the next line is
                // handled the same way.
                jsonObject.put("user_id", user_id.equals("null") ? "0" : user_id);
                jsonObject.put("token", token.equals("null") ? "0" : token);
                jsonObject.put("package_name", "com.zenlanex.videoconvert");
                jsonObject.put("version", "3.0.0");
                jsonObject.put("channel", "xiaomi");

                jsonObject.put("brand", Build.BRAND);
                jsonObject.put("model", Build.MODEL);
                jsonObject.put("os_version", Build.VERSION.RELEASE);

                Locale locale = Locale.getDefault();
                String country = locale.getCountry();
                // Uses the locale's country code. For zh_CN the country is "CN", which gives "zh",
                // while en_US gives "US" and so "en".
                jsonObject.put("lang", (country.equals("zh") || country.equals("CN")) ? "zh" : "en");

                // Query parameters are added last, so one sharing a name with a fixed field such
                // as version replaces that field's value.
                for (String paramsName : names) {
                    String query = oldHttpUrl.queryParameter(paramsName);
                    jsonObject.put(paramsName, query);
                }
                // If a JSONException occurs, encrypt stays "" and an empty APIDATA is still sent.
                encrypt = new FH_CipherUtilWithPHP().encrypt(jsonObject.toString().getBytes());
            } catch (JSONException e) {
                e.printStackTrace();
            }


            RequestBody requestBody = new FormBody.Builder()
                    .add("APIDATA", encrypt)
                    .build();

            // A new builder keeps only the URL, query string included. The original method,
            // headers and body are dropped, and the request becomes a POST.
            Request request = new Request.Builder()
                    .url(oldRequest.url())
                    .post(requestBody)
                    .build();
            return chain.proceed(request);
        };
    }

    public static Interceptor tokenInterceptor_NoAes() {
        return chain -> {
            String user_id = UserSettings.INSTANCE.getUserId();
            String token = UserSettings.INSTANCE.getToken2();
            Request oldRequest = chain.request();
            HttpUrl oldHttpUrl = oldRequest.url();
            HttpUrl.Builder builder = oldHttpUrl.newBuilder();
            // The body is expected to be a FormBody. Each of its fields is copied into the query
            // string, and the body itself is kept.
            FormBody oldFormBody = (FormBody) oldRequest.body();
            for (int i = 0; i < oldFormBody.size(); i++) {
                builder.addQueryParameter(oldFormBody.name(i), oldFormBody.value(i));
            }
            // addQueryParameter appends, so a form field named like one of these appears twice in
            // the URL. Unlike the encrypted path, user_id and token are sent as stored, with no
            // "null" to "0" mapping.
            builder
                    .addQueryParameter("user_id", user_id)
                    .addQueryParameter("token", token)
                    .addQueryParameter("package_name", "com.zenlanex.videoconvert")
                    .addQueryParameter("version", "3.0.0")
                    .addQueryParameter("channel", "xiaomi")
                    .addQueryParameter("noAes", "1")
            ;

            HttpUrl url = builder.build();
            Request request = oldRequest.newBuilder().method(oldRequest.method(), oldRequest.body()).url(url).build();
            return chain.proceed(request);
        };
    }
}
