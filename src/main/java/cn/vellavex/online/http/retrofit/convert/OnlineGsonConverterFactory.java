/*
 * Turns Retrofit request and response bodies into objects and back. Requests are always serialized
 * to JSON with the factory's shared Gson. Responses are read as a string and then handled by the
 * encrypt flag fixed at create time: they are either decrypted with FH_CipherUtilWithPHP and
 * parsed with fastjson, or parsed directly with a new Gson. Retrofit passes each converter the
 * target Type for the method, and the factory passes the flag, so every call of a service built
 * with one factory is treated the same way.
 */
package cn.vellavex.online.http.retrofit.convert;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import com.zenlanex.videoconvert.api.liyaoapi.aes.FH_CipherUtilWithPHP;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public  class OnlineGsonConverterFactory extends Converter.Factory {
    private static final String TAG = "OnlineGsonConverter";
    private boolean encrypt;
    private Gson gson;

    private OnlineGsonConverterFactory(boolean encrypt) {
        this.encrypt = encrypt;
        gson = new Gson();
    }

    /**
     * The constructor is private, so this is the only way in; the flag is copied into every
     * response converter the factory creates.
     */
    public static OnlineGsonConverterFactory create(boolean encrypt) {
        return new OnlineGsonConverterFactory(encrypt);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Encoding ignores both the encrypt flag and the type: the content goes through the shared
        // Gson and is sent as application/json in UTF-8.
        return new OnlineRequestBodyConverter<>(type, encrypt, gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new OnlineResponseBodyConverter<>(type, encrypt);
    }

    public static class OnlineRequestBodyConverter<T> implements Converter<T, RequestBody> {
        private static final MediaType WXT_MEDIA_TYPE = MediaType.parse("application/wxt;charset=UTF-8");
        private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json;charset=UTF-8");
        private boolean encrypt;
        private Gson gson;
        private Type type;

        public OnlineRequestBodyConverter(Type type, boolean encrypt, Gson gson) {
            this.encrypt = encrypt;
            this.gson = gson;
            this.type = type;
        }

        @Override
        public RequestBody convert(T content) throws IOException {
            return RequestBody.create(gson.toJson(content), JSON_MEDIA_TYPE);
        }
    }

    /**
     * A non-static inner class, so each instance keeps a reference to the factory that created it.
     */
    public  class OnlineResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private boolean encrypt;
        private Type type;

        public OnlineResponseBodyConverter(Type type, boolean encrypt) {
            this.encrypt = encrypt;
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                if (encrypt) {
                    // value.string() reads the whole body into memory and consumes it, so the body
                    // can be read only once.
                    String string = value.string();//网络返回数据
                    new StringBuilder().append("加密解析前：").append(type).append("");
                    new StringBuilder().append("加密解析前：").append(string);
                    FH_CipherUtilWithPHP cryptoHelper = new FH_CipherUtilWithPHP();
                    String newString = new String(cryptoHelper.decrypt(string));
                    new StringBuilder().append("加密解析后：").append(newString);
                    // Encrypted responses are mapped by fastjson and plain ones by Gson, so a
                    // model used on both paths must suit both libraries' field-mapping rules.
                    return JSON.parseObject(newString, type);
                } else {
                    String jsonStr = value.string();
                    new StringBuilder().append("【不加密返回数据】:").append(jsonStr);
                    new StringBuilder().append("【不加密返回数据】：type =").append(type);
                    return new Gson().fromJson(jsonStr, type);
                }
            } finally {
                // Closing in finally releases the body even when decryption or parsing throws; the
                // exception still reaches Retrofit.
                value.close();
            }
        }
    }
}
