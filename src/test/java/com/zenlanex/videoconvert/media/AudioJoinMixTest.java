/*
 * Runs the audio join and mix pages on tones and silence made with ffmpeg, and measures their
 * output with ffprobe and ffmpeg's volumedetect. picked builds each Audio entry and registers its
 * duration with ShadowMediaPlayer. A page is started the way the picker starts it, from a plain
 * host activity, and started then builds the page from the intent it queued. save fills in the
 * name dialog, waits until the page is finishing, and requires one media-store entry for the
 * output. seconds and loudness then check the length and the order of sound. Users without VIP or
 * sign-in are sent to the VIP page.
 */
package com.zenlanex.videoconvert.media;

import static com.zenlanex.videoconvert.media.AudioPickerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valrotia.base.BaseApplication;
import com.valrotia.base.util.UserSettings;
import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.model.Audio;
import com.zenlanex.videoconvert.ui.home.AudioJointPage;
import com.zenlanex.videoconvert.ui.home.AudioMixPage;
import com.zenlanex.videoconvert.until.AppConfig;
import com.zenlanex.videoconvert.until.FileUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/** The join and mix pages, started with the intents the picker builds, on generated tones. */
@RunWith(RobolectricTestRunner.class)
public class AudioJoinMixTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A field initializer, so every test gets a new host activity.
     */
    private final AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Before
    public void setUp() {
        // The application is a plain one until MyApplication is in the build.
        BaseApplication.instance2 = RuntimeEnvironment.getApplication();
        // The store is installed so save's query by path can find the written output.
        TestMediaStore.install();
    }

    /** A picked file: a tone (or silence) of the given seconds, known to the media player. */
    private Audio picked(String name, String source, int seconds) throws Exception {
        File f = new File(tmp.getRoot(), name);
        // -t also caps the output at the requested length, so a 2-second request gives a 2-second
        // file whatever the source.
        MediaFfmpegTest.exec("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", source + "=d=" + seconds, "-t", "" + seconds, f.getPath());
        // MediaInfo takes the duration in milliseconds and a preparation delay, so 2 seconds
        // becomes 2000 ms, ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        Audio audio = new Audio();
        audio.setUrl(f.getPath());
        audio.setDisplayName(name);
        return audio;
    }

    private static ArrayList<Audio> list(Audio... audios) {
        // A resizable copy, since Arrays.asList alone gives a fixed-size list.
        return new ArrayList<>(Arrays.asList(audios));
    }

    /** The page the last start built its intent for. */
    @SuppressWarnings("unchecked")
    private Activity started() throws Exception {
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        // The page class is named by the intent's component, so one helper serves both join and
        // mix pages.
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Names the output in the name dialog and waits until the page has written and scanned it. */
    private static File save(Activity page, String name, String dir) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.btn_ok).performClick();
        // The page finishing marks that the output is written.
        await(page::isFinishing);
        File out = new File(dir, name + ".mp3");
        assertEquals(1, FileUtils.queryAudiosByPath(RuntimeEnvironment.getApplication(), out.getPath()).size());
        return out;
    }

    private static double seconds(File f) throws Exception {
        // csv=p=0 prints the duration as a bare number, such as "3.000000".
        return Double.parseDouble(MediaFfmpegTest.exec("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", f.getPath()));
    }

    /** Mean volume in dB of half a second from the seek given. */
    private static double loudness(File f, String seek, String at) throws Exception {
        // seek is "-ss" to start from the beginning or "-sseof" to start that far before the end;
        // half a second is analysed and discarded to the null muxer.
        String[] cmd = {"ffmpeg", seek, at, "-i", f.getPath(), "-t", "0.5", "-af", "volumedetect", "-f", "null", "-"};
        // (?s) lets the pattern span lines, so only the number after mean_volume is kept from the
        // whole output.
        return Double.parseDouble(MediaFfmpegTest.exec(cmd).replaceAll("(?s).*mean_volume: (-?[0-9.]+) dB.*", "$1"));
    }

    /** Drags the first row below the second through the page's ItemTouchHelper callback. */
    private static void dragFirstDown(AudioJointPage page) throws Exception {
        RecyclerView rows = page.binding.rcvAudio;
        AudioPickerTest.row(rows, 0, R.id.mp3_name);
        // ItemTouchHelper keeps its callback in the private mCallback field; reading it by
        // reflection lets the test call onMove as a drag would.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(page.dragHelper)).onMove(rows,
                rows.findViewHolderForAdapterPosition(0), rows.findViewHolderForAdapterPosition(1));
    }

    @Test
    public void joiningMp3sByCopyGivesTheSummedDurationInTheOrderShown() throws Exception {
        // Joining needs a VIP or a signed-in user.
        UserSettings.INSTANCE.setLoggedIn(true);
        // One second of silence, then a two-second tone, in the picked order.
        AudioJointPage.start(home, list(picked("quiet.mp3", "anullsrc", 1), picked("tone.mp3", "sine", 2)));
        AudioJointPage page = (AudioJointPage) started();
        dragFirstDown(page);
        // After the drag, the tone is the first row.
        assertEquals("tone.mp3", ((TextView) AudioPickerTest.row(page.binding.rcvAudio, 0, R.id.mp3_name)).getText().toString());
        page.binding.radio1.performClick();
        page.binding.go.performClick();
        File out = save(page, "joined", AppConfig.AUDIO_DIR);
        // 1 s + 2 s gives 3 s, within 0.15 s.
        assertEquals(3.0, seconds(out), 0.15);
        assertTrue(new File(AppConfig.AUDIO_DIR, "list.txt").exists());
        // With the tone first, 0.2 s in is loud and the window starting 0.6 s before the end lies
        // in the trailing silence, so the gap exceeds 30 dB.
        assertTrue("the tone comes first", loudness(out, "-ss", "0.2") > loudness(out, "-sseof", "-0.6") + 30);
    }

    @Test
    public void aRowsPlayButtonPlaysItsFileAndASecondClickStopsIt() throws Exception {
        AudioJointPage.start(home, list(picked("a.mp3", "sine", 1), picked("b.mp3", "sine", 1)));
        AudioJointPage page = (AudioJointPage) started();
        ImageView play = (ImageView) AudioPickerTest.row(page.binding.rcvAudio, 1, R.id.mp3_play);
        play.performClick();
        // The icon's source resource switches to the pause image while playing and back to the
        // play image on the second click.
        assertEquals(R.mipmap.caijian_icon_zanting, Shadows.shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertEquals(R.mipmap.caijian_icon_bofang, Shadows.shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void joiningAWavReencodesToTheSummedDuration() throws Exception {
        UserSettings.INSTANCE.setLoggedIn(true);
        // A 1-second wav plus a 2-second mp3 gives 3 s of output.
        AudioJointPage.start(home, list(picked("one.wav", "sine", 1), picked("two.mp3", "sine", 2)));
        AudioJointPage page = (AudioJointPage) started();
        page.binding.radio1.performClick();
        page.binding.go.performClick();
        assertEquals(3.0, seconds(save(page, "reencoded", AppConfig.AUDIO_DIR)), 0.15);
    }

    @Test
    public void aUserNeitherVipNorSignedInIsSentToVipInsteadOfJoining() throws Exception {
        AudioJointPage.start(home, list(picked("a.mp3", "sine", 1), picked("b.mp3", "sine", 1)));
        Activity page = started();
        ((AudioJointPage) page).binding.go.performClick();
        // Confirming the dialog that follows go leads to the VIP page, not to a join.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("com.zenlanex.videoconvert.ui.my.VipActivity",
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mixingLongestLastsAsLongAsTheLongerFile() throws Exception {
        AudioMixPage.start2(home, list(picked("short.mp3", "sine", 2), picked("long.mp3", "sine", 4)));
        Activity page = started();
        // The volume bar's top is a valid gain too.
        ((SeekBar) page.findViewById(R.id.voice_bar_1)).setProgress(100);
        page.findViewById(R.id.go).performClick();
        // The longer input lasts 4 s, so the mix lasts 4 s.
        assertEquals(4.0, seconds(save(page, "longest", AppConfig.SYNTHETIC_DIR)), 0.15);
    }

    @Test
    public void mixingLongestWithoutLoopingKeepsTheShorterFileOnce() throws Exception {
        // A 4-second silence and a 2-second tone: any sound in the last second would mean the tone
        // repeated.
        AudioMixPage.start2(home, list(picked("long.mp3", "anullsrc", 4), picked("short.mp3", "sine", 2)));
        Activity page = started();
        page.findViewById(R.id.check_mix).performClick();
        page.findViewById(R.id.go).performClick();
        File out = save(page, "unlooped", AppConfig.SYNTHETIC_DIR);
        assertEquals(4.0, seconds(out), 0.15);
        // 0.5 s in lies inside the tone and the last second lies in the silence, so the tone plays
        // once and is not looped.
        assertTrue("the tone is heard, once", loudness(out, "-ss", "0.5") > loudness(out, "-sseof", "-1") + 30);
    }

    @Test
    public void mixingShortestLastsAsLongAsTheShorterFileAndTheFreeUseIsSpent() throws Exception {
        AudioMixPage.start2(home, list(picked("long.mp3", "sine", 4), picked("short.mp3", "sine", 2)));
        Activity page = started();
        page.findViewById(R.id.radio_1).performClick();
        page.findViewById(R.id.go).performClick();
        // With radio_1 the mix ends with the 2-second input.
        assertEquals(2.0, seconds(save(page, "shortest", AppConfig.SYNTHETIC_DIR)), 0.15);

        // The same mix again, after the one free use, is sent to the VIP page.
        AudioMixPage.start2(home, list(picked("long.mp3", "sine", 4), picked("short.mp3", "sine", 2)));
        Activity again = started();
        again.findViewById(R.id.go).performClick();
        assertEquals("com.zenlanex.videoconvert.ui.my.VipActivity",
                Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
