/*
 * Loads a batch of express feed ads through the openadsdk TTAdNative API and passes the rendered
 * ones, wrapped in ExpressAdWrapper, to a NativeAdListener in a single onNativeAdLoad call. load
 * checks the request, stores the listener and calls the inherited start. initParams copies the
 * context, activity and count from the AdRequest and sets the view size, and loadAd reads those
 * fields. Every returned ad is rendered, and one shared AtomicInteger counts the render outcomes
 * so the list goes out only after each ad has reported.
 */
package cn.vellavex.ttlib.factory;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ad.callback.AdListener;
import ad.callback.NativeAdListener;

import cn.vellavex.ttlib.helper.SdkInitHelper;
import cn.vellavex.ttlib.params.AdRequest;
import cn.vellavex.ttlib.proxy.ExpressAdWrapper;
import cn.vellavex.util.AdInitHelper;
import cn.vellavex.util.ToastUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *         description:信息流列表大图小图广告
 */
public class FeedListAd extends AbstractCsjAdFactory {
    private static final String TAG = "TTFeedListAdv";

    private Context context;
    private NativeAdListener listener;
    private FragmentActivity activity;
    /**
     * Number of ads asked for per request; initParams replaces it with the request's max count
     * unless that count is 0.
     */
    private int adCount = 3;
    private float expressWidth;
    private float expressHeight;
    /**
     * Last non-empty batch from the SDK; onRelease and destroyAd destroy each ad in it.
     */
    private List<TTNativeExpressAd> ads;

    public FeedListAd(AdRequest params) {
        super(params);
    }

    /**
     * A non-positive request width falls back to 350 and a non-positive height to 0; e.g. widthPx
     * 0 and heightPx 200 give 350 by 200.
     */
    private void initSize() {
        if (params.getWidthPx() > 0) {
            expressWidth = params.getWidthPx();
        } else {
            expressWidth = 350;
        }
        if (params.getHeightPx() > 0) {
            expressHeight = params.getHeightPx();
        } else {
            expressHeight = 0;
        }
    }


    @Override
    public void load(AdListener listener) {
        // The error reaches only a listener stored by an earlier load call, because the listener
        // passed in now is not stored before this return.
        if (params == null) {
            if (this.listener != null) {
                this.listener.onError(0, "Config 为null");
            }
            return;
        }
        // Requests of any other ad type end here with no callback.
        if (!(params.getAdType() == 41)) {
            return;
        }
        adCodeId = params.getSlotId();

        // Only a NativeAdListener is stored; any other AdListener leaves the field as it was.
        if (listener instanceof NativeAdListener)
            this.listener = (NativeAdListener) listener;
        start();
    }

    @Override
    public boolean hasInvalidParams() {
        // A null context is the only case rejected; loadAd needs the context to create the
        // TTAdNative and to show error toasts.
        if (context == null) {
            if (this.listener != null) {
                this.listener.onError(0, "上下文context 为null");
            }
            return true;
        }
        return false;
    }

    @Override
    public void initParams() {
        // Each value is copied only when the request sets it, so otherwise the field keeps its
        // default or earlier value.
        if (params.getContext() != null)
            context = params.getContext();
        if (params.getActivity() != null)
            activity = params.getActivity();
        if (params.getMaxCount() != 0)
            adCount = params.getMaxCount();
        initSize();
    }

    @Override
    public void loadAd() {
        new StringBuilder().append("loadAd(), expressViewWidth = ").append(expressWidth)
                .append(" ; expressViewHeight = ").append(expressHeight);
        // step2:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCodeId)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        // step3:创建TTAdNative对象
        adNative = SdkInitHelper.getInstance().getAdManager().createAdNative(context);
        AdInitHelper.init(context);
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error shows a toast through the application context, then passes the code
                // and message on unchanged.
                ToastUtil.showError(context.getApplicationContext(), code, message);
                if (listener != null) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty batch is reported as error code 0, and nothing is rendered.
                if (list == null || list.size() == 0) {
                    if (listener != null) {
                        listener.onError(0, "TTNativeExpressAd 广告列表 为null");
                    }
                    return;
                }
                ads = list;
                // Raw-typed list that grows from render callbacks and is handed out as is, so it
                // can be empty if no ad qualifies.
                List wrapperList = new ArrayList<>();
                // Render results arrive later, one for each ad; the last one hands the list on.
                final AtomicInteger rendered = new AtomicInteger(0);
                for (TTNativeExpressAd ad : list) {
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        private void countRendered() {
                            // Fires on the callback that brings the count to the batch size; e.g.
                            // with 3 ads, one failed render and two successes deliver at most 2
                            // wrappers on the third callback. If an ad never reports, the listener
                            // is never called.
                            if (rendered.addAndGet(1) == list.size() && listener != null) {
                                listener.onNativeAdLoad(wrapperList);
                            }
                        }

                        @Override
                        public void onAdClicked(View view, int type) {
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            // A failed render still counts, so one failure does not hold back
                            // delivery of the others.
                            countRendered();
                        }

                        @Override
                        public void onRenderSuccess(View view, float w, float h) {
                            // only these image modes are wrapped and handed on
                            if (ad.getImageMode() == 2
                                    || ad.getImageMode() == 3
                                    || ad.getImageMode() == 4
                                    || ad.getImageMode() == 5
                                    || ad.getImageMode() == 16
                                    || ad.getImageMode() == 15
                                    || ad.getImageMode() == 166) {
                                wrapperList.add(new ExpressAdWrapper(ad));
                            }
                            // Counted after the add, so the final success is already in the list
                            // when it is delivered; ads in other modes are counted but left out.
                            countRendered();
                        }
                    });

                    ad.render();
                }
            }
        });
    }

    @Override
    public void onRelease() {
        // Destroys every ad in the stored batch and skips null entries; destroyAd runs the same
        // loop.
        if (ads != null) {
            for (TTNativeExpressAd ad : ads) {
                if (ad != null)
                    ad.destroy();
            }
        }
    }

    public void destroyAd() {
        if (ads != null) {
            for (TTNativeExpressAd ad : ads) {
                if (ad != null)
                    ad.destroy();
            }
        }
    }
}
