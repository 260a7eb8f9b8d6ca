package cache;

import org.litepal.LitePal;

import cn.vellavex.ttlib.http.model.AdvertModel;

/**
 * The saved advert list (SplashActivity saves the server's list), read back by name
 * (advert_location) or by role: banners are type code 51, feeds 41; the first saved one wins.
 */
public class AdvertCache {
    private static final String BANNER_TYPE = "51";
    private static final String FEED_TYPE = "41";

    public static AdvertModel getByName(String name) {
        return LitePal.where("advert_location = ?", name).findFirst(AdvertModel.class);
    }

    public static AdvertModel getBannerAdvert() {
        return LitePal.where("advert_param_2 = ?", BANNER_TYPE).findFirst(AdvertModel.class);
    }

    public static AdvertModel getBannerWithTitle() {
        return getBannerAdvert();
    }

    public static AdvertModel getFeedAdvert() {
        return LitePal.where("advert_param_2 = ?", FEED_TYPE).findFirst(AdvertModel.class);
    }

    public static AdvertModel getFeedAdvertByName(String name) {
        return LitePal.where("advert_location = ? and advert_param_2 = ?", name, FEED_TYPE).findFirst(AdvertModel.class);
    }
}
