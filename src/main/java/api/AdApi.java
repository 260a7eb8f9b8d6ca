/*
 * Static entry points for five backend requests: all ad entries, H5 URL-intercept rules, a user
 * click/close record, a policy update and free-time data. No method returns anything. Each
 * response or error reaches the caller only through the RootObserver it supplies, already on the
 * main thread. pushRecord is the only call that sends a body, and it builds that body from static
 * InitConfig values.
 */
package api;

import cn.vellavex.ttlib.http.base.BaseModel;
import cn.vellavex.ttlib.http.model.AdvertModel;
import cn.vellavex.ttlib.http.model.UrlInterceptModel;
import cn.vellavex.ttlib.http.retrofit.observer.RootObserver;
import cn.vellavex.ttlib.init.InitConfig;
import cn.vellavex.util.DeviceUtils;
import cn.vellavex.util.Logger;

import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import model.FreeTimeModel;
import model.PolicyUpdateModel;
import model.PushRecordRequest;
import network.ApiManagerProvider;
import network.RetrofitManager;
import service.ApiService;

/**
 * Every request here uses the same scheduler, RxLife.as and subscribe chain, with the given observer passed to
 * both RxLife.as and subscribe.
 */
public class AdApi {

    /**
     * 获取全部广告列表
     */
    public static void fetchAllAds(RootObserver<BaseModel<List<AdvertModel>>> observer) {
        // The request is logged with a null payload because getAllAdList takes no arguments.
        Logger.log("---GetAllAdList---", " request data : null ");
        // Results arrive on the main thread, so the observer can update UI directly without
        // switching threads.
        RetrofitManager.getInstance().create(ApiService.class).getAllAdList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(observer))
                .subscribe(observer);

    }

    /**
     * 获取H5链接拦截相关配置
     */
    public static void fetchWebViewH5(RootObserver<BaseModel<List<UrlInterceptModel>>> observer) {
        Logger.log("---GetWebViewH5---", " request data : null ");
        // This uses the same pipeline as fetchAllAds, but the observer receives a list of
        // UrlInterceptModel entries.
        RetrofitManager.getInstance().create(ApiService.class).getWebViewH5()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(observer))
                .subscribe(observer);

    }

    /**
     * 推送用户行为记录
     */
    public static void pushRecord(String clicked, String closed, RootObserver<BaseModel<Object>> observer) {
        // Device id, package name, version code and channel are read from static InitConfig when
        // the call is made, so they reflect whatever it holds at that moment. The clicked and
        // closed values are copied in unchanged.
        PushRecordRequest request = new PushRecordRequest();
        request.setDeviceId(DeviceUtils.getDeviceId(InitConfig.context));
        request.setPackageName(InitConfig.packageName);
        request.setVersionCode(InitConfig.versionCode);
        request.setChannel(InitConfig.channel);
        request.setClicked(clicked);
        request.setClosed(closed);
        Logger.log("---pushRecord---", " request data : req " + request);
        RetrofitManager.getInstance().create(ApiService.class).pushRecord(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(observer))
                .subscribe(observer);

    }

    /**
     * 获取政策更新
     */
    public static void fetchPolicyUpdate(RootObserver<BaseModel<PolicyUpdateModel>> observer) {
        Logger.log("---getPolicyUpdate---", " request data : null ");
        // Unlike every other request here, this service is built from ApiManagerProvider rather
        // than RetrofitManager.
        ApiManagerProvider.getInstance().create(ApiService.class).getPolicyUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(observer))
                .subscribe(observer);

    }


    /**
     * 获取 free time 数据
     */
    public static void fetchFreeTime(RootObserver<BaseModel<FreeTimeModel>> observer) {
        Logger.log("---getFreeTime---", " request data : null ");
        // Free-time data arrives as a single FreeTimeModel wrapped in BaseModel, not as a list.
        RetrofitManager.getInstance().create(ApiService.class).getFreeTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(observer))
                .subscribe(observer);
    }
}
