/*
 * Robolectric tests of the audio picker tabs that TabFragmentFactory returns. Each tab is mounted
 * in a bare AppCompatActivity, over storage filled with tones that ffmpeg generates. Files are
 * generated and scanned first. A tab is then attached, its RecyclerView awaited and laid out, and
 * rows clicked to check names, durations, EventBus picks, playback, the mix limit, folder scope
 * and search. The metadata and MediaPlayer shadows report 3000 ms for every file, so each row
 * reads 00:03. The static helpers are reused by the other test classes of this package.
 */
package com.zenlanex.videoconvert.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.event.MediaMsg;
import com.zenlanex.videoconvert.event.MediaNumberMsg;
import com.zenlanex.videoconvert.event.SaveMsg;
import com.zenlanex.videoconvert.until.AppConfig;
import com.zenlanex.videoconvert.until.TabFragmentFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The picker's tabs as TabFragmentFactory builds them: listing, picking over EventBus, the pick limits. */
@RunWith(RobolectricTestRunner.class)
public class AudioPickerTest {

    /**
     * Collects each MediaMsg posted on the default EventBus. It is registered in setUp and
     * unregistered in tearDown, so only posts made during one test land in got.
     */
    public static class Picks {
        final ArrayList<MediaMsg> got = new ArrayList<>();

        @Subscribe
        public void onPick(MediaMsg msg) {
            got.add(msg);
        }
    }

    private final Picks picks = new Picks();
    /**
     * The MediaPlayers created during this test, in creation order, added by the create listener
     * set in setUp.
     */
    private final ArrayList<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        TestMediaStore.install();
        // Every file the app reads metadata of is a 3 s track here.
        DataSource.setFileDescriptorTransform((fd, offset) -> "track");
        ShadowMediaMetadataRetriever.addMetadata("track", MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // Players get the same 3000 ms length as the metadata, so listing and playback agree.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        EventBus.getDefault().register(picks);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(picks);
    }

