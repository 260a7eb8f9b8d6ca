/*
 * Extends the ad callbacks with one for loaded native ads and one for clearing them.
 */
package ad.callback;

import cn.vellavex.ttlib.proxy.ExpressAdWrapper;

import java.util.List;

public interface NativeAdListener extends AdListener {
    void onNativeAdLoad(List<ExpressAdWrapper> ads);

    void onNativeAdClear();
}
