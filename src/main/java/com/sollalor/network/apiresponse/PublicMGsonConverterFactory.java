/*
 * Adapts Retrofit to this API's JSON. Gson serializes request objects, which are sent as
 * application/json, and it parses response text into the requested type. When the factory is
 * created with isAes true, each response first has its "data" field AES-decrypted with
 * NetWork.INSTANCE.getApiAes() and put back as real JSON, so model classes see plain structured
 * data. Converters are created on each call and copy the factory's flag.
 */
package com.sollalor.network.apiresponse;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sollalor.network.NetWork;
import com.sollalor.network.aes.PublicAESEncrypUtil;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class PublicMGsonConverterFactory extends Converter.Factory {

    /**
     * Shared by every request converter this factory hands out; response converters build a new
     * Gson for each body.
     */
    private Gson gson;
    private boolean isAes;

    private PublicMGsonConverterFactory(boolean isAes) {
        this.isAes = isAes;

        gson = new Gson();
    }

    // Decrypts the "data" field and puts it back as JSON object, array or plain string
    private String getString(String source) {

        // Any failure, whether bad JSON or failed decryption, only prints the stack trace and
        // returns the body unchanged, so Gson then parses the original text.
        try {
            JSONObject jsonObject1 = new JSONObject(source);
            String dataSource = jsonObject1.optString("data");
            // A missing or empty "data" field (an error reply has only status and msg) leaves the
            // body as it came.
            if (!TextUtils.isEmpty(dataSource)) {
                String data = PublicAESEncrypUtil.Decrypt(dataSource, NetWork.INSTANCE.getApiAes());
                JSONTokener jsonParser = new JSONTokener(data);
                // Peeks at the first JSON value of the decrypted text to decide how to store it.
                // An object or array is re-parsed so it nests as structure rather than an escaped
                // string, so decrypted [1,2] becomes "data":[1,2]. Anything else is stored as the
                // raw decrypted text.
                Object jsonObject = jsonParser.nextValue();
                if (jsonObject instanceof JSONObject) {
                    jsonObject1.put("data", new JSONObject(data));
                } else if (jsonObject instanceof JSONArray) {
                    jsonObject1.put("data", new JSONArray(data));
                } else {
                    jsonObject1.put("data", data);
                }
                source = jsonObject1.toString();
                return source;
            } else {
                return source;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }

    public static PublicMGsonConverterFactory create(boolean isAes) {
        return new PublicMGsonConverterFactory(isAes);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new RequestBodyConverter<>(type, isAes, gson);

    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new ResponseBodyConverter<>(type, isAes);
    }

    public static class RequestBodyConverter<T> implements Converter<T, RequestBody> {
        private static final MediaType MEDIA_TYPE = MediaType.parse("application/wxt;charset=UTF-8");
        private static final MediaType MEDIA_TYPE1 = MediaType.parse("application/json;charset=UTF-8");
        private Type type;
        private boolean isAes;
        private Gson gson;

        public RequestBodyConverter(Type type, boolean isAes, Gson gson) {
            this.isAes = isAes;
            this.gson = gson;
            this.type = type;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            String content = gson.toJson(value);
            return RequestBody.create(content, MEDIA_TYPE1);
        }

    }

    /**
     * Static route to the private decrypt step, used by the inner response converter.
     */
    public static String decodeBody(PublicMGsonConverterFactory publicMGsonConverterFactory, String source) {
        return publicMGsonConverterFactory.getString(source);
    }

    /**
     * Non-static so it can pass its enclosing factory to decodeBody.
     */
    public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private Type type;
        private boolean isAes;

        public ResponseBodyConverter(Type type, boolean isAes) {
            this.isAes = isAes;
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {

            try {
                // Reads the whole body into memory once; the finally block closes it even when
                // parsing throws.
                String content = value.string();
                if (isAes) {
                    Gson gson = new Gson();
                    T result = gson.fromJson(decodeBody(PublicMGsonConverterFactory.this, content), type);
                    return result;
                } else {
                    Gson gson = new Gson();
                    T result = gson.fromJson(content, type);
                    return result;
                }
            } finally {
                value.close();
            }

        }
    }
}
