/*
 * Maps each ad container to the one download listener bound to it, so a listener can check whether
 * it still owns its container.
 */
package cn.vellavex.ttlib.proxy;

import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public class DownloadListenerRegistry {

    /**
     * Weak keys let an entry drop once its container is otherwise unreachable. Registering again
     * for the same container replaces the earlier listener.
     */
    private static Map<ViewGroup, FeedDownloadListener> listeners = new WeakHashMap<>();

    public static void register(ViewGroup container, FeedDownloadListener listener) {
        listeners.put(container, listener);
    }

    public static boolean isRegistered(ViewGroup container, FeedDownloadListener listener) {
        if (listeners.isEmpty()) {
            return false;
        }

        // Identity check, so a listener from an earlier bind of this container gets false.
        return listeners.get(container) == listener;
    }
}
