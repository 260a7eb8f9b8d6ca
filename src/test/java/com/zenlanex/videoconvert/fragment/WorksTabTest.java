/*
 * Tests MyOpusFragment against a media store replaced by TestMediaStore. Files are placed in the
 * tools' output folders and scanned in, then listed, sorted, paged, renamed, deleted and shared
 * through the first row's menu. setUp installs the store and builds one short ffmpeg tone for the
 * class. save copies that tone under a chosen name and modification time, then waits for
 * MediaScanner to report the scan. Loading finishes only after repeated idling, so await polls a
 * condition while idling the main looper. open hosts a fresh fragment, names reads the adapter's
 * current order, and menu lays the list out so the first row exists before tapping.
 */
package com.zenlanex.videoconvert.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valrotia.base.BaseApplication;
import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.media.MediaScanner;
import com.zenlanex.videoconvert.media.TestMediaStore;
import com.zenlanex.videoconvert.model.Audio;
import com.zenlanex.videoconvert.until.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** The works tab lists the tools' outputs from the media store and renames, deletes and shares them. */
@RunWith(RobolectricTestRunner.class)
public class WorksTabTest {

    /**
     * Static, because JUnit builds a new test instance for each test; the tone is made once and
     * reused.
     */
    private static File sample;
    private AppCompatActivity activity;
    private MyOpusFragment works;

    @Before
    public void setUp() throws Exception {
        TestMediaStore.install();
        BaseApplication.instance2 = RuntimeEnvironment.getApplication();
        if (sample == null) {
            sample = File.createTempFile("sample", ".mp3");
            // sine=d=1 gives a one-second tone; inheritIO shows ffmpeg's errors in the test
            // output.
            new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=d=1", sample.getPath())
                    .inheritIO().start().waitFor();
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; the final assertTrue fails the test if
        // the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private File save(String dir, String name, long modified) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        // REPLACE_EXISTING lets the same name be written again without an error.
        Files.copy(sample.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The modification time is what the list sorts on, so each caller picks its file's place
        // in the order.
        f.setLastModified(modified);
        AtomicBoolean scanned = new AtomicBoolean();
        // The callback flips the flag when the scan finishes, so the file is in the media store
        // before save returns.
        new MediaScanner(RuntimeEnvironment.getApplication(), f.getPath(), () -> scanned.set(true));
        await(scanned::get);
        return f;
    }

    private void open() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        works = new MyOpusFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, works).commitNow();
    }

    private String names() {
        StringBuilder s = new StringBuilder();
        // The display names of the loaded rows, in list order and separated by spaces, such as
        // "extract.mp3 cut.mp3".
        for (Audio a : works.getMAdapter().getData()) s.append(a.getDisplayName()).append(' ');
        return s.toString().trim();
    }

    private void awaitList(String expected) throws InterruptedException {
        await(() -> expected.equals(names()));
    }

    /** Taps the menu button of the first row and then the menu entry. */
    private void menu(int entry) {
        RecyclerView list = works.getBinding().rcvAudio;
        // Exact 1080x1920 specs make the RecyclerView bind its rows, so getChildAt(0) is the first
        // row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.mp3_pick).performClick();
        // The row's menu is the latest dialog; the entry's click is idled so its effects are
        // posted.
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        ShadowLooper.idleMainLooper();
    }

