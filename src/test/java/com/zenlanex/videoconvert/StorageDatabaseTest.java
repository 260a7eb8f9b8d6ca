/*
 * Opens a LitePal database through DatabaseManager before each test, with the model classes the
 * app registers. The tests then save, query, update and delete rows the way the recording,
 * transcription and teleprompter features do. The last test runs HintWordSeeder twice and checks
 * that its sample scripts are added only once.
 */
package com.zenlanex.videoconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.valrotia.base.BaseApplication;

import com.zenlanex.videoconvert.model.AudioTransModel;
import com.zenlanex.videoconvert.model.AudioUrl;
import com.zenlanex.videoconvert.model.MarkInfo;
import com.zenlanex.videoconvert.model.MeetingModel;
import com.zenlanex.videoconvert.model.RecorderInfo;
import com.zenlanex.videoconvert.model.TranslateInfo;
import com.zenlanex.videoconvert.model.WordModel;
import com.zenlanex.videoconvert.word.HintWordSeeder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import db.DatabaseManager;

@RunWith(RobolectricTestRunner.class)
public class StorageDatabaseTest {

    /** The tables MyApplication.initDatabase registers. */
    @Before
    public void openDatabase() {
        // Opens the database named clips at version 2, with a table for each listed model class.
        DatabaseManager.init(RuntimeEnvironment.getApplication(), "clips", 2, Arrays.asList(AudioUrl.class.getName(),
                RecorderInfo.class.getName(), MarkInfo.class.getName(), AudioTransModel.class.getName(),
                MeetingModel.class.getName(), WordModel.class.getName(), TranslateInfo.class.getName()));
    }

    @Test
    public void recordingSavedAndFoundByPath() {
        RecorderInfo recorderInfo = new RecorderInfo();
        recorderInfo.setFilePath("/rec/a.wav");
        recorderInfo.setTitle("a");
        recorderInfo.setTime(1234L);
        assertTrue(recorderInfo.save());
        // A MarkInfo with no fields set also saves through saveAll, so the table accepts all
        // default values.
        assertTrue(LitePal.saveAll(Collections.singletonList(new MarkInfo())));
        RecorderInfo found = LitePal.where("filePath = ?", "/rec/a.wav").findFirst(RecorderInfo.class);
        assertEquals(recorderInfo.getId(), found.getId());
        assertEquals(1234L, found.getTime());
        // transState was never set, so -1 is the value a new RecorderInfo carries.
        assertEquals(-1, found.getTransState());
    }

    /** AudioTextActivity saves the upload's row, then writes the text into every row of that url. */
    @Test
    public void transcriptionTextUpdatesTheRowOfItsUrl() {
        TranslateInfo uploaded = new TranslateInfo();
        uploaded.setUrl("/a.mp3");
        uploaded.setLog_id(7);
        assertTrue(uploaded.save());
        // This object only carries values for updateAll and is never saved itself; its set fields
        // are written into every row that matches the url.
        TranslateInfo result = new TranslateInfo();
        result.setUrl("/a.mp3");
        result.setLogText("你好");
        // updateAll returns the count of rows changed, here just the row of the upload.
        assertEquals(1, result.updateAll("url = ?", "/a.mp3"));
        List<TranslateInfo> rows = LitePal.where("url = ?", "/a.mp3").find(TranslateInfo.class);
        assertEquals(1, rows.size());
        assertEquals("你好", rows.get(0).getLogText());
        // log_id keeps its value because LitePal's updateAll writes only fields set away from
        // their defaults, and this object never set log_id.
        assertEquals(7, rows.get(0).getLog_id());
    }

    /** The teleprompter lists scripts newest first, edits and deletes them by workId. */
    @Test
    public void scriptsListedNewestFirstEditedAndDeletedByWorkId() {
        WordModel older = new WordModel("a", "first");
        older.setWorkId("1");
        older.setCreate_time("2024-01-01 10:00:00");
        older.save();
        WordModel newer = new WordModel("b", "second");
        newer.setWorkId("2");
        newer.setCreate_time("2024-01-02 10:00:00");
        newer.save();
        ContentValues values = new ContentValues();
        values.put("txt_size", 50);
        LitePal.updateAll(WordModel.class, values, "workId = ?", "1");
        // Ordering by the create_time text works because both values share one zero-padded format,
        // so text order matches time order.
        List<WordModel> list = LitePal.order("create_time desc").find(WordModel.class);
        assertEquals("b", list.get(0).getTitle());
        assertEquals(50, list.get(1).getTxt_size());
        // The untouched script keeps 30, the text size a WordModel gets when none is set.
        assertEquals(30, list.get(0).getTxt_size());
        LitePal.deleteAll(WordModel.class, "workId = ?", "2");
        List<WordModel> left = LitePal.findAll(WordModel.class);
        assertEquals(1, left.size());
        assertEquals("a", left.get(0).getTitle());
    }

    @Test
    public void sampleScriptsAreSeededOnce() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.instance2 = app;
        // The seeder's work completes while the looper is idled afterwards; the second run checks
        // that a repeat call adds nothing.
        HintWordSeeder.seedHintWords(app);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        HintWordSeeder.seedHintWords(app);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        List<WordModel> scripts = LitePal.findAll(WordModel.class);
        // Four sample scripts, read back in insertion order from the first title to the last.
        assertEquals(4, scripts.size());
        assertEquals("聊天会让你的情绪逐渐变好", scripts.get(0).getTitle());
        assertEquals("如何使用提词器？", scripts.get(3).getTitle());
        assertEquals(30, scripts.get(3).getTxt_size());
    }
}
