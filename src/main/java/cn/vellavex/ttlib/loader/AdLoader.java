/*
 * Single shared loader that checks an AdRequest, asks AdFactory for a matching loader, and starts
 * it with the caller's listener. The loader it last created is kept in a field until the next
 * loadAd call or release replaces it.
 */
package cn.vellavex.ttlib.loader;

import android.text.TextUtils;

import ad.callback.AdListener;
import cn.vellavex.ttlib.factory.AdFactory;
import cn.vellavex.ttlib.params.AdRequest;
import cn.vellavex.util.ErrorLogger;
import cn.vellavex.util.Logger;

/**
 * 广告加载器
 */
public class AdLoader {
    private cn.vellavex.ttlib.factory.AdLoader adapter;

    public static AdLoader getInstance() {
        return Holder.getInstance();
    }

    /**
     * 请求广告数据
     */
    public void loadAd(AdRequest config, AdListener listener) {
        // On these early returns the listener is never called, so callers get no callback for a
        // null request, a null or empty slot id, or a request AdFactory cannot match.
        if (config == null) {
            ErrorLogger.log("广告参数异常，暂不加载广告---- config：" + config);
            Logger.error("广告参数异常，暂不加载广告---- config：" + config);
            return;
        }
        if (TextUtils.isEmpty(config.getSlotId())) {
            Logger.error("广告位参数异常，暂不加载广告---- config：" + config);
            return;
        }
        adapter = AdFactory.getInstance().createFactory(config);
        if (adapter == null) {
            Logger.error("广告类型异常错误,请检查是否适配该广告---- advInterface ：" + adapter);
            return;
        }

        adapter.load(listener);
    }

    /**
     * Only drops the reference; nothing is called on the old loader.
     */
    public void release() {
        if (adapter != null) {
            adapter = null;
        }
    }

    private AdLoader() {
    }

    public static class Holder {
        private static AdLoader instance = new AdLoader();

        private Holder() {
        }

        public static AdLoader getInstance() {
            return instance;
        }
    }
}
