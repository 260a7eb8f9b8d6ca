/*
 * Carries the settings for showing one ad: activity, context, optional container, the AdvertModel
 * to show, a placeholder drawable, and layout numbers such as offsets, aspect ratio and cache
 * size. Values are gathered in the nested Builder and copied into a new AdParams by build. The
 * built object stays mutable through chained setters that return itself. Builder.setActivity fills
 * context as well, so the order of setActivity and setContext decides which context is kept.
 */
package cn.vellavex.ttlib.params;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.vellavex.ttlib.http.model.AdvertModel;

public class AdParams {
    @NonNull
    private FragmentActivity activity;
    @NonNull
    private Context context;
    @Nullable
    private FrameLayout container;
    @Nullable
    private int cacheSize;
    @Nullable
    private float offsetY;
    @Nullable
    private float offsetX;
    @NonNull
    private AdvertModel advert;
    @Nullable
    private float aspectRatio;
    @Nullable
    private boolean skippable = false;
    @Nullable
    private boolean fullScreen = false;
    @DrawableRes
    @Nullable
    private int placeholderRes;
    private int adType;

    /**
     * Copies every builder field as it stands with no checks, so anything never set arrives as
     * null, 0 or false whatever the NonNull annotations say.
     */
    public AdParams(Builder builder) {
        activity = builder.activity;
        context = builder.context;
        container = builder.container;
        placeholderRes = builder.placeholderRes;
        advert = builder.advert;
        adType = builder.adType;
        skippable = builder.skippable;
        fullScreen = builder.fullScreen;
        aspectRatio = builder.aspectRatio;
        cacheSize = builder.cacheSize;
        offsetX = builder.offsetX;
        offsetY = builder.offsetY;
    }

    /**
     * 获取广告activity
     */
    @NonNull
    public FragmentActivity getActivity() {
        return activity;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public int getAdType() {
        return adType;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * 获取广告container
     */
    @Nullable
    public FrameLayout getContainer() {
        return container;
    }

    /**
     * 获取广告context
     */
    @NonNull
    public Context getContext() {
        return context;
    }

    /**
     * 获取广告实体
     */
    @NonNull
    public AdvertModel getAdvert() {
        return advert;
    }

    /**
     * 获取占位图资源
     */
    public int getPlaceholderRes() {
        return placeholderRes;
    }

    /**
     * 是否可关闭
     */
    public boolean isSkippable() {
        return skippable;
    }

    /**
     * 是否全屏
     */
    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * 设置广告activity
     */
    public AdParams setActivity(@NonNull FragmentActivity activity) {
        // Unlike Builder.setActivity, this changes only the activity, so getContext keeps
        // returning the earlier context.
        this.activity = activity;
        return this;
    }

    /**
     * Post-build setters like this one change only this AdParams; the Builder it came from is
     * unaffected, and later builder changes do not reach an already built object.
     */
    public AdParams setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
        return this;
    }

    public AdParams setOffsetY(float offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public AdParams setOffsetX(float offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public AdParams setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    /**
     * 设置广告container
     */
    public AdParams setContainer(@Nullable FrameLayout container) {
        this.container = container;
        return this;
    }

    /**
     * 设置广告context
     */
    public AdParams setContext(@NonNull Context context) {
        this.context = context;
        return this;
    }

    /**
     * 是否可关闭
     */
    public AdParams setSkippable(boolean skippable) {
        this.skippable = skippable;
        return this;
    }

    /**
     * 设置广告实体
     */
    public AdParams setAdvert(@NonNull AdvertModel advert) {
        this.advert = advert;
        return this;
    }

    /**
     * 设置占位图资源
     */
    public AdParams setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
        return this;
    }


    /**
     * Gathers values before build; fields start at null, 0 or false. A Builder can be built more
     * than once, and each build snapshots its current fields into a new AdParams, while the
     * referenced objects themselves are shared.
     */
    public static class Builder {
        @NonNull
        private FragmentActivity activity;
        @NonNull
        private Context context;
        @Nullable
        private FrameLayout container;
        @Nullable
        private float offsetX;
        @Nullable
        private float offsetY;
        private int cacheSize;
        private int adType;
        @Nullable
        private float aspectRatio;
        @NonNull
        private AdvertModel advert;
        @Nullable
        private boolean skippable = false;
        @Nullable
        private boolean fullScreen = false;
        @DrawableRes
        @Nullable
        private int placeholderRes;

        /**
         * These static readers take the builder as an argument and return its private fields
         * directly, letting code inspect a builder before build without instance getters.
         */
        public static FragmentActivity getActivity(Builder b) {
            return b.activity;
        }

        public static Context getContext(Builder b) {
            return b.context;
        }

        public static float getOffsetX(Builder b) {
            return b.offsetX;
        }

        public static float getOffsetY(Builder b) {
            return b.offsetY;
        }

        public static FrameLayout getContainer(Builder b) {
            return b.container;
        }

        public static int getPlaceholderRes(Builder b) {
            return b.placeholderRes;
        }

        public static AdvertModel getAdvert(Builder b) {
            return b.advert;
        }

        public static int getAdType(Builder b) {
            return b.adType;
        }

        public static boolean isSkippable(Builder b) {
            return b.skippable;
        }

        public static boolean isFullScreen(Builder b) {
            return b.fullScreen;
        }

        public static float getAspectRatio(Builder b) {
            return b.aspectRatio;
        }

        public static int getCacheSize(Builder b) {
            return b.cacheSize;
        }

        public AdParams build() {
            return new AdParams(this);
        }

        /**
         * Stores the activity as the context too, so a later setContext overrides it while an
         * earlier one is lost; for example, setContext(app) followed by setActivity(act) leaves
         * the context as act.
         */
        public Builder setActivity(@NonNull FragmentActivity activity) {
            this.activity = activity;
            this.context = activity;
            return this;
        }

        public Builder setCacheSize(int cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder setOffsetY(float offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setOffsetX(float offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        /**
         * The only way to set aspectRatio, since AdParams has no setter for it; 0, negative or
         * non-finite ratios are stored as given, and 0 is also what an unset ratio reads as.
         */
        public Builder setAspectRatio(float aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setContainer(@Nullable FrameLayout container) {
            this.container = container;
            return this;
        }

        public Builder setContext(@NonNull Context context) {
            this.context = context;
            return this;
        }

        public Builder setSkippable(boolean skippable) {
            this.skippable = skippable;
            return this;
        }

        public Builder setAdvert(@NonNull AdvertModel advert) {
            this.advert = advert;
            return this;
        }

        /**
         * Expects a drawable resource id; 0, the unset value, is passed through unchanged.
         */
        public Builder setPlaceholderRes(int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        /**
         * The only way to set fullScreen, since AdParams itself has no setFullScreen.
         */
        public Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }
    }
}
