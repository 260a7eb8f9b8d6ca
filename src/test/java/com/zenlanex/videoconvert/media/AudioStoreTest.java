/*
 * Robolectric tests of AudioStorePage, started through its launch methods from a bare home
 * activity. They cover the pick count, which page next opens, two ffmpeg-backed conversions
 * checked with ffprobe, and the VIP gate. setUp stores one 3 s tone whose name contains flac, and
 * each test calls a launch method. openAndPick then builds the page from home's started intent and
 * picks the first media row. convert drives the name dialog and waits for the page to finish and
 * the output to appear in the media store.
 */
package com.zenlanex.videoconvert.media;

import static com.zenlanex.videoconvert.media.AudioPickerTest.root;
import static com.zenlanex.videoconvert.media.AudioPickerTest.await;
import static com.zenlanex.videoconvert.media.AudioPickerTest.row;
import static com.zenlanex.videoconvert.media.AudioPickerTest.rows;
import static com.zenlanex.videoconvert.media.AudioPickerTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valrotia.base.BaseApplication;
import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.ui.home.AudioClipPage;
import com.zenlanex.videoconvert.ui.home.AudioStorePage;
import com.zenlanex.videoconvert.ui.my.VipActivity;
import com.zenlanex.videoconvert.until.AppConfig;
import com.zenlanex.videoconvert.until.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** AudioStorePage started as the home and tool tabs start it: pick, "next", convert, the VIP gate. */
@RunWith(RobolectricTestRunner.class)
public class AudioStoreTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own home; it only
     * serves as the activity the launch calls start from.
     */
    private final AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private File song;

    @Before
    public void setUp() throws Exception {
        // The application is a plain one until MyApplication is in the build.
        BaseApplication.instance2 = RuntimeEnvironment.getApplication();
        TestMediaStore.install();
        DataSource.setFileDescriptorTransform((fd, offset) -> "track");
        ShadowMediaMetadataRetriever.addMetadata("track", MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // An mp3 whose name holds "flac": the flac conversion still has to run on it.
        song = stored(root() + "/Music", "flac take.mp3");
    }

    /** The page the last launch started, with its media tab's first row picked. */
    private AudioStorePage openAndPick() throws Exception {
        // Reads the intent the preceding launch call started, so each test calls a launch method
        // before this.
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        AudioStorePage page = Robolectric.buildActivity(AudioStorePage.class, started).setup().get();
        // The first fragment is taken as the media tab, whose list holds the stored song.
        Fragment media = page.getSupportFragmentManager().getFragments().get(0);
        row(rows(media), 0, R.id.mp3_pick).performClick();
        return page;
    }

    private static String nextStarted(Activity page) {
        return Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName();
    }

    private static double probe(File f, String entry) throws Exception {
        // With csv=p=0, ffprobe prints the bare value, such as a duration in seconds, which parses
        // as a double.
        return Double.parseDouble(MediaFfmpegTest.exec("ffprobe", "-v", "error", "-show_entries", entry, "-of", "csv=p=0", f.getPath()));
    }

    /** Names the output in the name dialog, then waits for the conversion to finish the page. */
    private File convert(AudioStorePage page, String name, String ext) throws Exception {
        // Next opens the name dialog; its ok starts the conversion, and the page finishes when it
        // is done.
        page.binding.singleNext.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.btn_ok).performClick();
        await(page::isFinishing);
        File out = new File(AppConfig.CONVERSION_DIR, name + "." + ext);
        // The output counts once the media store query for its path returns exactly one entry.
        await(() -> FileUtils.queryAudiosByPath(RuntimeEnvironment.getApplication(), out.getPath()).size() == 1);
        return out;
    }

    @Test
    public void aPickedStoreFileOpensTheNamedTool() throws Exception {
        AudioStorePage.launch(home, "剪切", "type_clip", false);
        AudioStorePage page = openAndPick();
        assertEquals("已选择1个", page.binding.pickd.getText().toString());
        page.binding.singleNext.performClick();
        // For the cut tool launched with type_clip, next opens AudioClipPage.
        assertEquals(AudioClipPage.class.getName(), nextStarted(page));
    }

    @Test
    public void convertingGivesTheChosenFormatWithTheSameDuration() throws Exception {
        AudioStorePage.launchForFormat(home, "flac", "func_format_flac");
        File out = convert(openAndPick(), "converted", "flac");
        // The flac output keeps the source duration within 0.05 s.
        assertEquals(probe(song, "format=duration"), probe(out, "format=duration"), 0.05);
        assertEquals("flac", MediaFfmpegTest.exec("ffprobe", "-v", "error", "-show_entries", "format=format_name", "-of", "csv=p=0", out.getPath()));
    }

    @Test
    public void vocalRemovalWritesAnMp3OfOneChannel() throws Exception {
        AudioStorePage.launchForFormat(home, "bgm", "func_format_bgm");
        File out = convert(openAndPick(), "bgm", "mp3");
        // The stored tone has two channels, so one channel here comes from the conversion.
        assertEquals(1, probe(out, "stream=channels"), 0);
    }

    @Test
    public void afterTheFreeUseANonVipUserIsSentToVip() throws Exception {
        AudioStorePage.launchForFormat(home, "wav", "func_format_wav");
        AudioStorePage page = openAndPick();
        // The first next opens the name dialog; cancelling it starts no page.
        page.binding.singleNext.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle).performClick();
        assertNull(Shadows.shadowOf(page).peekNextStartedActivity());

        // The second next starts VipActivity instead of the dialog.
        page.binding.singleNext.performClick();
        assertEquals(VipActivity.class.getName(), nextStarted(page));
    }
}