    private View dialogView(String tag, int id) {
        // The delete and share dialogs are DialogFragments found by tag in the fragment's child
        // manager, not through ShadowDialog.
        return ((DialogFragment) works.getChildFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(id);
    }

    @Test
    public void listsOutputsOfTheToolsNewestFirstAndTheToggleReversesThem() throws Exception {
        // extract.mp3 is newer (2,000,000 ms against 1,000,000 ms), so newest-first lists it
        // before cut.mp3.
        save(AppConfig.CUT_DIR, "cut.mp3", 1_000_000L);
        save(AppConfig.EXTRACT_DIR, "extract.mp3", 2_000_000L);
        open();
        await(() -> "共2个音频".equals(works.getBinding().tvNum.getText().toString()));
        assertEquals("extract.mp3 cut.mp3", names());
        assertEquals(View.GONE, works.getBinding().llEmpty.getVisibility());

        works.getBinding().tvSort.performClick();
        awaitList("cut.mp3 extract.mp3");
        assertEquals("时间升序", works.getBinding().tvSort.getText().toString());

        // Two more toggles go descending and then ascending again; the sleep and idle let any load
        // from the middle toggle land, so the final order must match the last toggle.
        works.getBinding().tvSort.performClick();
        works.getBinding().tvSort.performClick();
        await(() -> !names().isEmpty());
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals("cut.mp3 extract.mp3", names());
    }

    @Test
    public void withoutOutputsTheEmptyViewShows() throws Exception {
        open();
        await(() -> works.getBinding().llEmpty.getVisibility() == View.VISIBLE);
        assertEquals("暂无作品，快去创作吧~", works.getBinding().tvContent.getText().toString());
    }

    @Test
    public void moreThanAPageLoadsInPages() throws Exception {
        // Seventeen files with times rising by 1000 ms, so f116.mp3 is newest and f100.mp3 oldest.
        for (int i = 0; i < 17; i++) save(AppConfig.FADE_IN_DIR, "f" + (100 + i) + ".mp3", 1_000_000L + i * 1000L);
        open();
        await(() -> "共17个音频".equals(works.getBinding().tvNum.getText().toString()));
        // The count shows all 17, but the first page holds only 15.
        assertEquals(15, works.getMAdapter().getData().size());

        works.getBinding().refreshLayout.autoLoadMore();
        await(() -> {
            // Each poll also advances the main looper 300 ms, so delayed work from the load-more
            // runs.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return works.getMAdapter().getData().size() == 17;
        });
        // The oldest file, f100.mp3, is last at index 16 once the second page of two is added.
        assertEquals("f100.mp3", works.getMAdapter().getData().get(16).getDisplayName());
    }

    @Test
    public void renameAndDeleteChangeTheFileAndTheList() throws Exception {
        File old = save(AppConfig.CUT_DIR, "song.mp3", 2_000_000L);
        save(AppConfig.CUT_DIR, "other.mp3", 1_000_000L);
        open();
        awaitList("song.mp3 other.mp3");

        menu(R.id.tv_rename);
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.et_name)).setText("renamed");
        // The typed name gets the .mp3 extension; the old file is gone and the renamed one is in
        // the same folder.
        editor.findViewById(R.id.btn_ok).performClick();
        // One second of main looper time lets the rename's posted work finish before the files are
        // checked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        File renamed = new File(AppConfig.CUT_DIR, "renamed.mp3");
        assertFalse(old.exists());
        assertTrue(renamed.exists());
        awaitList("renamed.mp3 other.mp3");

        menu(R.id.tv_delete);
        // tvOpen confirms the delete; the file leaves the disk and the list.
        dialogView("delete_dialog", R.id.tvOpen).performClick();
        assertFalse(renamed.exists());
        awaitList("other.mp3");
    }

    @Test
    public void shareSendsTheFileToQqThroughTheFileProvider() throws Exception {
        // As on a device, the storage root (the provider's external-path) holds the Music folder.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(AppConfig.MEDIA_ROOT_DIR).getParent().getParent());
        save(AppConfig.EXTRACT_DIR, "song.mp3", 1_000_000L);
        open();
        awaitList("song.mp3");

        menu(R.id.tv_share);
        dialogView("share", R.id.tvQQLogin).performClick();
        // The started activity is a chooser-style wrapper; the send intent itself is in its
        // EXTRA_INTENT extra.
        Intent send = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send is aimed at the messaging app's package, not left to the system to choose.
        assertEquals("com.tencent.mobileqq", send.getPackage());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI from the app's file provider authority is shared, not a file path.
        assertEquals("content", uri.getScheme());
        assertEquals("com.zenlanex.videoconvert.downloadhelper.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().endsWith("/Music/mediaeditor/extract/song.mp3"));
    }
}
