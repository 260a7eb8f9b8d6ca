/*
 * Robolectric tests of AudioTextActivity opened with a source_path extra pointing at a 2 s tone,
 * with BackendRule running the speech service locally. On success the service's reply fills
 * tvContent, and a TranslateInfo row stores the path, the log id and the same text. With the
 * server stopped, a failure toast appears and neither text nor row is left. Only the TranslateInfo
 * table is set up, and the metadata and player shadows report 2000 ms for every file.
 */
package com.zenlanex.videoconvert.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;

import com.valrotia.base.BaseApplication;
import com.zenlanex.videoconvert.model.TranslateInfo;
import com.zenlanex.videoconvert.ui.home.AudioTextActivity;

import org.junit.Before;
import com.zenlanex.videoconvert.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import db.DatabaseManager;

/** Audio to text as the picker opens it: upload to the (local) speech service, the detail query, the text shown and kept. */
@RunWith(RobolectricTestRunner.class)
public class AudioTextTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The failure test stops this rule's server before the page opens.
     */
    @Rule
    public BackendRule backend = new BackendRule();
    private File audio;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.instance2 = app;
        DatabaseManager.init(app, "clips", 2, Collections.singletonList(TranslateInfo.class.getName()));
        // The tone is written into the temporary folder, which the rule removes after each test.
        audio = MediaFfmpegTest.tone(tmp.getRoot(), 2);
        DataSource.setFileDescriptorTransform((fd, offset) -> "track");
        ShadowMediaMetadataRetriever.addMetadata("track", MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    /** AudioTextActivity started with the intent AudioStorePage builds. */
    private AudioTextActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioTextActivity.class);
        // source_path is the only extra set.
        intent.putExtra("source_path", audio.getPath());
        return Robolectric.buildActivity(AudioTextActivity.class, intent).setup().get();
    }

    /**
     * Unlike the picker's await, this one only waits, up to 10 s, and asserts nothing, so the
     * assertions after it report a timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void theUploadsTextIsShownAndKept() throws Exception {
        AudioTextActivity page = open();
        await(() -> page.getBinding().tvContent.length() > 0);
        String text = page.getBinding().tvContent.getText().toString();
        // The reply names the file, its byte length and 2.0 s, matching the 2 s tone; text is the
        // failure message if the check fails.
        assertTrue(text, text.contains("No speech recognised") && text.contains("tone.mp3, " + audio.length() + " bytes, 2.0 s"));
        TranslateInfo row = LitePal.findFirst(TranslateInfo.class);
        assertNotNull(row);
        assertEquals(audio.getPath(), row.getUrl());
        // The stored log id is expected to be 1.
        assertEquals(1, row.getLog_id());
        // The saved text equals what the page shows.
        assertEquals(text, row.getLogText());
    }

    @Test
    public void aFailedUploadShowsTheErrorAndSavesNothing() throws Exception {
        // With the server stopped before open, the upload fails.
        backend.server.stop();
        AudioTextActivity page = open();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请求失败"));
        // On failure no text is shown and no row is written.
        assertEquals(0, page.getBinding().tvContent.length());
        assertEquals(0, LitePal.findAll(TranslateInfo.class).size());
    }
}
