package com.zenlanex.videoconvert.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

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

import localserver.LocalServer;

/** The start: consent, splash, the main screen and its tabs, with the local server behind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class StartTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer(0, new File("stubs/localserver/data"), Files.createTempDirectory("server").toFile());
        System.setProperty("videoconvert.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("videoconvert.server");
    }

    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 5; i++) {
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(40);
        }
    }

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
        assertTrue(UserSettings.INSTANCE.isFirstFlag());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup bar = activity.findViewById(R.id.nav_bottom_bar);
        assertEquals(4, bar.getChildCount());

        // a later run: no consent dialog, straight on to the main screen
        assertEquals(MainActivity.class.getName(), splashUntilNext(false).getComponent().getClassName());
    }

    @Test
    public void decliningTwiceClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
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
        bar.getChildAt(1).performClick();
        idle(1);
        assertTrue(visible(activity) instanceof FloatFragment);

        bar.getChildAt(0).performClick();
        idle(1);
        HomeAudioFragment home = (HomeAudioFragment) visible(activity);
        home.requireView().findViewById(R.id.ivCaiJian).performClick();
        Intent clip = Shadows.shadowOf(activity).getNextStartedActivity();
        while (clip != null && !AudioStorePage.class.getName().equals(clip.getComponent().getClassName())) {
            clip = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(clip);
        assertEquals("type_clip", clip.getStringExtra("func_from"));
    }

    /** The sample scripts the start stored are drawn on the tab's first open; a return reloads it. */
    @Test
    public void teleprompterTabDrawsTheSeededScriptsAndReloadsOnReturn() throws Exception {
        UserSettings.INSTANCE.setFirstFlag(true);
        idle(4);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = activity.findViewById(R.id.nav_bottom_bar);
        bar.getChildAt(1).performClick();
        idle(1);
        RecyclerView list = visible(activity).requireView().findViewById(R.id.recyclerView);
        assertTrue(list.getChildCount() > 0);

        new WordModel("新稿", "内容").save();
        bar.getChildAt(0).performClick();
        bar.getChildAt(1).performClick();
        idle(1);
        assertEquals(5, list.getAdapter().getItemCount());
    }

    private static Fragment visible(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isResumed() && !f.isHidden() && !(f instanceof DialogFragment)) return f;
        }
        return null;
    }
}
