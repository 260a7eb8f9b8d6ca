/*
 * Holds the FrameLayout for a full-screen ad overlay and a callback. inflateContainer must run
 * before getContainer or setVisible is used. release clears both references, so another inflate is
 * needed before the container is used again.
 */
package cn.vellavex.ttlib.proxy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.vellavex.ttlib.R;

public class ActiveAdContainer {

    public interface ActiveAdCallback {

        void onShow();

        void onDismiss();

        void onError(int code, String tip);

        void onReady();

    }

    private FrameLayout container;
    private ActiveAdCallback listener;

    public ActiveAdContainer(ActiveAdCallback listener) {
        this.listener = listener;
    }

    public FrameLayout getContainer() {
        return container;
    }

    public void inflateContainer(Context context) {
        // Inflated with a null parent, so whoever adds it to a window must supply the layout
        // params.
        container = (FrameLayout) LayoutInflater
                .from(context).inflate(R.layout.tt_activity_active_ad_container, null);
    }

    public void release() {
        listener = null;
        container = null;
    }

    public void setVisible(boolean visible) {
        // Throws NullPointerException if called before inflateContainer or after release.
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
