/*
 * Drives the clip, delete, fade, speed and blank-audio pages under Robolectric against a real 6 s
 * tone made by the host's ffmpeg, and measures each saved file with ffprobe. setUp installs
 * TestMediaStore and points Robolectric's media shadows at a 6000 ms duration, so the pages see
 * the tone's length. Each test starts a page through its static starter from the bare home
 * activity and rebuilds it from the recorded intent with opened. It then drives the page's
 * controls, answers the name dialog with name, and reads the result through savedSeconds, which
 * waits for the page to finish and for the media store to list the file.
 */
package com.zenlanex.videoconvert.media;

import static com.zenlanex.videoconvert.media.AudioPickerTest.root;
import static com.zenlanex.videoconvert.media.AudioPickerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.valrotia.base.BaseApplication;
import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.ui.home.AudioClipPage;
import com.zenlanex.videoconvert.ui.home.AudioFadePage;
import com.zenlanex.videoconvert.ui.home.AudioSpeedPage;
import com.zenlanex.videoconvert.ui.my.VipActivity;
import com.zenlanex.videoconvert.ui.tesetool.AudioEmptyPage;
import com.zenlanex.videoconvert.until.AppConfig;
import com.zenlanex.videoconvert.until.FileUtils;

import cn.torretia.permissions.ui.PermissionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * Clip, delete, fade, speed and blank audio, each page started as the picker or the tool tab
 * starts it, on a 6 s tone.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioToolPagesTest {

    /**
     * A bare host activity, built afresh for each test instance; the pages under test are started
     * from it so their intents can be read back from its shadow.
     */
    private final AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    /**
     * Recreated by setUp before every test, so a test never sees another test's output in its
     * place.
     */
    private File tone;

    @Before
    public void setUp() throws Exception {
        // The application is a plain one until MyApplication is in the build.
        BaseApplication.instance2 = RuntimeEnvironment.getApplication();
        // Must run before any page or FileUtils query reaches the media store; savedSeconds counts
        // rows through it.
        TestMediaStore.install();
        // Every file-descriptor data source is given the same key, so the 6000 ms duration
        // registered on the next line applies whatever descriptor a page opens.
        DataSource.setFileDescriptorTransform((fd, offset) -> "tone");
        ShadowMediaMetadataRetriever.addMetadata("tone", MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        // Every player the pages create reports 6000 ms and prepares with no delay, matching the
        // retriever.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        // A folder with a space: the commands must keep a path whole.
        tone = new File(root() + "/Music/my songs", "tone.mp3");
        // ffmpeg does not create missing folders, so the parent with the space in its name is made
        // first.
        tone.getParentFile().mkdirs();
        // lavfi's sine source writes a 6 s tone; -y overwrites the file left by an earlier test
        // and -v error keeps the output to errors only.
        MediaFfmpegTest.exec("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=d=6", tone.getPath());
    }

    /** The page the last start (or launch) opened from the home activity. */
    private <A extends Activity> A opened(Class<A> page) {
        // Pops the oldest start recorded on home that has not been read yet; if the page was never
        // started this is null and the next line fails with a NullPointerException rather than an
        // assertion.
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(page.getName(), started.getComponent().getClassName());
        // Building from the recorded intent hands the page the extras its starter put in, such as
        // the source path.
        return Robolectric.buildActivity(page, started).setup().get();
    }

    /** Types the name into the name dialog the save opened and confirms it. */
    private static void name(String name) {
        // Only the dialog shown last is taken, so this must run right after the click that opens
        // the name dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    /** The length of the file the page saved, once the page has finished and the file is scanned. */
    private static double savedSeconds(Activity page, File out) throws Exception {
        // Waits until the page has finished itself, which the pages do only after the save
        // completes; a timeout fails inside await.
        await(page::isFinishing);
        // An exact-path query returning 1 shows the scan registered the new file once and only
        // once.
        assertEquals(1, FileUtils.queryAudiosByPath(RuntimeEnvironment.getApplication(), out.getPath()).size());
        // csv=p=0 drops the section prefix, so ffprobe prints only the duration in seconds, which
        // parses directly.
        return Double.parseDouble(MediaFfmpegTest.exec("ffprobe", "-v", "error", "-show_entries",
                "format=duration", "-of", "csv=p=0", out.getPath()));
    }

    /**
     * All three events share one timestamp, and y stays at 10, so the handle jumps from fromX to
     * toX in a single MOVE; DOWN is sent at fromX, MOVE and UP at toX.
     */
    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, action == MotionEvent.ACTION_DOWN ? fromX : toX, 10, 0));
        }
    }

    @Test
    public void clipKeepsTheRangeDraggedOnTheTrack() throws Exception {
        AudioClipPage.start(home, tone.getPath());
        AudioClipPage page = opened(AudioClipPage.class);
        View track = page.binding.advAudio;
        // The start handle goes from the left edge to 1/6 of the width, which is 1 s on the 6 s
        // track; the end handle goes from the right edge to 4/6, which is 4 s. The kept range is 4
        // − 1 = 3 s, shown as 00:03:000 and saved as a 3 s file.
        drag(track, 0, track.getWidth() / 6f);
        drag(track, track.getWidth(), track.getWidth() * 4 / 6f);
        assertEquals("00:03:000", page.binding.pickdTime.getText().toString());
        page.binding.save.performClick();
        name("clip");
        assertEquals(3.0, savedSeconds(page, new File(AppConfig.CUT_DIR, "clip.mp3")), 0.1);
    }

    @Test
    public void deleteRemovesTheRangeSetWithTheSteppers() throws Exception {
        AudioClipPage.start(home, tone.getPath());
        AudioClipPage page = opened(AudioClipPage.class);
        // Each round raises the start and lowers the end by one step. The asserted 4 s result
        // means the range the delete removes spans 2 s of the 6.
        for (int i = 0; i < 20; i++) {
            page.binding.startAdd.performClick();
            page.binding.endSub.performClick();
        }
        page.binding.delete.performClick();
        name("deleted");
        assertEquals(4.0, savedSeconds(page, new File(AppConfig.CUT_DIR, "deleted.mp3")), 0.1);
    }

    @Test
    public void aNameThatExistsIsRefused() throws Exception {
        // An empty file already holding the name forces the name dialog to reject "taken".
        File taken = new File(AppConfig.CUT_DIR, "taken.mp3");
        taken.getParentFile().mkdirs();
        assertTrue(taken.createNewFile());
        AudioClipPage.start(home, tone.getPath());
        AudioClipPage page = opened(AudioClipPage.class);
        page.binding.save.performClick();
        name("taken");
        // The rejection shows a toast and keeps the page open, and the existing file keeps its
        // length of 0, so it was not overwritten.
        assertEquals("该名称已经存在，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertEquals(0, taken.length());
    }

    @Test
    public void clipAndSpeedPagesOpenOnAMissingFile() {
        // This path is never created, so both pages must cope with a source that cannot be read.
        String missing = root() + "/Music/gone.mp3";
        AudioClipPage.start(home, missing);
        assertFalse(opened(AudioClipPage.class).isFinishing());
        AudioSpeedPage.start(home, missing);
        assertFalse(opened(AudioSpeedPage.class).isFinishing());
    }

    @Test
    public void fadeKeepsTheLength() throws Exception {
        // The fade page has a launch starter rather than start; opened still finds it through the
        // intent recorded on home.
        AudioFadePage.launch(home, tone.getPath());
        AudioFadePage page = opened(AudioFadePage.class);
        // The fade-in field starts at 1 before any input.
        assertEquals("1", page.binding.inNums.getText().toString());
        page.binding.go.performClick();
        name("faded");
        // A fade only changes volume, so the output keeps the tone's full 6 s.
        assertEquals(6.0, savedSeconds(page, new File(AppConfig.FADE_IN_DIR, "faded.mp3")), 0.1);
    }

    @Test
    public void speedTwoHalvesTheLengthAndTheSlowestIsHalfSpeed() throws Exception {
        // Granted on the application before the page starts, so the only step left in the
        // permission flow is the PermissionsActivity result given below.
        String[] asked = {Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        AudioSpeedPage.start(home, tone.getPath());
        AudioSpeedPage page = opened(AudioSpeedPage.class);
        // The bar's ends map to the extreme speeds: progress 0 shows 0.5x and progress 100 shows
        // 2.0x, which stays selected for the save.
        page.binding.speedBar.setProgress(0);
        assertEquals("0.5x", page.binding.speed.getText().toString());
        page.binding.speedBar.setProgress(100);
        assertEquals("2.0x", page.binding.speed.getText().toString());
        page.binding.go.performClick();
        // Runs the posted work through which the page starts PermissionsActivity.
        ShadowLooper.idleMainLooper();
        // The permission activity is built from the intent the page recorded, and both permissions
        // are reported as granted under request code 1. That reply lets the save go on to the name
        // dialog.
        Robolectric.buildActivity(PermissionsActivity.class, Shadows.shadowOf(page).getNextStartedActivity()).setup()
                .get().onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        name("fast");
        // At 2.0x the 6 s tone plays in 6 / 2 = 3 s.
        assertEquals(3.0, savedSeconds(page, new File(AppConfig.AUDIO_DIR, "fast.mp3")), 0.1);
    }

    @Test
    public void blankAudioHasTheChosenLength() throws Exception {
        // The blank page needs no source, so it is built directly with no starting intent.
        AudioEmptyPage page = Robolectric.buildActivity(AudioEmptyPage.class).setup().get();
        page.binding.seconds.setValue(5);
        page.binding.go.performClick();
        name("blank");
        assertEquals(5.0, savedSeconds(page, new File(AppConfig.BLANK_DIR, "blank.mp3")), 0.1);
    }

    @Test
    public void afterTheFreeUseANonVipUserIsSentToVip() {
        // The first go is the free use: it opens the dialog, cancelling it starts nothing, and the
        // second go is sent to VipActivity instead of saving.
        AudioEmptyPage page = Robolectric.buildActivity(AudioEmptyPage.class).setup().get();
        page.binding.seconds.setValue(5);
        page.binding.go.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle).performClick();
        assertEquals(null, Shadows.shadowOf(page).getNextStartedActivity());
        page.binding.go.performClick();
        assertEquals(VipActivity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
