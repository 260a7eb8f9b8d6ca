/*
 * Extends the ad callbacks with one for a loaded list of feed ads and one for a single ad.
 */
package ad.callback;

import cn.vellavex.ttlib.proxy.ExpressAdForwarder;

import java.util.List;

public interface FeedAdListener extends AdListener {
    void onFeedAdLoad(List<ExpressAdForwarder> ads);

    void onAdItemLoad(ExpressAdForwarder ad);
}
