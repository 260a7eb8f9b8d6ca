/*
 * Maps an AdRequest's numeric ad type to a concrete AdLoader, through one shared instance held in
 * a nested holder class.
 */
package cn.vellavex.ttlib.factory;

import cn.vellavex.ttlib.params.AdRequest;

public class AdFactory {
    public static AdFactory getInstance(){
         return SingletonHolder.getInstance();
    }

    // Picks the loader for the request's ad type; null for unknown types.
    public AdLoader createFactory(AdRequest request){
        switch (request.getAdType()) {
            case 1:
                return new CsjSplashAdLoader(request);
            case 11:
                return new NativeExpressAdLoader(request);
            case 21:
                return new RewardVideoAdapter(request);
            case 41:
                // Type 41 splits on the container: with one it gets ScaledBannerAd, without one
                // FeedAdFactory, which hands rendered ads to its listener.
                if(request.getContainer()!=null){
                    return new ScaledBannerAd(request);
                }
                return new FeedAdFactory(request);
            case 31:
                return new FullScreenVideoAdLoader(request);
            case 51:
                return new BannerAdFactory(request);
            case 60:
                return new InterstitialAdapter(request);
            default:
                break;
        }
        return null;
    }

    private AdFactory() {
    }

    public static class SingletonHolder {
        /**
         * Built when the JVM initializes SingletonHolder, which happens on its first use, such as
         * the first getInstance call.
         */
        private static AdFactory INSTANCE=new AdFactory();

        private SingletonHolder(){

        }

        public static AdFactory getInstance(){
            return INSTANCE;
        }
    }
}
