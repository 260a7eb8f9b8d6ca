package cn.vellavex.ttlib;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import api.AdApi;
import app.config.AppConfig;
import callback.ApiCallback;
import cn.vellavex.ttlib.http.base.BaseModel;
import cn.vellavex.ttlib.http.model.AdvertModel;
import cn.vellavex.ttlib.http.retrofit.observer.RootObserver;
import cn.vellavex.util.Logger;
import model.FreeTimeModel;

/**
 * The ad events the loaders report (an ad of a scene shown "展示" or clicked "点击"), and the ad
 * list and free-time requests of the splash page, made through AdApi for the page's lifetime; the
 * free-time config is applied (AppConfig.applyConfig) as it arrives.
 */
public class AdEventTracker {
    private static final String TAG = "AdEventTracker";

    public static void track(String scene, String event, FragmentActivity activity, Object extra) {
        Logger.info(TAG, "scene = " + scene + ", event = " + event + ", page = "
                + (activity == null ? null : activity.getClass().getSimpleName()));
    }

    public static void report(String scene, String event, FragmentActivity activity, Object extra) {
        track(scene, event, activity, extra);
    }

    public static void fetchAllAds(FragmentActivity activity, ApiCallback<BaseModel<List<AdvertModel>>> callback) {
        AdApi.fetchAllAds(new RootObserver<BaseModel<List<AdvertModel>>>(activity) {
            @Override
            public void onNext(BaseModel<List<AdvertModel>> model) {
                callback.onSuccess(model);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(String.valueOf(e.getMessage()));
            }
        });
    }

    public static void fetchFreeTime(FragmentActivity activity, ApiCallback<FreeTimeModel> callback) {
        AdApi.fetchFreeTime(new RootObserver<BaseModel<FreeTimeModel>>(activity) {
            @Override
            public void onNext(BaseModel<FreeTimeModel> model) {
                FreeTimeModel config = BaseModel.isOk(model) ? model.data : null;
                if (config != null) {
                    AppConfig.applyConfig(config);
                }
                callback.onSuccess(config);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(String.valueOf(e.getMessage()));
            }
        });
    }
}
