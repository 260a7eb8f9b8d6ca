/*
 * Receives download progress for an ad bound to a container. It acts only while it is the listener
 * registered for that container in DownloadListenerRegistry. Every callback starts with that
 * check, so once the container is rebound to another ad, events from the earlier ad stop here.
 */
package cn.vellavex.ttlib.proxy;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public class FeedDownloadListener implements TTAppDownloadListener {

    private final static String TAG = "FeedDownloadListener";

    private ViewGroup container;
    /**
     * Set by the first onDownloadActive that passes the check; nothing in this class clears it.
     */
    private boolean active = false;

    public FeedDownloadListener(ViewGroup container) {
        this.container = container;
    }

    /**
     * False when the registry is empty or holds a different listener for this container.
     */
    public boolean isCurrent() {
        return DownloadListenerRegistry.isRegistered(container, this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!isCurrent()) {
            return;
        }

        if (!active) {
            active = true;
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        if (!isCurrent()) {
            return;
        }

    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (!isCurrent()) {
            return;
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        if (!isCurrent()) {
            return;
        }

    }

    @Override
    public void onIdle() {
        if (!isCurrent()) {
            return;
        }

    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (!isCurrent()) {
            return;
        }

    }
}
