/*
 * Runs the real MyApplication against a LocalServer that serves stubs/localserver/data on a free
 * port; its URL is published through the videoconvert.server property for the whole class. The
 * tests follow the splash through the consent dialog to MainActivity, its bottom tabs and the
 * pages opened from them, pumping the main looper with idle and tap. UserSettings' first flag is
 * true once consent is given; tests set it to skip the dialog. Web pages are checked by their last
 * loaded URL and by fetching that URL from the server.
 */
package com.zenlanex.videoconvert.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valrotia.base.util.UserSettings;
import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.app.MyApplication;
import com.zenlanex.videoconvert.fragment.FloatFragment;
import com.zenlanex.videoconvert.fragment.HomeAudioFragment;
import com.zenlanex.videoconvert.model.WordModel;
import com.zenlanex.videoconvert.ui.home.AudioStorePage;
import com.zenlanex.videoconvert.ui.my.KeFuActivity;
import com.zenlanex.videoconvert.ui.my.MyActivity;
import com.zenlanex.videoconvert.ui.my.ServiceH5Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import app.chat.ChatConfig;
import app.config.AppConfig;
import cn.vellavex.online.ui.OnlineActivity;
import localserver.LocalServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The start: consent, splash, the main screen and its tabs, with the local server behind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class StartTest {
    /**
     * Shared by every test in the class: started once before them and stopped after them.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server pick a free port, whose address server.url() reports. The
        // property is set before any test builds the application that reads it.
        server = new LocalServer(0, new File("stubs/localserver/data"), Files.createTempDirectory("server").toFile());
        System.setProperty("videoconvert.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so test classes run later in the same JVM do not see this server.
        System.clearProperty("videoconvert.server");
    }

    /**
     * Each of seconds × 5 rounds advances the looper clock 200 ms and runs due tasks, then sleeps
     * 40 ms of real time so network threads can post results; idle(1) covers 1 s of looper time.
     */
    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 5; i++) {
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(40);
        }
    }

    /**
     * Fails with a message naming the tag if no dialog fragment is shown under it; idles after the
     * click so the click's follow-up work runs.
     */
    private static void tap(FragmentActivity activity, String dialogTag, int buttonId) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialogTag);
        assertNotNull(dialogTag + " shown", dialog);
        dialog.getDialog().findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Starts the splash screen and follows it to the activity it opens. */
    private static Intent splashUntilNext(boolean accept) throws InterruptedException {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        if (accept) {
            tap(splash.get(), "splash_dialog", R.id.tvAgree);
        }
        Intent next = null;
        for (int i = 0; i < 15 && next == null; i++) {
            idle(1);
            next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void firstRunWithConsentReachesMainWithFourTabsAndLaterRunGoesStraightOn() throws Exception {
        Intent main = splashUntilNext(true);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The agree tap must have set the first flag, which the later run relies on to skip the
        // dialog.
        assertTrue(UserSettings.INSTANCE.isFirstFlag());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup bar = activity.findViewById(R.id.nav_bottom_bar);
        // The bottom bar has one child per tab, so four children mean four tabs.
        assertEquals(4, bar.getChildCount());
        // the server's config is applied: the VIP agreement is asked for, the chat page is known
        assertTrue(AppConfig.isEnabled());
        assertEquals(server.url() + "service", ChatConfig.chatUrl);

        // a later run: no consent dialog, straight on to the main screen
        assertEquals(MainActivity.class.getName(), splashUntilNext(false).getComponent().getClassName());
    }

    @Test
    public void leavingAndReturningDuringTheSplashOpensTheMainScreenOnce() throws Exception {
        UserSettings.INSTANCE.setFirstFlag(true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Backgrounding and returning during the wait must not start a second main screen, nor
        // lose the one pending.
        splash.pause().stop().restart().start().resume();
        int mains = 0;
        for (int i = 0; i < 15; i++) {
            idle(1);
            // Drains every start recorded in this round, so each MainActivity start is counted
            // exactly once.
            for (Intent next; (next = Shadows.shadowOf(splash.get()).getNextStartedActivity()) != null; ) {
                if (MainActivity.class.getName().equals(next.getComponent().getClassName())) mains++;
            }
        }
        assertEquals(1, mains);
    }

    @Test
    public void theConsentDialogIsAskedOnceMoreAfterARotation() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // After the rotation the restored dialog must be the only fragment; showing a new one as
        // well would make two.
        splash.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(1, splash.get().getSupportFragmentManager().getFragments().size());
        tap(splash.get(), "splash_dialog", R.id.tvAgree);
        assertTrue(UserSettings.INSTANCE.isFirstFlag());
    }

    @Test
    public void decliningTwiceClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first decline opens the second dialog. Agreeing there brings the consent dialog
        // back, declining it again reopens the second dialog, and declining that one closes the
        // splash without starting anything.
        tap(splash, "splash_dialog", R.id.tvDisAgree);
        tap(splash, "disDialog", R.id.tvAgree);
        tap(splash, "splash_dialog", R.id.tvDisAgree);
        tap(splash, "disDialog", R.id.tvDisAgree);
        assertTrue(splash.isFinishing());
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void tabTapShowsItsFragmentAndHomeButtonOpensItsTool() throws Exception {
        ShadowEnvironment.addExternalDir("/sdcard");
        UserSettings.INSTANCE.setFirstFlag(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup bar = activity.findViewById(R.id.nav_bottom_bar);
        // Child 1 is the teleprompter tab showing FloatFragment, and child 0 is the home tab
        // showing HomeAudioFragment.
        bar.getChildAt(1).performClick();
        idle(1);
        assertTrue(visible(activity) instanceof FloatFragment);

        bar.getChildAt(0).performClick();
        idle(1);
        HomeAudioFragment home = (HomeAudioFragment) visible(activity);
        home.requireView().findViewById(R.id.ivCaiJian).performClick();
        Intent clip = Shadows.shadowOf(activity).getNextStartedActivity();
        // Other starts may already be recorded on the activity, so intents are skipped until the
        // AudioStorePage one; the clip button opens it with func_from set to type_clip.
        while (clip != null && !AudioStorePage.class.getName().equals(clip.getComponent().getClassName())) {
            clip = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(clip);
        assertEquals("type_clip", clip.getStringExtra("func_from"));
    }

    /** 我的 → 联系客服 after the start: the page the server's app set names, given the user. */
    @Test
    public void customerServiceLoadsTheServersPageWithTheUser() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, splashUntilNext(true)).setup().get();
        // The visible fragment's setting button opens MyActivity, whose second list row leads to
        // KeFuActivity and then ServiceH5Activity.
        visible(main).requireView().findViewById(R.id.ivSetting).performClick();
        MyActivity my = Robolectric.buildActivity(MyActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = my.getBinding().recyclerView;
        // Unspecified measure specs and a 1080×1920 layout make the list create its row views, so
        // getChildAt(1) is not null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(1).performClick();
        KeFuActivity kefu = Robolectric.buildActivity(KeFuActivity.class, Shadows.shadowOf(my).getNextStartedActivity()).setup().get();
        kefu.getBinding().tvButton.performClick();
        ServiceH5Activity page = Robolectric.buildActivity(ServiceH5Activity.class, Shadows.shadowOf(kefu).getNextStartedActivity()).setup().get();
        String url = Shadows.shadowOf((WebView) page.findViewById(R.id.wvAgreement)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "service?user_id="));
        // Fetches the loaded URL from the running server; the body must contain both markers,
        // including the guest nickname.
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(html, html.contains("local stand-in") && html.contains("nickname = 游客"));
    }

    /** The README's chat entry point after the start opens the chat page the server's config names. */
    @Test
    public void theChatPageOpensOnTheServersChatUrl() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, splashUntilNext(true)).setup().get();
        // The chat URL must carry the user id passed here, 42, with more query parameters after
        // it.
        OnlineActivity.start(main, "a.png", "小明", "42");
        OnlineActivity chat = Robolectric.buildActivity(OnlineActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        String url = Shadows.shadowOf((WebView) chat.findViewById(cn.vellavex.ttlib.R.id.it_webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "service?user_id=42&"));
    }

    /** The sample scripts the start stored are drawn on the tab's first open; a return reloads it. */
    @Test
    public void teleprompterTabDrawsTheSeededScriptsAndReloadsOnReturn() throws Exception {
        UserSettings.INSTANCE.setFirstFlag(true);
        // Four seconds of looper time let the application's start-up seeding of sample scripts
        // finish before the main screen opens.
        idle(4);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = activity.findViewById(R.id.nav_bottom_bar);
        bar.getChildAt(1).performClick();
        idle(1);
        RecyclerView list = visible(activity).requireView().findViewById(R.id.recyclerView);
        assertTrue(list.getChildCount() > 0);

        // One more script is saved while the tab is open. Switching away and back must reload the
        // list, and the expected 5 is the seeded scripts plus this one.
        new WordModel("新稿", "内容").save();
        bar.getChildAt(0).performClick();
        bar.getChildAt(1).performClick();
        idle(1);
        assertEquals(5, list.getAdapter().getItemCount());
    }

    /**
     * Returns the first fragment that is resumed, not hidden and not a dialog, or null if none is.
     * Callers call requireView on the result, so a null here fails with a NullPointerException.
     */
    private static Fragment visible(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isResumed() && !f.isHidden() && !(f instanceof DialogFragment)) return f;
        }
        return null;
    }
}
