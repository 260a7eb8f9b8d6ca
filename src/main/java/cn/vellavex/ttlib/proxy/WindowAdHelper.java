/*
 * Places an ad container over an activity's content and takes it away again. WindowAd pairs an
 * activity with an ActiveAdContainer. show inflates the layout and attaches it to the content
 * view, or to the decor view when no content view is found, marking it with a shared tag. hide
 * removes the tagged children and releases the container. The tag is how a later call finds an
 * overlay already in the window.
 */
package cn.vellavex.ttlib.proxy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class WindowAdHelper {

    /**
     * Children are matched by reference against this string instance, the same one addAdView sets
     * as the tag.
     */
    private static String tag = "window_active_ad";

    public static String getTag() {
        return tag;
    }

    public static WindowAd create(Activity activity) {
        return new WindowAd(activity);
    }

    public static class WindowAd {

        private Activity activity;
        private ActiveAdContainer container;

        public WindowAd(Activity activity) {
            this.activity = activity;
            // All four callback methods are empty, so nothing here reacts to show, dismiss, error
            // or ready.
            this.container = new ActiveAdContainer(new ActiveAdContainer.ActiveAdCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onError(int code, String tip) {

                }

                @Override
                public void onReady() {

                }
            });
        }

        private void removeAdViews() {
            ViewGroup decor = activity.findViewById(android.R.id.content);
            if (decor == null) {
                decor = (ViewGroup) activity.getWindow().getDecorView();
            }
            if (decor == null) {
                return;
            }

            for (int i = 0; i < decor.getChildCount(); i++) {
                View child = decor.getChildAt(i);
                if (child.getTag() == WindowAdHelper.getTag()) {
                    decor.removeView(child);
                }
            }
        }

        private void addAdView() {
            ViewGroup decor = activity.findViewById(android.R.id.content);
            if (decor == null) {
                decor = (FrameLayout) activity.getWindow().getDecorView();
            }

            FrameLayout adView = null;
            if (decor != null) {
                for (int i = 0; i < decor.getChildCount(); i++) {
                    View child = decor.getChildAt(i);
                    // An overlay already in the window is reused and cleared, rather than a second
                    // one being added.
                    if (child.getTag() == WindowAdHelper.getTag()) {
                        adView = (FrameLayout) child;
                        break;
                    }
                }
            }

            if (adView == null) {
                // Needs inflateContainer to have run first, as show does; otherwise getContainer
                // returns null.
                adView = container.getContainer();
                adView.setTag(WindowAdHelper.getTag());
                decor.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.MATCH_PARENT));
                // bringToFront moves it to the last child slot so it draws above the content.
                // Being clickable makes it consume touches that would otherwise reach views
                // underneath.
                adView.bringToFront();

                adView.setClickable(true);
            } else {
                adView.removeAllViews();
            }

            container.setVisible(true);
        }

        public void show() {
            // Inflates the container and attaches it over the window content.
            container.inflateContainer(activity);
            addAdView();
        }

        public void hide() {
            // Takes the tagged container out of the window, then drops the container and callback
            // references.
            removeAdViews();
            container.release();
        }
    }
}
