/*
 * Loads a batch of feed express ads and hands the caller wrapped copies once every ad has reported
 * a render result. load accepts only ad type 41, then start runs initParams (context, activity, ad
 * count and size), hasInvalidParams (context only) and loadAd. Each returned ad gets its own
 * render listener, and all listeners share one counter and one result list, so delivery happens
 * once, after the last render result. The returned list is stored so onRelease or destroyAds can
 * destroy every ad.
 */
package cn.vellavex.ttlib.factory;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.vellavex.ttlib.params.AdRequest;
import cn.vellavex.ttlib.proxy.ExpressAdWrapper;
import cn.vellavex.util.AdInitHelper;
import cn.vellavex.util.ToastUtil;
import cn.vellavex.ttlib.helper.SdkInitHelper;

import ad.callback.AdListener;
import ad.callback.NativeAdListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FeedAdFactory extends AbstractCsjAdFactory {
    private static final String TAG="TTFeedListAdv";
    /**
     * Number of ads requested; 3 unless the request's maxCount is non-zero.
     */
    private int adCount=3;
    private float width;
    private float height;
    private List<TTNativeExpressAd> ads;
    private NativeAdListener feedCallback;
    private Context context;
    private FragmentActivity activity;

    public FeedAdFactory(AdRequest params) {
        super(params);
    }

    /**
     * Width falls back to 350 and height to 0 when the request gives no positive value; both are
     * passed to setExpressViewAcceptedSize.
     */
    private void initSize(){
        if(params.getWidthPx() > 0) {
            width = params.getWidthPx();
        }else {
            width = 350;
        }
        if(params.getHeightPx() > 0) {
            height = params.getHeightPx();
        } else {
            height = 0;
        }
    }

    @Override
    public void initParams() {
        if(params.getContext()!=null){
            context=params.getContext();
        }
        if(params.getActivity()!=null){
            activity=params.getActivity();
        }
        if(params.getMaxCount()!=0){
            adCount=params.getMaxCount();
        }
        initSize();
    }

    @Override
    public void load(AdListener loadCallback) {
        if(params!=null){
            // Only type 41 proceeds. The listener is kept only if it is a NativeAdListener.
            if(params.getAdType() == 41){
                adCodeId=params.getSlotId();
                if(loadCallback!=null && loadCallback instanceof NativeAdListener){
                    feedCallback=(NativeAdListener) loadCallback;
                }
                start();
            }
        }else {
            if(feedCallback!=null){
                feedCallback.onError(0,"Config 为null");
            }
        }
    }

    @Override
    public boolean hasInvalidParams() {
        if(context== null){
            if(feedCallback!=null){
                feedCallback.onError(0, "上下文context 为null");
            }
            return true;
        }
        return false;
    }

    // Loads feed express ads
    @Override
    public void loadAd() {
        //加载广告
        AdSlot adSlot = new AdSlot.Builder()
                //feed广告ID
                .setCodeId(adCodeId)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(width,height) //期望模板广告view的大小
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        adNative = SdkInitHelper.getInstance().getAdManager().createAdNative(context);
        AdInitHelper.init(context);
        adNative.loadNativeExpressAd(adSlot,new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors are shown as a toast first and then forwarded to the listener, if one was
                // kept.
                ToastUtil.showError(getContext(FeedAdFactory.this).getApplicationContext(), code, message);
                if (getCallback(FeedAdFactory.this) != null) {
                    getCallback(FeedAdFactory.this).onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty or null list ends with onError only; onNativeAdLoad is not called.
                if(list==null||list.size()==0){
                    if (getCallback(FeedAdFactory.this) != null) {
                        getCallback(FeedAdFactory.this).onError(0,"TTNativeExpressAd 广告列表 为null");
                    }
                    return;
                }
                // The full SDK list is kept for later destruction, including ads that the
                // image-mode check later leaves out.
                setAds(FeedAdFactory.this,list);
                // The counter and result list are shared by every ad's listener; with 3 ads, the
                // third render result, success or failure, delivers converts.
                final AtomicInteger countLoaded = new AtomicInteger(0);
                List converts = new ArrayList<>();
                for(TTNativeExpressAd ad : list){
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        // Delivery is checked after every render result, failed or not and
                        // whatever the mode, so the last ad to report back triggers onNativeAdLoad.
                        private void countRendered() {
                            if(countLoaded.addAndGet(1) == list.size()){
                                if (getCallback(FeedAdFactory.this) != null) {
                                    getCallback(FeedAdFactory.this).onNativeAdLoad(converts);
                                }
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String tips, int code) {
                            countRendered();
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // only the supported image modes are delivered
                            if(ad.getImageMode() == 2 || ad.getImageMode() == 3 || ad.getImageMode()
                                    == 4 ||  ad.getImageMode() == 5 || ad.getImageMode()
                                    == 16 || ad.getImageMode() == 15 || ad.getImageMode() == 166) {
                                // Wrappers are appended as renders succeed, so converts follows
                                // render completion order rather than list order, and it is
                                // delivered empty if every render fails or no image mode matches.
                                converts.add(new ExpressAdWrapper(ad));
                            }
                            countRendered();
                        }

                        @Override
                        public void onAdClicked(View view, int type) {}
                        @Override
                        public void onAdShow(View view, int type) {}
                    });

                    // Each ad starts rendering only after its listener is attached, since that
                    // listener is where the result is counted.
                    ad.render();//调用render开始渲染广告
                }
            }
        });
    }

    public static Context getContext(FeedAdFactory factory){
        return factory.context;
    }

    public static NativeAdListener getCallback(FeedAdFactory factory){
        return factory.feedCallback;
    }

    public static List setAds(FeedAdFactory factory,List ads){
        return factory.ads=ads;
    }

    public void destroyAds(){
        if(ads!=null){
            for(TTNativeExpressAd ad :ads){
                if(ad!=null){
                    ad.destroy();
                }
            }
        }
    }

    @Override
    public void onRelease() {
        if(ads!=null){
            for(TTNativeExpressAd ad :ads){
                if(ad!=null){
                    ad.destroy();
                }
            }
        }
    }
}
