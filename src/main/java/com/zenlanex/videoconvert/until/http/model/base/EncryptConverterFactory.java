/*
 * Retrofit converter factory that turns request objects into JSON bodies and response bodies into
 * the target type. The encrypted flag, fixed in create2, chooses how responses are read. When it
 * is false, Gson parses the body text directly. When it is true, decryptDataAsAny parses the body
 * as a JSONObject, decrypts its string "data" field, puts the result back as an object, array or
 * string, and then lets Gson build the target type. The other private decoding methods are
 * variants of the same steps.
 */
package com.zenlanex.videoconvert.until.http.model.base;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import crypto.DataCipher;
import logging.DebugLog;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 数据解析
 */
public class EncryptConverterFactory extends Converter.Factory {

    private static final String TAG = "CDHttpCover";
    private Gson gson;
    private boolean encrypted;


    /**
     * Instances come only from create2, so each factory carries one fixed encrypted flag for its
     * lifetime.
     */
    private EncryptConverterFactory(boolean encrypted) {
        this.encrypted = encrypted;
        gson = new Gson();

    }


    /**
     * create a converter factory
     *
     * @param encrypted whether the data is encrypted
     */
    public static EncryptConverterFactory create2(boolean encrypted) {
        return new EncryptConverterFactory(encrypted);
    }


    /**
     * serialize the request body as json
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Each call builds a new converter that shares this factory's Gson instance.
        return new EncryptRequestConverter<>(type, encrypted, gson);
    }

    /**
     * decrypt the encrypted string
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The converter is an inner class, so it belongs to this factory instance.
        return new DecryptResponseConverter<>(type, encrypted);
    }


    /**
     * type is the full return type that Retrofit reports, for example ApiResponse<User>, and Gson
     * fills both the envelope and its data field from it.
     */
    public class DecryptResponseConverter<T> implements Converter<ResponseBody, T> {

        private Type type;
        private boolean encrypted;

        public DecryptResponseConverter(Type type, boolean encrypted) {
            this.encrypted = encrypted;
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // value.string() reads the whole body once, and the finally block closes it even when
            // parsing throws.
            try {
                if (encrypted) {
                    String resBodyString = value.string();
                    T result = decryptDataAsAny(resBodyString);
                    return (T) result;
                } else {//无加密返回
                    String resBodyString = value.string();
                    T result = new GsonBuilder()
                            .disableHtmlEscaping()
                            .create()
                            .fromJson(resBodyString, type);
                    return (T) result;
                }
            } finally {
                value.close();
            }
        }

        /**
         * 解密 data 后作为 JSONObject 放回再解析
         */
        @Nullable
        private T convertWithObjectData(ResponseBody value) throws IOException {
            // Works like decryptDataAsAny but reads the body itself and logs each step. The
            // decrypted text must be a JSON object; anything else fails in the JSONObject
            // constructor.
            Object result;
            try {
                if (!encrypted) {
                    String resBodyString = value.string();
                    DebugLog.log("【不加密返回数据】", resBodyString);
                    return new GsonBuilder()
                            .disableHtmlEscaping()
                            .create()
                            .fromJson(resBodyString, type);
                }
                String resBodyString = value.string();
                DebugLog.log(TAG, "base解析前：" + String.valueOf(type));
                DebugLog.log(TAG, "base解析前：" + resBodyString);
                try {
                    JSONObject objectBase = new JSONObject(resBodyString);
                    // A missing key makes get throw, and a non-string value, including JSON null,
                    // is rejected here. In both cases the catch below parses the raw text instead.
                    if (!(objectBase.get("data") instanceof String)) {
                        throw new JSONException("data is not a string");
                    }
                    String data = (String) objectBase.get("data");
                    DebugLog.log(TAG, "base解析前,data：" + data);
                    // An empty data string is left as "" and parsed as is.
                    if (!TextUtils.isEmpty(data)) {
                        String decryptData = DataCipher.decrypt(data, "YOUR_DECRYPT_KEY");
                        DebugLog.log(TAG, "base解析,解密：" + decryptData);
                        JSONObject objectData = new JSONObject(decryptData);
                        DebugLog.log(TAG, "base解析,objectData：" + objectData);
                        objectBase.put("data", objectData);
                        DebugLog.log(TAG, "base解析后：" + objectBase.toString());
                    }
                    result = new GsonBuilder()
                            .disableHtmlEscaping()
                            .create()
                            .fromJson(objectBase.toString(), type);
                } catch (JSONException e) {
                    e.printStackTrace();
                    DebugLog.logError("base解析error: " + e.getMessage());
                    return new GsonBuilder()
                            .disableHtmlEscaping()
                            .create()
                            .fromJson(resBodyString, type);
                }
            } finally {
                value.close();
            }
            return (T) result;
        }

