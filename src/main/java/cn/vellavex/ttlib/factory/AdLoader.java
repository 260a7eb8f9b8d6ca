/*
 * Contract for an ad loader: load starts it with a listener, and onRelease frees what it loaded.
 */
package cn.vellavex.ttlib.factory;

import ad.callback.AdListener;

public interface AdLoader {
    void load(AdListener listener);
    void onRelease();
}