    /**
     * Polls done up to 1500 times, idling the main looper before each 20 ms sleep so work posted
     * to the main thread can run; that bounds the wait at roughly 30 s of sleeping. The final
     * assert turns a timeout into a test failure instead of letting the caller go on.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The external storage, a new folder for each test. */
    static String root() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** A 3 s stereo tone saved in dir and scanned into the media store. */
    static File stored(String dir, String name) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        // A 3 s sine from the lavfi source, forced to two channels, overwriting any file of that
        // name.
        MediaFfmpegTest.exec("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=d=3", "-ac", "2", f.getPath());
        CountDownLatch scanned = new CountDownLatch(1);
        // The latch is counted down by the callback handed to MediaScanner, and stored does not
        // return until that has happened.
        new MediaScanner(RuntimeEnvironment.getApplication(), f.getPath(), scanned::countDown);
        await(() -> scanned.getCount() == 0);
        return f;
    }

    /** The list of a tab, once it has rows. */
    static RecyclerView rows(Fragment tab) throws InterruptedException {
        RecyclerView list = tab.getView().findViewById(R.id.rcv_audio);
        // Waits until an adapter is attached and holds at least one item, so callers can ask for
        // row 0; a tab that lists nothing fails here once the await bound runs out.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** A view of a row, after a layout pass so the rows show the adapter's data. */
    static View row(RecyclerView list, int position, int id) {
        // An unmeasured RecyclerView has no view holders, so findViewHolderForAdapterPosition
        // would give null; laying it out at exactly 720 by 1280 binds the rows that fit, and only
        // positions inside that height can be fetched.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Each call builds a new host activity; commitNow attaches the fragment at once so getView is
     * not null when the test reads it, and index picks from the list the factory returns for
     * funcFrom.
     */
    private Fragment tab(String funcFrom, int index) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment tab = TabFragmentFactory.create(funcFrom).get(index);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    @Test
    public void mediaTabListsAStoredFileAndPostsItsPick() throws Exception {
        File song = stored(root() + "/Music", "song.mp3");
        RecyclerView list = rows(tab("type_clip", 0));
        assertEquals("song.mp3", ((TextView) row(list, 0, R.id.mp3_name)).getText().toString());
        // 3000 ms from the faked metadata is shown as 00:03.
        assertEquals("00:03", ((TextView) row(list, 0, R.id.mp3_time)).getText().toString());

        // The first click on the pick view posts an add message whose audio URL is the stored
        // path.
        row(list, 0, R.id.mp3_pick).performClick();
        assertEquals(1, picks.got.size());
        assertTrue(picks.got.get(0).isAddOrDelete());
        assertEquals(song.getPath(), picks.got.get(0).getAudio().getUrl());

        // Clicking the same row again posts a second message with isAddOrDelete false.
        row(list, 0, R.id.mp3_pick).performClick();
        assertEquals(false, picks.got.get(1).isAddOrDelete());
    }

    @Test
    public void tappingARowPlaysItAndTappingAgainStops() throws Exception {
        File song = stored(root() + "/Music", "song.mp3");
        RecyclerView list = rows(tab("type_clip", 0));
        ((View) row(list, 0, R.id.mp3_name).getParent().getParent()).performClick();
        // players is an instance field, so index 0 is the first player this test's tab created.
        MediaPlayer player = players.get(0);
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(song.getPath()), Shadows.shadowOf(player).getDataSource());
        ((View) row(list, 0, R.id.mp3_name).getParent().getParent()).performClick();
        // A second tap on the same row leaves that player not playing.
        assertEquals(false, player.isPlaying());
    }

    @Test
    public void aPickPastTheFunctionsLimitIsRefused() throws Exception {
        // Three files, so rows 0 and 1 both exist.
        stored(root() + "/Music", "a.mp3");
        stored(root() + "/Music", "b.mp3");
        stored(root() + "/Music", "c.mp3");
        RecyclerView list = rows(tab("type_mix", 0));
        // With the number message at 1 the pick goes through; once it is raised to 2, the next
        // pick posts nothing and the mix limit's toast is shown instead.
        EventBus.getDefault().post(new MediaNumberMsg(1, "", new ArrayList<>()));
        row(list, 0, R.id.mp3_pick).performClick();
        assertEquals(1, picks.got.size());

        EventBus.getDefault().post(new MediaNumberMsg(2, "", new ArrayList<>()));
        row(list, 1, R.id.mp3_pick).performClick();
        assertEquals(1, picks.got.size());
        assertEquals("一次最多混合两个音频！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadAndRecorderTabsListTheirFoldersOnly() throws Exception {
        stored(root() + "/Download", "down.mp3");
        stored(AppConfig.recordDirectory, "rec.wav");
        assertEquals("down.mp3", ((TextView) row(rows(tab("type_clip", 1)), 0, R.id.mp3_name)).getText().toString());
        RecyclerView recordings = rows(tab("type_clip", 2));
        // Exactly one row, so the Download file is not among the recordings.
        assertEquals(1, recordings.getAdapter().getItemCount());
        assertEquals("rec.wav", ((TextView) row(recordings, 0, R.id.mp3_name)).getText().toString());
        // A recording saved while the tab is open is listed.
        stored(AppConfig.recordDirectory, "rec2.wav");
        // SaveMsg makes the open recordings tab reload and pick up rec2.wav.
        EventBus.getDefault().post(new SaveMsg());
        await(() -> recordings.getAdapter().getItemCount() == 2);
    }

    @Test
    public void allTabFindsFilesOnTheStorageByName() throws Exception {
        // Written straight into a nested folder, mono, and without the MediaScanner step that
        // stored takes.
        File f = new File(root(), "qqmusic/song/find_me.mp3");
        f.getParentFile().mkdirs();
        MediaFfmpegTest.exec("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=d=3", f.getPath());
        Fragment tab = tab("type_clip", 3);
        ((EditText) tab.getView().findViewById(R.id.media_search_edit)).setText("find_me");
        // The search button starts the lookup for the typed text; rows waits for its result.
        tab.getView().findViewById(R.id.tv_media_search).performClick();
        RecyclerView list = rows(tab);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("find_me.mp3", ((TextView) row(list, 0, R.id.mp3_name)).getText().toString());
    }
}
