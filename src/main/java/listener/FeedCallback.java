package listener;

import java.util.List;

import cn.vellavex.ttlib.proxy.ExpressAdWrapper;

/**
 * Feed ads loaded without a container come back as a list for the page to bind.
 */
public interface FeedCallback extends AdCallback {
    void onFeedLoaded(List<ExpressAdWrapper> ads);
}