        /**
         * 把解密后的 data 拼回原始字符串再解析
         */
        @Nullable
        private T decryptDataAsObject(String resBodyString) {
            T result = null;
            String newString = resBodyString;

            Gson gson1 = new Gson();
            ApiResponse apiResponse = gson1.fromJson(resBodyString, ApiResponse.class);
            // data must be a JSON string, because with the raw type Gson builds a map for an
            // object and this cast then throws ClassCastException.
            String data = (String) apiResponse.getData();
            if (!TextUtils.isEmpty(data)) {
                String decryptData = DataCipher.decrypt(data, "YOUR_DECRYPT_KEY");

                int i = newString.indexOf("data\":");
                int index = newString.indexOf(":", i + 1);
                int index1 = newString.indexOf("\"", index);
                String s1 = newString.substring(0, index1);//data前

                int index2 = newString.indexOf("\"", index1 + 1);
                String s3 = newString.substring(index1 + 1, index2);

                String s2 = newString.substring(index2 + 1);

                // The decrypted text goes in without quotes, so it must itself be a valid JSON
                // value.
                newString = s1 + decryptData + s2;
            }

            // Any parse failure is printed and null is returned.
            try {
                Gson gson = new GsonBuilder()
                        .disableHtmlEscaping()
                        .create();
                result = gson.fromJson(newString, type);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * data 解密后按 JSONObject 或 JSONArray 放回再解析
         */
        @Nullable
        private T decryptDataAsJson(String resBodyString) {
            JSONObject data = null;
            T result = null;
            try {
                data = new JSONObject(resBodyString);
                Object object1 = data.get("data");
                if (!(object1 instanceof String)) {
                    throw new JSONException("data is not a string");
                }
                String data1 = (String) object1;

                if (!TextUtils.isEmpty(data1)) {
                    String decryptData = DataCipher.decrypt(data1, "YOUR_DECRYPT_KEY");

                    if (decryptData.startsWith("[")) {
                        JSONArray jsonArray = new JSONArray(decryptData);
                        data.put("data", jsonArray);
                    } else {
                        JSONObject objectData = new JSONObject(decryptData);
                        data.put("data", objectData);
                    }
                }

                Gson gson = new GsonBuilder()
                        .disableHtmlEscaping()
                        .create();
                result = gson.fromJson(data.toString(), type);
            } catch (JSONException e) {
                e.printStackTrace();
                Gson gson = new GsonBuilder()
                        .disableHtmlEscaping()
                        .create();
                result = gson.fromJson(resBodyString, type);
            }
            return result;
        }

        /**
         * 全解析为json + str
         */
        @Nullable
        private T decryptDataAsAny(String resBodyString) {
            JSONObject data = null;
            T result = null;
            try {
                data = new JSONObject(resBodyString);
                // A missing "data" key makes get throw JSONException, which sends control to the
                // raw-body fallback.
                Object object1 = data.get("data");
                if (!(object1 instanceof String)) {
                    throw new JSONException("data is not a string");
                }
                String data1 = (String) object1;

                if (!TextUtils.isEmpty(data1)) {
                    String decryptData = DataCipher.decrypt(data1, "YOUR_DECRYPT_KEY");

                    Object jsonObj = new JSONTokener(decryptData).nextValue();
                    if (jsonObj instanceof JSONObject) {
                        data.put("data", new JSONObject(decryptData));
                    } else if (jsonObj instanceof JSONArray) {
                        data.put("data", new JSONArray(decryptData));
                    } else {
                        data.put("data", decryptData);
                    }

                } else {
                    // org.json's put with a null value removes the key, so Gson leaves the data
                    // field at its default.
                    data.put("data", null);
                }

                Gson gson = new GsonBuilder()
                        .disableHtmlEscaping()
                        .create();
                result = gson.fromJson(data.toString(), type);
            } catch (JSONException e) {
                e.printStackTrace();
                Gson gson = new GsonBuilder()
                        .disableHtmlEscaping()
                        .create();
                result = gson.fromJson(resBodyString, type);
            }
            return result;
        }
    }


    /**
     * Every request body is JSON, produced by the factory's shared Gson.
     */
    public static class EncryptRequestConverter<T> implements Converter<T, RequestBody> {

        private static final MediaType WXT_MEDIA_TYPE = MediaType.parse("application/wxt;charset=UTF-8");
        private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json;charset=UTF-8");

        private Gson gson;
        private Type type;
        private boolean encrypted;

        public EncryptRequestConverter(Type type, boolean encrypted, Gson gson) {
            this.encrypted = encrypted;
            this.gson = gson;
            this.type = type;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            // The UTF-8 charset in JSON_MEDIA_TYPE sets how OkHttp encodes the JSON string into
            // bytes.
            return RequestBody.create(gson.toJson(value), JSON_MEDIA_TYPE);
        }
    }
}
