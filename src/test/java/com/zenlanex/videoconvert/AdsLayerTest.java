/*
 * Robolectric tests of AdvertManager's loaders, which read adverts from the LitePal table. Setup
 * saves a fixed list and builds a FragmentActivity whose content holds one FrameLayout container.
 * Each test loads an ad by location name, then checks which views landed in the container or on
 * top of the content root, and the callback events recorded in order in heard. The last test
 * instead fetches the free-time flags and the advert list from a LocalServer in the order
 * SplashActivity uses.
 */
package com.zenlanex.videoconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrotia.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cache.AdvertCache;
import callback.ApiCallback;
import callback.SplashAdListener;
import cn.vellavex.ttlib.AdEventTracker;
import cn.vellavex.ttlib.http.base.BaseModel;
import cn.vellavex.ttlib.helper.AdvertManager;
import cn.vellavex.ttlib.http.model.AdvertModel;
import db.DatabaseManager;
import listener.AdCallback;
import listener.FeedCallback;
import listener.RewardCallback;
import localserver.LocalServer;
import model.FreeTimeModel;

/** AdvertManager over the saved advert list, on the ad SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsLayerTest {
    private final List<String> heard = new ArrayList<>();
    private FragmentActivity activity;
    private FrameLayout container;

    /** The advert list as the server sends it, saved as SplashActivity saves it. */
    @Before
    public void saveAdverts() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.instance2 = app;
        // LitePal must be set up with AdvertModel mapped before the deleteAll and saveAll below.
        DatabaseManager.init(app, "clips", 2, Collections.singletonList(AdvertModel.class.getName()));
        StringBuilder json = new StringBuilder("[");
        // Each pair is a location name and its advert_param_2 value.
        String[][] adverts = {{"open", "1"}, {"open0", "0"}, {"feed", "41"}, {"neirong5", "51"}, {"reward", "21"},
                {"insert", "11"}, {"full61", "61"}, {"full62", "62"}, {"video", "31"}};
        for (String[] advert : adverts) {
            // A comma goes before every object but the first, since until then the builder holds
            // only "[". The pair {"open", "1"} becomes
            // {"aid":"7","advert_location":"open","width":600,"height":90,"advert_param_0":"app","advert_param_1":"slot-open","advert_param_2":"1"}.
            json.append(json.length() > 1 ? "," : "").append("{\"aid\":\"7\",\"advert_location\":\"").append(advert[0]).append("\",\"width\":600,\"height\":90,")
                    .append("\"advert_param_0\":\"app\",\"advert_param_1\":\"slot-").append(advert[0])
                    .append("\",\"advert_param_2\":\"").append(advert[1]).append("\"}");
        }
        List<AdvertModel> list = new Gson().fromJson(json.append("]").toString(), new TypeToken<List<AdvertModel>>() {}.getType());
        // Clears rows left by an earlier test, so only these nine adverts are read.
        LitePal.deleteAll(AdvertModel.class);
        LitePal.saveAll(list);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container = new FrameLayout(activity);
        // content() now has one child, the container; ads that cover the page add further
        // children, which the assertions count.
        activity.setContentView(container);
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    private final AdCallback finish = () -> heard.add("finish");

    @Test
    public void splashShowsInTheContainerAndClosesOnTapOrTimeout() {
        // open closes on a tap and open0 on its timeout; both must report the same three events in
        // the same order.
        for (String name : new String[]{"open", "open0"}) {
            heard.clear();
            AdvertManager.getInstance().loadSplashAd(name, activity, container, true, false, 90f, new SplashAdListener() {
                @Override
                public void onAdDismissed(Boolean dismissed) {
                    heard.add("dismissed " + dismissed);
                }

                @Override
                public void onAdClosed() {
                    heard.add("closed");
                }
            });
            assertEquals(1, container.getChildCount());
            if (name.equals("open")) {
                container.getChildAt(0).performClick();
            } else {
                // Advances the main looper's clock by five seconds, so the splash's timeout fires
                // without a tap.
                ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            }
            assertEquals(0, container.getChildCount());
            assertEquals(List.of("dismissed false", "dismissed true", "closed"), heard);
        }
    }

    @Test
    public void fullScreenAdsCoverThePageAndATapFinishes() {
        for (String name : new String[]{"insert", "full61", "full62", "video"}) {
            heard.clear();
            AdvertManager.getInstance().loadAdByNameWithListener(name, activity, finish);
            // A full-screen ad is added as the last child of the content root, above the
            // container.
            View ad = content().getChildAt(content().getChildCount() - 1);
            assertTrue(name, ad != container);
            ad.performClick();
            // The tap removes the ad, leaving only the container, and calls finish once.
            assertEquals(1, content().getChildCount());
            assertEquals(name, List.of("finish"), heard);
        }
    }

    @Test
    public void rewardVideoClosedBeforeAnyRewardReportsNoReward() {
        AdvertManager.getInstance().loadAdByNameWithListener("reward", activity, new RewardCallback() {
            @Override
            public void onError(int code, String message) {
                heard.add("error");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                heard.add("verify");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                heard.add("arrived");
            }

            @Override
            public void onNoReward() {
                heard.add("no reward");
            }

            @Override
            public void onFinish() {
                heard.add("finish");
            }
        });
        // Child 0 is the container, so child 1 is the reward ad; tapping it before any reward must
        // report only onNoReward, with no finish, verify or arrived.
        content().getChildAt(1).performClick();
        assertEquals(List.of("no reward"), heard);
    }

    @Test
    public void feedAdRendersIntoTheContainerAndATapClosesIt() {
        // With a container and a count of 1 the feed ad is rendered into the container.
        AdvertManager.getInstance().loadFeedSingleAd("feed", activity, true, container, 300, 150, 1, finish);
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("finish"), heard);
    }

    @Test
    public void feedListWithoutContainerHandsBackTheLoadedAds() {
        // With a null container and a count of 3 the ads come back through onFeedLoaded instead,
        // and finish is not called.
        AdvertManager.getInstance().loadFeedSingleAd("feed", activity, true, null, 300, 150, 3, new FeedCallback() {
            @Override
            public void onFeedLoaded(List<cn.vellavex.ttlib.proxy.ExpressAdWrapper> ads) {
                heard.add(ads.size() + " ads");
            }

            @Override
            public void onFinish() {
                heard.add("finish");
            }
        });
        assertEquals(List.of("3 ads"), heard);
    }

    @Test
    public void bannerRendersIntoTheContainer() {
        // A null callback is accepted, and the banner still renders into the container.
        AdvertManager.getInstance().loadBannerAdvert(activity, container, null);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void anAdvertWithoutASlotOrWithAnUnlistedBannerSizeShowsNothing() {
        LitePal.deleteAll(AdvertModel.class);
        // Replaces the list with an insert advert whose slot (advert_param_1) is empty and a
        // 600×90 banner whose advert_param_2 is 51.
        LitePal.saveAll(new Gson().fromJson("[{\"advert_location\":\"insert\",\"advert_param_1\":\"\",\"advert_param_2\":\"11\"},"
                + "{\"advert_location\":\"banner\",\"width\":600,\"height\":90,\"advert_param_1\":\"slot-banner\",\"advert_param_2\":\"51\"}]",
                new TypeToken<List<AdvertModel>>() {}.getType()));
        AdvertManager.getInstance().loadAdByNameWithListener("insert", activity, finish);
        AdvertManager.getInstance().loadBannerAdvert(activity, container, null);
        // Nothing is added anywhere: the content root holds just the container, and the container
        // stays empty.
        assertEquals(1, content().getChildCount());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void unknownNameLoadsNothingAndFinishes() {
        // An unknown location still calls finish, so callers can go on; no view is added.
        AdvertManager.getInstance().loadAdByNameWithCallback("nothing", activity, container, finish);
        assertEquals(0, container.getChildCount());
        assertEquals(1, content().getChildCount());
        assertEquals(List.of("finish"), heard);
    }

    /** SplashActivity's requests: the free-time flags, then the ad list it saves and loads "open" from. */
    @Test
    public void splashRequestsBringTheFlagsAndTheAdListFromTheServer() throws Exception {
        // Serves the checked-in data directory; the temporary directory is its second argument.
        LocalServer server = new LocalServer(0, new File("stubs/localserver/data"), Files.createTempDirectory("server").toFile());
        // The requests are expected to reach this URL; the property is cleared in finally so later
        // tests don't inherit it.
        System.setProperty("videoconvert.server", server.url());
        try {
            AdEventTracker.fetchFreeTime(activity, new ApiCallback<FreeTimeModel>() {
                @Override
                public void onSuccess(FreeTimeModel model) {
                    heard.add("enabled " + model.adEnabledFlag() + ", hidden " + model.adHiddenFlag());
                    // The ad list is requested only after the flags arrive; the list it saves is
                    // then read back through AdvertCache.
                    AdEventTracker.fetchAllAds(activity, new ApiCallback<BaseModel<List<AdvertModel>>>() {
                        @Override
                        public void onSuccess(BaseModel<List<AdvertModel>> model) {
                            LitePal.deleteAll(AdvertModel.class);
                            LitePal.saveAll(model.data);
                            heard.add(AdvertCache.getByName("open").getAdvert_param_1());
                        }

                        @Override
                        public void onError(String error) {
                            heard.add(error);
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    heard.add(error);
                }
            });
            // Idles the main looper so callbacks posted there run, polling up to 500 × 20 ms,
            // about 10 s, until both entries are heard.
            for (int i = 0; i < 500 && heard.size() < 2; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            // Flags 0 and 1 and the slot local-open all come from the server's data, not from the
            // list saved in setup.
            assertEquals(List.of("enabled 0, hidden 1", "local-open"), heard);
        } finally {
            server.stop();
            System.clearProperty("videoconvert.server");
        }
    }
}
