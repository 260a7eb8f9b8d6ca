package network;

import retrofit2.Retrofit;

/** The app server's Retrofit, as RetrofitManager builds it. */
public class ApiManagerProvider {

    public static Retrofit getInstance() {
        return RetrofitManager.getInstance();
    }
}
