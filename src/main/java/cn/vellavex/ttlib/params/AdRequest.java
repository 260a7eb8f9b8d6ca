/*
 * Read-only description of one ad request that can only be created through the nested Builder,
 * because the constructor is private. It holds a pixel size, activity, context, container, slot
 * id, numeric type, scene string, optional extra data, a max count and the feed display flags. A
 * shared Gson instance renders both the request and its builder as JSON for logging, leaving out
 * the view and context references.
 */
package cn.vellavex.ttlib.params;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AdRequest {
    private int widthPx;
    private int heightPx;
    private FragmentActivity activity;
    private Context context;
    private ViewGroup container;
    @Nullable
    private float opacity;
    @Nullable
    private boolean cancelable = false;
    @Nullable
    private boolean autoDismiss = false;
    private String slotId;
    private int adType;
    private String scene;
    @Nullable
    private String extraData;
    private int maxCount;

    public FragmentActivity getActivity() {
        return activity;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public int getMaxCount() {
        return maxCount;
    }

    @Nullable
    public String getExtraData() {
        return extraData;
    }

    public float getOpacity() {
        return opacity;
    }

    public Context getContext() {
        return context;
    }

    public int getHeightPx() {
        return heightPx;
    }

    public String getScene() {
        return scene;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getAdType() {
        return adType;
    }

    public int getWidthPx() {
        return widthPx;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    /**
     * The exclusion strategy tests each field's declared type, so activity (a FragmentActivity,
     * itself a Context), context and container are skipped in both AdRequest and Builder. Because
     * shouldSkipClass returns false, every other type is kept. Gson also leaves out static fields
     * such as this one and, by default, fields whose value is null.
     */
    private static final Gson LOG_GSON = new GsonBuilder()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return Context.class.isAssignableFrom(f.getDeclaredClass())
                            || ViewGroup.class.isAssignableFrom(f.getDeclaredClass());
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    /**
     * Example: a request from AdParamsFactory.newPopupAd with slot id "s1" and scene "home" gives
     * JSON containing "slotId":"s1", "adType":31 and "scene":"home", with widthPx and heightPx 0
     * and no extraData key, because that field is null.
     */
    @Override
    public String toString() {
        // Serialises every non-transient field with Gson, except the activity, context and
        // container references.
        return LOG_GSON.toJson(this);
    }

    /**
     * Copies each builder field; AdRequest has no setters, so the values are fixed at build,
     * though the activity, context and container references are shared with the builder rather
     * than copied.
     */
    private AdRequest(Builder builder) {
        widthPx = builder.widthPx;
        heightPx = builder.heightPx;
        activity = builder.activity;
        context = builder.context;
        container = builder.container;
        slotId = builder.slotId;
        adType = builder.adType;
        scene = builder.scene;
        extraData = builder.extraData;
        maxCount = builder.maxCount;
        opacity = builder.opacity;
        cancelable = builder.cancelable;
        autoDismiss = builder.autoDismiss;
    }

    /**
     * Fields start at 0, false or null, and build performs no checks. An empty slot id or a
     * missing context therefore passes through here and is caught only where a consumer checks it,
     * for instance AdLoader.loadAd rejecting an empty slot id.
     */
    public static class Builder {
        private int widthPx;
        private int heightPx;
        private FragmentActivity activity;
        private Context context;
        private ViewGroup container;
        private int maxCount;
        @Nullable
        private float opacity;
        @Nullable
        private boolean cancelable = false;
        @Nullable
        private boolean autoDismiss = false;
        private String slotId;
        private int adType;
        private String scene;
        @Nullable
        private String extraData;

        /**
         * Static readers that take the builder and expose its fields; there are none for opacity,
         * cancelable or autoDismiss.
         */
        public static int getWidthPx(Builder b) {
            return b.widthPx;
        }

        public static int getHeightPx(Builder b) {
            return b.heightPx;
        }

        public static FragmentActivity getActivity(Builder b) {
            return b.activity;
        }

        public static Context getContext(Builder b) {
            return b.context;
        }

        public static ViewGroup getContainer(Builder b) {
            return b.container;
        }

        public static String getSlotId(Builder b) {
            return b.slotId;
        }

        public static int getAdType(Builder b) {
            return b.adType;
        }

        public static String getScene(Builder b) {
            return b.scene;
        }

        public static String getExtraData(Builder b) {
            return b.extraData;
        }

        public static int getMaxCount(Builder b) {
            return b.maxCount;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }

        /**
         * Sets only the activity, unlike AdParams.Builder.setActivity, which also fills context;
         * callers here must call setContext separately, as every AdParamsFactory method does.
         */
        public Builder setActivity(FragmentActivity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder setExtraData(@Nullable String extraData) {
            this.extraData = extraData;
            return this;
        }

        /**
         * Opacity is stored with no range check; an unset value reads as 0.
         */
        public Builder setOpacity(float opacity) {
            this.opacity = opacity;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setHeightPx(int heightPx) {
            this.heightPx = heightPx;
            return this;
        }

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        /**
         * Uses the same Gson as AdRequest.toString, so a builder can be logged before build with
         * the same fields hidden.
         */
        @Override
        public String toString() {
            return LOG_GSON.toJson(this);
        }

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setWidthPx(int widthPx) {
            this.widthPx = widthPx;
            return this;
        }
    }
}
