/*
 * Covers the extract-audio flow: videos are written with ffmpeg and listed in TestMediaStore,
 * VideoPicker is opened with request code 4353, a video is chosen, and VideoYptqPage converts it.
 * Results are read from LitePal's AudioUrl rows, from SaveMsg events counted through EventBus, and
 * from ffprobe durations. setUp grants all-files access, sets up the database and registers this
 * instance for events; tearDown unregisters it. The class has its own await instead of
 * AudioPickerTest's.
 */
package com.zenlanex.videoconvert.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valrotia.base.BaseApplication;
import com.valrotia.base.util.UserSettings;
import com.zenlanex.videoconvert.event.SaveMsg;
import com.zenlanex.videoconvert.model.AudioUrl;
import com.zenlanex.videoconvert.ui.home.VideoYptqPage;
import com.zenlanex.videoconvert.ui.my.VipActivity;
import com.zenlanex.videoconvert.until.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import db.DatabaseManager;

/**
 * Extract audio from a video as the home tab starts it: VideoPicker (4353), then VideoYptqPage.
 * AudioPickerTest's helpers are not used: its storage path, fixed when that class loads, would be
 * this test's.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoExtractTest {

    /**
     * Holds the generated videos and is emptied after each test, so the copies in the batch test
     * never meet files already there.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    /**
     * The number of SaveMsg events received; it is a per-instance field, so each test starts at 0.
     */
    private int saved;

    /**
     * Posted events reach this only while this instance is registered, between setUp and tearDown.
     */
    @Subscribe
    public void onSaved(SaveMsg msg) {
        saved++;
    }

    @Before
    public void setUp() {
        // The application is a plain one until MyApplication is in the build.
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.instance2 = app;
        TestMediaStore.install();
        // All-files access granted, as the picker needs on Android 11 and later.
        ShadowEnvironment.addExternalDir("sdcard");
        // Sets the all-files-access app op to allowed for this app's uid and package.
        Shadows.shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Sets up the database the AudioUrl rows are read from and asserted on below.
        DatabaseManager.init(app, "clips", 2, Collections.singletonList(AudioUrl.class.getName()));
        // Paired with the unregister in tearDown, so events from one test are not counted by an
        // earlier test's instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pumps the main looper every 20 ms for up to 30 s, then asserts the condition, so a timeout
     * fails the test here.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A file of the video listed in the media store as the device lists an mp4. */
    private static void store(File f) {
        // The insert goes to TestMediaStore, which ignores the video URI. The listed duration of
        // 2000 ms matches the 2 s file.
        ContentValues v = new ContentValues();
        v.put(MediaStore.Video.Media.DATA, f.getPath());
        v.put(MediaStore.Video.Media.DISPLAY_NAME, f.getName());
        v.put(MediaStore.Video.Media.DURATION, 2000);
        v.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
    }

    /** A 2 s video with a sound track. */
    private File video() throws Exception {
        File f = new File(tmp.getRoot(), "v.mp4");
        // The two lavfi sources give a 2 s test pattern at 160x120 and a 2 s tone; -shortest ends
        // the file with the shorter stream.
        MediaFfmpegTest.exec("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=d=2:s=160x120",
                "-f", "lavfi", "-i", "sine=d=2", "-shortest", f.getPath());
        return f;
    }

    private VideoPicker openPicker() {
        // The picker records its start on home; rebuilding from that intent gives the picker its
        // extras.
        VideoPicker.startSingleChoosePicker(home, 4353);
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(VideoPicker.class, started).setup().get();
    }

    private static RecyclerView grid(VideoPicker picker, int count) throws InterruptedException {
        RecyclerView grid = picker.binding.rvMedias;
        // The grid's adapter and items arrive after asynchronous loading, so the wait covers both
        // the adapter being set and the count reaching the expected number.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == count);
        return grid;
    }

    @Test
    public void aChosenVideoIsExtractedToAnMp3OfItsLength() throws Exception {
        File movie = video();
        store(movie);
        VideoPicker picker = openPicker();
        RecyclerView grid = grid(picker, 1);
        // Without a measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        // Selects the first video; the next button then starts VideoYptqPage with its path.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        picker.binding.tvNext.performClick();

        Intent next = Shadows.shadowOf(picker).getNextStartedActivity();
        assertEquals(movie.getPath(), next.getStringExtra("source_path"));
        VideoYptqPage page = Robolectric.buildActivity(VideoYptqPage.class, next).setup().get();
        // Starts the extraction; the page finishes itself once the result is saved.
        page.binding.tvDone.performClick();
        await(page::isFinishing);

        // The first stored AudioUrl row holds the output path.
        File out = new File(LitePal.findFirst(AudioUrl.class).getUrl());
        assertEquals(AppConfig.EXTRACT_DIR, out.getParent());
        // The name is a fixed prefix followed by digits, ending in .mp3.
        assertTrue(out.getName().matches("提取\\d+\\.mp3"));
        assertEquals(2.0, Double.parseDouble(MediaFfmpegTest.exec("ffprobe", "-v", "error", "-show_entries",
                "format=duration", "-of", "csv=p=0", out.getPath())), 0.1);
        // The completed extraction posts exactly one SaveMsg.
        assertEquals(1, saved);
    }

    @Test
    public void leavingDuringTheExtractionStopsIt() throws Exception {
        VideoYptqPage.launch(home, video().getPath());
        ActivityController<VideoYptqPage> page = Robolectric.buildActivity(VideoYptqPage.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup();
        // The media scan calls back on a background thread, where a crash would pass unseen.
        List<Throwable> crashes = new ArrayList<>();
        // Collects uncaught exceptions from any thread; it is restored to null in finally so later
        // tests keep the default behaviour.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            page.get().binding.tvDone.performClick();
            // The page is torn down right after the conversion starts.
            page.pause().stop().destroy();
            // About 5 s of looper pumping gives any late ffmpeg or scan callback the time to
            // arrive after the destroy.
            for (int i = 0; i < 250; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        // Stopping must leave no crash, no saved row and no save event.
        assertEquals(List.of(), crashes);
        assertTrue(LitePal.findAll(AudioUrl.class).isEmpty());
        assertEquals(0, saved);
    }

    @Test
    public void afterTheFreeUseANonVipUserIsSentToVip() {
        // With this flag false the free use counts as spent, so the tap goes to VipActivity; the
        // source path is never converted, and no row is written.
        UserSettings.INSTANCE.setVipFreeTiqu(false);
        VideoYptqPage.launch(home, "v.mp4");
        VideoYptqPage page = Robolectric.buildActivity(VideoYptqPage.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        page.binding.tvDone.performClick();
        assertEquals(VipActivity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LitePal.findAll(AudioUrl.class).isEmpty());
    }

    @Test
    public void withNoVideoTheEmptyMessageShows() throws Exception {
        // No video is stored, so loading must end on the empty message with the grid hidden.
        VideoPicker picker = openPicker();
        await(() -> picker.binding.emptyRoot.emptyRoot.getVisibility() == View.VISIBLE);
        assertEquals("抱歉无法获取手机视频信息，请重新开启权限后再使用", picker.binding.emptyRoot.tvEmptyName.getText().toString());
        assertEquals(View.GONE, picker.binding.rvMedias.getVisibility());
    }

    @Test
    public void exactlyOneFullBatchOfVideosIsShown() throws Exception {
        File movie = video();
        // Exactly BATCH_SIZE copies are listed. Files.copy would fail on an existing name, which
        // the per-test temp folder rules out.
        for (int i = 0; i < MediaStoreHelper.BATCH_SIZE; i++) {
            File copy = new File(movie.getParent(), i + ".mp4");
            Files.copy(movie.toPath(), copy.toPath());
            store(copy);
        }
        VideoPicker picker = openPicker();
        grid(picker, MediaStoreHelper.BATCH_SIZE);
        // The extra wait and idle give any follow-up load for a next batch time to run. Afterwards
        // the grid must still show and the empty view must stay hidden.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, picker.binding.rvMedias.getVisibility());
        assertEquals(View.GONE, picker.binding.emptyRoot.emptyRoot.getVisibility());
    }
}
