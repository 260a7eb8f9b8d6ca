package network;

import com.zenlanex.videoconvert.AppBuildConfig;

import net.AppConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit of the app server (ad list, free time, policy update): Gson bodies, RxJava 2 calls.
 * Built anew on each call, so it always follows AppConfig's server setting.
 */
public class RetrofitManager {

    public static Retrofit getInstance() {
        return new Retrofit.Builder()
                .baseUrl(AppConfig.serverUrl(AppBuildConfig.BASE_URL + "/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
