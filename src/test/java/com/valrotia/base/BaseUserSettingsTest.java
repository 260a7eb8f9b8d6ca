/*
 * Robolectric tests of the user settings, the date and link helpers, and the app and user stores.
 * setUp points BaseApplication.instance2 at the test application before each test, so code that
 * reaches the application through it gets a working context.
 */
package com.valrotia.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.valrotia.base.util.BaseExtKt;
import com.valrotia.base.util.UserSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import cn.vellavex.store.AppStore;
import cn.vellavex.store.UserStore;

@RunWith(RobolectricTestRunner.class)
public class BaseUserSettingsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BaseApplication.instance2 = app;
    }

    @Test
    public void spendingOneToolsFreeUseLeavesTheOthers() {
        UserSettings s = UserSettings.INSTANCE;
        s.setVipFreeClip(false);
        // Relies on fresh preferences in each test: every flag starts true, and clearing the clip
        // flag must leave each of the others true.
        assertFalse(s.isVipFreeClip2());
        assertTrue(s.isVipFreeMix2() && s.isVipFreeDanRu2() && s.isVipFreeSpeed2() && s.isVipFreeTiqu2());
        assertTrue(s.isVipFreePinJie() && s.isVipFreeToText() && s.isVipFreeEmpty());
    }

    @Test
    public void vipExpiryDateMustLieAhead() {
        assertTrue(BaseExtKt.isDateInFuture("9999-01-01"));
        assertFalse(BaseExtKt.isDateInFuture("2000-01-01"));
        // An empty string counts as not in the future instead of failing.
        assertFalse(BaseExtKt.isDateInFuture(""));
    }

    @Test
    public void rootAppReadsTheLoginUserSettingsWrites() {
        // Written through UserSettings and read through UserStore; the test passes only if both
        // reach the same stored value.
        UserSettings.INSTANCE.setLoggedIn(true);
        assertTrue(UserStore.isLogin(app));
        UserSettings.INSTANCE.setLoggedIn(false);
        assertFalse(UserStore.isLogin(app));
    }

    @Test
    public void aStartCountsOnceAndASeenPolicyIsNotAskedAgain() {
        AppStore.initStore(app);
        // A second initStore in the same run adds no use, so the count stays 1.
        AppStore.initStore(app);
        assertEquals(1, AppStore.getUseTimes(app));
        AppStore.setPolicyTimestamp(app, 1700000000000L);
        // Once a policy timestamp is stored, the first-use time is expected to be no earlier than
        // it.
        assertFalse(AppStore.getFirstUseTime(app) < 1700000000000L);
    }

    @Test
    public void aLinkOpensFromTheApplicationOnADeviceWithoutTheBuiltInBrowser() {
        String url = "http://www.vendor.example/policy.html";
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "org.example.viewer";
        viewer.activityInfo.name = "org.example.viewer.View";
        // The link can resolve only to this viewer.
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), viewer);
        ShadowApplication shadow = Shadows.shadowOf(app);
        // With activity checking on, starting an intent that no activity resolves fails, so a
        // recorded start means the viewer matched.
        shadow.checkActivities(true);
        BaseExtKt.openUrlWith(url, app);
        // The started intent must carry the URL unchanged as its data.
        assertEquals(url, shadow.getNextStartedActivity().getDataString());
    }
}
