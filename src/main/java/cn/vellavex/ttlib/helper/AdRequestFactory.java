/*
 * Builds AdParams for plain, feed and splash ad requests through a lazily created singleton. Each
 * method reads the ad type from advert_param_2 and feeds the activity, advert and its own options
 * to AdParams.Builder. It attaches the container only when AdTypeUtil says the type needs one, and
 * logs a message, without stopping, when that container is null.
 */
package cn.vellavex.ttlib.helper;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import cn.vellavex.ttlib.http.model.AdvertModel;
import cn.vellavex.ttlib.params.AdParams;
import cn.vellavex.util.AdTypeUtil;
import cn.vellavex.util.ErrorLogger;

/**
 * 广告请求工厂类
 */
public class AdRequestFactory {

    /**
     * The holder class is initialised on the first getInstance call, and the JVM's class
     * initialisation makes the single instance creation thread-safe.
     */
    private static class InstanceHolder {
        private static AdRequestFactory instance = new AdRequestFactory();

        public static AdRequestFactory getInstance() {
            return instance;
        }
    }

    public static AdRequestFactory getInstance() {
        return InstanceHolder.getInstance();

    }

    private AdRequestFactory() {
    }

    //region 创建广告参数
    public AdParams newRequest(AdvertModel advert, FragmentActivity activity, FrameLayout container) {

        // Integer.valueOf throws NumberFormatException if advert_param_2 is not a decimal integer,
        // and throws on null as well.
        int adType = Integer.valueOf(advert.getAdvert_param_2());
        //创建广告参数
        AdParams adParams = new AdParams.Builder()
                .setActivity(activity)
                .setAdvert(advert)
                .setAdType(adType)
                .build();
        //检查是否需要设置容器
        if (AdTypeUtil.needsContainer(adType)) {
            // The container is stored even when it is null; a null one is only logged and the
            // params are still returned.
            adParams.setContainer(container);
            //检查容器是否为null
            if (container == null) {
                ErrorLogger.log(activity.getApplicationContext(),"广告容器为空");
            }
        }
        return adParams;
    }

    //region 创建广告参数
    public AdParams newFeedRequest(AdvertModel advert
            , FragmentActivity activity, boolean isCloseable
            , FrameLayout container, float offsetX, float offsetY,int size) {

        int adType = Integer.valueOf(advert.getAdvert_param_2());
        //创建广告参数
        AdParams adParams = new AdParams.Builder()
                .setActivity(activity)
                .setAdvert(advert)
                .setOffsetX(offsetX)
                .setOffsetY(offsetY)
                .setCacheSize(size)
                .setAdType(adType)
                .build();
        //检查是否需要设置容器
        if (isCloseable&&AdTypeUtil.needsContainer(adType)) {
            adParams.setContainer(container);
            //检查容器是否为null
            if (size==1&&container == null) {
                ErrorLogger.log(activity.getApplicationContext(),"广告容器为空");
            }
        }
        return adParams;
    }
    //endregion


    //region 创建广告参数
    public AdParams newSplashRequest(AdvertModel advert
            , FragmentActivity activity, FrameLayout container, boolean closeable
            ,boolean skipable,float ratio) {

        int adType = Integer.valueOf(advert.getAdvert_param_2());
        //创建广告参数
        AdParams adParams = new AdParams.Builder()
                .setActivity(activity)
                .setAdvert(advert)
                .setAdType(adType)
                .setSkippable(skipable)
                .setFullScreen(closeable)
                .setAspectRatio(ratio)
                .build();
        //检查是否需要设置容器
        if (AdTypeUtil.needsContainer(adType)) {
            adParams.setContainer(container);
            //检查容器是否为null
            if (container == null) {
                ErrorLogger.log(activity.getApplicationContext(),"广告容器为空");
            }
        }
        return adParams;
    }
    //endregion

}
