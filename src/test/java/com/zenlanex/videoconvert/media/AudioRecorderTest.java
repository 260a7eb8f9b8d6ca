/*
 * Robolectric tests of AudioRecorderPage, with microphone input fed from a queue through
 * ShadowAudioRecord and the page driven by taps on its play, done and delete views. Each chunk put
 * in spoken is handed whole to one read by the recorder, and tests wait for the queue to drain
 * before tapping on. Saved takes are read back as WAV files: a 44-byte header followed by exactly
 * the PCM given, so pauses, resumes and deletions show up as bytes. setUp prepares the database,
 * permissions and mounted external storage before the activity is built.
 */
package com.zenlanex.videoconvert.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.valrotia.base.BaseApplication;
import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.dialog.KAlertDialog;
import com.zenlanex.videoconvert.dialog.PermissionGetDialog;
import com.zenlanex.videoconvert.model.MarkInfo;
import com.zenlanex.videoconvert.model.RecorderInfo;
import com.zenlanex.videoconvert.record.AudioRecorder;
import com.zenlanex.videoconvert.ui.home.AudioRecorderPage;
import com.zenlanex.videoconvert.until.AppConfig;
import com.zenlanex.videoconvert.until.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.torretia.permissions.ui.PermissionsActivity;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** The recorder screen as Home opens it, with the microphone fed known PCM through Robolectric's AudioRecord. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Chunks waiting to be read; a concurrent queue, since the recorder's reads and the test's
     * adds can come from different threads.
     */
    private final Queue<byte[]> spoken = new ConcurrentLinkedQueue<>();
    private ActivityController<AudioRecorderPage> controller;
    private AudioRecorderPage page;

    @Before
    public void setUp() {
        BaseApplication.instance2 = app;
        TestMediaStore.install();
        // Tables for RecorderInfo and MarkInfo; the first test looks up its RecorderInfo row by
        // path.
        db.DatabaseManager.init(app, "clips", 2, Arrays.asList(RecorderInfo.class.getName(), MarkInfo.class.getName()));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each read returns one whole queued chunk. On an empty queue it yields and reports 0
        // bytes, so the recorder polls again rather than blocking. A chunk must fit in data after
        // offset, or arraycopy throws.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                byte[] next = spoken.poll();
                if (next == null) {
                    Thread.yield();
                    return 0;
                }
                System.arraycopy(next, 0, data, offset, next.length);
                return next.length;
            }
        });
        // setup drives the page through create, start and resume with the source and permissions
        // already in place.
        controller = Robolectric.buildActivity(AudioRecorderPage.class).setup();
        page = controller.get();
    }

    /** Leaving the page lets the one recorder go. */
    @After
    public void tearDown() {
        controller.pause();
    }

    /**
     * Byte i is i*7+seed cut to 8 bits. Seed 1 gives 1, 8, 15, and at i 40 gives 281-256 = 25.
     * Different seeds give different takes, so one take's bytes can't pass for another's.
     */
    private static byte[] pcm(int length, int seed) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (i * 7 + seed);
        }
        return bytes;
    }

    /** The microphone hears pcm, and the recorder has read it all. */
    private void say(byte[] pcm) throws InterruptedException {
        // An empty queue means a read took the chunk, not that it has reached the file yet.
        spoken.add(pcm);
        AudioPickerTest.await(spoken::isEmpty);
    }

    private void tap(int id) {
        page.findViewById(id).performClick();
    }

    /** Pause, done, the name typed in the save dialog, ok: the page closes once the file is scanned. */
    private File saveAs(String name) throws InterruptedException {
        tap(R.id.play);
        tap(R.id.done);
        KAlertDialog dialog = (KAlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.btn_ok).performClick();
        AudioPickerTest.await(page::isFinishing);
        // The path is built from name rather than read from the page, so it assumes the page saves
        // to recordDirectory as name plus .wav.
        return new File(AppConfig.recordDirectory, name + ".wav");
    }

    /** A take of voice, two seconds on the timer (the taps on done and delete are 800 ms apart at least). */
    private void record(byte[] voice) throws InterruptedException {
        tap(R.id.play);
        say(voice);
        TextView timer = page.findViewById(R.id.timer);
        // Polls the timer text until 00:02 appears, failing once the await bound runs out.
        AudioPickerTest.await(() -> "00:02".equals(timer.getText().toString()));
    }

    @Test
    public void aTakeIsSavedAsAWavListedUnderRecordings() throws Exception {
        byte[] voice = pcm(6000, 1);
        record(voice);
        File wav = saveAs("take");

        byte[] bytes = Files.readAllBytes(wav.toPath());
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(bytes, 0, 4));
        // The RIFF size at offset 4 counts everything after its own 8 bytes: 6000 bytes of PCM
        // make a 6044-byte file and 6036 here.
        assertEquals(bytes.length - 8, header.getInt(4));
        // Offset 24 holds the sample rate.
        assertEquals(44100, header.getInt(24));
        // Offset 40 holds the data size, equal to the PCM length, and the samples start at 44.
        assertEquals(voice.length, header.getInt(40));
        assertArrayEquals(voice, Arrays.copyOfRange(bytes, 44, bytes.length));
        // The take is the first entry of the recordings query and has a RecorderInfo row keyed by
        // its path.
        assertEquals(wav.getPath(), FileUtils.queryRecordings(app, AppConfig.recordDirectory).get(0).getUrl());
        assertNotNull(LitePal.where("filePath = ?", wav.getPath()).findFirst(RecorderInfo.class));
    }

    @Test
    public void resumeAppendsToWhatWasRecordedBeforeThePause() throws Exception {
        byte[] before = pcm(4000, 2);
        byte[] after = pcm(3000, 3);
        tap(R.id.play);
        say(before);
        // The second tap pauses, and the action label switches to its paused text.
        tap(R.id.play);
        assertEquals("暂停录音", ((TextView) page.findViewById(R.id.action)).getText().toString());
        // A chunk added while paused is still queued a second later, so a paused recorder reads
        // nothing.
        spoken.add(after);
        Thread.sleep(1000);
        assertEquals(1, spoken.size());
        // A third tap resumes, and the waiting chunk is read.
        tap(R.id.play);
        AudioPickerTest.await(spoken::isEmpty);

        byte[] bytes = Files.readAllBytes(saveAs("resumed").toPath());
        // The data must be before then after, 7000 bytes, with nothing from the pause in between.
        byte[] both = Arrays.copyOf(before, before.length + after.length);
        System.arraycopy(after, 0, both, before.length, after.length);
        assertEquals(both.length, ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt(40));
        assertArrayEquals(both, Arrays.copyOfRange(bytes, 44, bytes.length));
    }

    @Test
    public void deleteDropsTheTakeAndPlayStartsANewOne() throws Exception {
        record(pcm(5000, 4));
        // Pause first; btn_right confirms the deletion, and the label returns to its ready text.
        tap(R.id.play);
        tap(R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertEquals("准备录音", ((TextView) page.findViewById(R.id.action)).getText().toString());
        byte[] voice = pcm(3000, 5);
        record(voice);
        byte[] bytes = Files.readAllBytes(saveAs("second").toPath());
        // Only the second take's bytes are in the file.
        assertArrayEquals(voice, Arrays.copyOfRange(bytes, 44, bytes.length));
    }

    @Test
    public void withoutTheMicrophonePermissionPlayAsksForItThenRecords() {
        String[] microphone = {Manifest.permission.RECORD_AUDIO};
        // Only the microphone is denied; storage stays granted from setUp.
        shadowOf(app).denyPermissions(microphone);
        tap(R.id.play);
        // Idling lets the explanation dialog fragment show, so it can be found by its tag.
        ShadowLooper.idleMainLooper();
        PermissionGetDialog explained = (PermissionGetDialog) page.getSupportFragmentManager().findFragmentByTag("ly");
        explained.getDialog().findViewById(R.id.tvOpen).performClick();
        // The PermissionsActivity is built from the intent the page started.
        PermissionsActivity flow = Robolectric.buildActivity(PermissionsActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals(microphone[0], shadowOf(flow).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(microphone);
        // The shadow grant comes before the result is delivered by hand, so the system state
        // matches what the result reports.
        flow.onRequestPermissionsResult(1, microphone, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(AudioRecorder.Status.STATUS_START, AudioRecorder.getInstance().getStatus());
        assertEquals("正在录音", ((TextView) page.findViewById(R.id.action)).getText().toString());
    }
}
