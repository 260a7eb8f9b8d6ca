/*
 * Writes real one-second mp3s, registers them through MediaScanner into TestMediaStore, and reads
 * them back through FileUtils' query helpers. The tests check path filters, sort order by
 * modification time, the recordings list, and that a deleted file drops out of the lists after a
 * rescan. save sets each file's time before the scan, so the order the tests expect is fixed.
 */
package com.zenlanex.videoconvert.media;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zenlanex.videoconvert.model.Audio;
import com.zenlanex.videoconvert.until.AppConfig;
import com.zenlanex.videoconvert.until.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Saved files go into the media store through MediaScanner and the lists read them back. */
@RunWith(RobolectricTestRunner.class)
public class MediaFilesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestMediaStore.install();
    }

    /**
     * The time is set before the scan because the store copies it as seconds: 1_000_000 ms becomes
     * date_modified 1000. The wait idles the main looper up to 500 times with 10 ms waits, then
     * asserts that the scan's callback ran.
     */
    private File save(String dir, String name, long modified) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        MediaFfmpegTest.exec("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=d=1", f.getPath());
        f.setLastModified(modified);
        CountDownLatch scanned = new CountDownLatch(1);
        new MediaScanner(app, f.getPath(), scanned::countDown);
        for (int i = 0; i < 500 && scanned.getCount() > 0; i++) {
            ShadowLooper.idleMainLooper();
            scanned.await(10, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, scanned.getCount());
        return f;
    }

    /**
     * Display names joined by single spaces; an empty list gives "".
     */
    private static String names(List<Audio> list) {
        StringBuilder s = new StringBuilder();
        for (Audio a : list) s.append(a.getDisplayName()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void downloadTabListsOnlyFilesUnderADownloadFolder() throws Exception {
        String root = android.os.Environment.getExternalStorageDirectory().getPath();
        save(root + "/Download", "song.mp3", 1_000_000L);
        save(root + "/Music", "other.mp3", 2_000_000L);
        // The filter is lowercase while the folder is Download, yet the song must still match and
        // the Music file must not. An empty filter lists both, the newer file first.
        assertEquals("song.mp3", names(FileUtils.queryAudiosByPath(app, "%/download/")));
        assertEquals("other.mp3 song.mp3", names(FileUtils.queryAudiosByPath(app, "")));
    }

    @Test
    public void myWorksListsToolOutputsByDateAndForgetsADeletedOne() throws Exception {
        save(AppConfig.CUT_DIR, "a.mp3", 1_000_000L);
        File b = save(AppConfig.recordDirectory, "b.mp3", 3_000_000L);
        save(AppConfig.EXTRACT_DIR, "c.mp3", 2_000_000L);
        String works = AppConfig.MEDIA_ROOT_DIR + File.separator;
        // Newest first gives b (3000 s), c (2000 s), a (1000 s); oldest first reverses it.
        assertEquals("b.mp3 c.mp3 a.mp3", names(FileUtils.queryAudiosSorted(app, works, true)));
        assertEquals("a.mp3 c.mp3 b.mp3", names(FileUtils.queryAudiosSorted(app, works, false)));
        assertEquals("b.mp3", names(FileUtils.queryRecordings(app, AppConfig.recordDirectory)));

        // The scan after the delete finds no file, so the store drops the row. The loop polls up
        // to 250 × 20 ms until b is no longer first.
        FileUtils.deleteFile(b.getPath());
        FileUtils.scanMediaStore(app, b.getPath());
        for (int i = 0; i < 250 && names(FileUtils.queryAudiosSorted(app, works, true)).startsWith("b"); i++) {
            Thread.sleep(20);
        }
        assertEquals("c.mp3 a.mp3", names(FileUtils.queryAudiosSorted(app, works, true)));
    }
}
