/*
 * Declares the app server's endpoints as Retrofit methods, each returning an RxJava 2 Observable
 * of a BaseModel wrapper. The paths have no leading slash, so Retrofit resolves them under the
 * base URL's path, which RetrofitManager always ends with a slash.
 */
package service;

import java.util.List;

import cn.vellavex.ttlib.http.base.BaseModel;
import cn.vellavex.ttlib.http.model.AdvertModel;
import cn.vellavex.ttlib.http.model.UrlInterceptModel;
import io.reactivex.Observable;
import model.FreeTimeModel;
import model.PolicyUpdateModel;
import model.PushRecordRequest;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The app server's API (RetrofitManager, ApiManagerProvider): ads, H5 rules, records, config. */
public interface ApiService {

    @GET("advert/getAllAdList")
    Observable<BaseModel<List<AdvertModel>>> getAllAdList();

    @GET("advert/getWebViewH5")
    Observable<BaseModel<List<UrlInterceptModel>>> getWebViewH5();

    /**
     * The request object goes out as the JSON body, written by the Gson converter that
     * RetrofitManager adds.
     */
    @POST("advert/pushRecord")
    Observable<BaseModel<Object>> pushRecord(@Body PushRecordRequest request);

    @GET("config/getPolicyUpdate")
    Observable<BaseModel<PolicyUpdateModel>> getPolicyUpdate();

    @GET("config/getFreeTime")
    Observable<BaseModel<FreeTimeModel>> getFreeTime();
}
