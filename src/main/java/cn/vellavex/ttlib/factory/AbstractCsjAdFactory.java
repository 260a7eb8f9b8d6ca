/*
 * Base for ad loaders built on the openadsdk TTAdNative: subclasses supply initParams,
 * hasInvalidParams and loadAd, and start runs them in that order so validation sees the values
 * initParams just set.
 */
package cn.vellavex.ttlib.factory;

import com.bytedance.sdk.openadsdk.TTAdNative;

import cn.vellavex.ttlib.params.AdRequest;

public abstract class AbstractCsjAdFactory implements AdLoader {
    private final static String TAG="AbstarctCsjAdFacroty";

    /**
     * Subclasses set this from the request's slot id before calling start; adNative is created
     * inside each subclass's loadAd.
     */
    public String adCodeId;
    public TTAdNative adNative;
    public AdRequest params;

    public AbstractCsjAdFactory(AdRequest params){
        this.params=params;
    }

    public abstract boolean hasInvalidParams();
    public abstract void initParams();
    public abstract void loadAd();

    // Initializes the parameters, stops if they are invalid, otherwise loads the ad.
    public void start(){
        initParams();
        if(hasInvalidParams()){
            return;
        }
        loadAd();
    }
}
