/*
 * Exercises the teleprompter under Robolectric: the script list tab in FloatFragment, creating,
 * editing and deleting scripts through dialogs, show mode's countdown and auto-scroll, per-script
 * settings, the floating window WordService adds, camera recording with saving, and VIP gating.
 * setUp points the application singleton and the database at the test application. It swaps
 * RxJava's schedulers so timers wait on a TestScheduler the tests advance, while I/O and
 * main-thread work run inline; tearDown restores them. Helpers open the tab empty or seeded, and
 * build show mode over an 80-line script. Each helper idles the main looper after a step, so
 * posted UI work lands before assertions.
 */
package com.zenlanex.videoconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.skydoves.colorpickerview.ColorPickerView;
import com.valrotia.base.BaseApplication;
import com.valrotia.base.util.UserSettings;
import com.zenlanex.videoconvert.fragment.FloatFragment;
import com.zenlanex.videoconvert.model.WordModel;
import com.zenlanex.videoconvert.word.HintWordSeeder;
import com.zenlanex.videoconvert.word.VideoPlayActivity;
import com.zenlanex.videoconvert.word.WordActivity;
import com.zenlanex.videoconvert.word.service.WordService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import db.DatabaseManager;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class WordTeleprompterTest {

    /**
     * Compared against the class name of a started intent's component, so the VIP screen class
     * need not be referenced.
     */
    private static final String VIP_ACTIVITY = "com.zenlanex.videoconvert.ui.my.VipActivity";
    /**
     * Stands in for the computation scheduler, so countdown and scroll timers fire only when a
     * test calls advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Set by openTab; tests read the tab's views and the intents it starts from this activity.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Code under test that reads BaseApplication.instance2 then finds the test application.
        BaseApplication.instance2 = app;
        // Gives the WordModel saves and LitePal queries in these tests a database to run against.
        DatabaseManager.init(app, "clips", 2, Collections.singletonList(WordModel.class.getName()));
        // The timers run on a clock the test moves; their results land on the calling thread.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // A trampoline runs work immediately on the calling thread, so database work triggered by
        // a click is done when performClick returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Without the reset, the swapped schedulers would stay installed for later test classes in
        // the same process.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** The 提词器 tab, as MainActivity shows it. */
    private RecyclerView openTab() {
        // A plain FragmentActivity hosts the fragment, so MainActivity's own startup is not
        // involved.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist when the looper is
        // idled.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FloatFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        return host.findViewById(R.id.recyclerView);
    }

    private void clickInRow(RecyclerView list, int row, int id) {
        // Idling afterwards lets dialogs or list changes posted by the click appear before the
        // caller inspects them.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String titleOfRow(RecyclerView list, int row) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The sample scripts, as MyApplication seeds them on the first start, and the tab. */
    private RecyclerView openSeededTab() {
        // Seeds the same sample scripts the first app start would, straight into the database.
        HintWordSeeder.seedHintWords(RuntimeEnvironment.getApplication());
        // Four seconds of main looper time lets the main-thread work the seeding leaves behind run
        // before the tab reads the scripts.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return openTab();
    }

    /** Show mode of a script of 80 lines, as the list's 提词 opens it. */
    private WordActivity showMode() {
        StringBuilder lines = new StringBuilder();
        // Eighty lines overflow the screen, leaving room for the auto-scroll to move.
        for (int i = 1; i <= 80; i++) {
            lines.append("第").append(i).append("行\n");
        }
        WordModel model = new WordModel("长稿", lines.toString());
        // Saving gives the script a stored row, which the settings test reads back by its workId.
        model.save();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordActivity.class)
                .putExtra("type", WordActivity.TYPE_SHOW_KEY).putExtra("wordModel", model);
        WordActivity activity = Robolectric.buildActivity(WordActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void seededScriptsAreListed() {
        RecyclerView list = openSeededTab();
        // The seeder yields four scripts, and with rows present the empty view is hidden.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(View.GONE, host.findViewById(R.id.empty).getVisibility());
        assertTrue(titleOfRow(list, 0).length() > 0);
    }

    /** The tab's add button, the script typed into WordEditDialog and saved. */
    private void addScript(String title, String content) {
        // The add button opens the edit dialog, which becomes the latest dialog after idling.
        host.findViewById(R.id.iv_add).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.et_title)).setText(title);
        ((EditText) editor.findViewById(R.id.et_content)).setText(content);
        // Saving goes through the same path a user's tap takes, so the list and database update as
        // on a device.
        editor.findViewById(R.id.tv_save).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A non-VIP gets one new script free; the next opens VipActivity. Editing is not gated. */
    @Test
    public void createEditAndDeleteChangeTheList() {
        RecyclerView list = openTab();
        assertEquals(View.VISIBLE, host.findViewById(R.id.empty).getVisibility());
        addScript("开场白", "大家好");
        // The first script is free, so it is saved and listed.
        assertEquals(1, list.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper();
        assertEquals("开场白", titleOfRow(list, 0));
        addScript("第二篇", "再见");
        // The second add, by a user who is not VIP, opens the VIP screen and does not save the
        // script, so the stored count stays at one.
        assertEquals(VIP_ACTIVITY, Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, LitePal.findAll(WordModel.class).size());

        clickInRow(list, 0, R.id.tv_edit);
        android.app.Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_title)).setText("改过的标题");
        edit.findViewById(R.id.tv_save).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("改过的标题", titleOfRow(list, 0));
        // Only the title was changed, so the stored content keeps its original value.
        assertEquals("大家好", LitePal.findFirst(WordModel.class).getContent());

        clickInRow(list, 0, R.id.tv_delete);
        // tv_right is the confirming button of the delete dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        ShadowLooper.idleMainLooper();
        // With the last script gone the empty view shows again and the table is empty.
        assertEquals(View.VISIBLE, host.findViewById(R.id.empty).getVisibility());
        assertEquals(0, LitePal.findAll(WordModel.class).size());
    }

    @Test
    public void showModeScrollsAfterTheCountdownAndATapStopsIt() {
        WordActivity activity = showMode();
        ScrollView scrollView = activity.findViewById(R.id.scrollView);
        TextView countdown = activity.findViewById(R.id.tv_countdown);
        // Play shows the countdown first; scrolling only starts once it ends.
        activity.findViewById(R.id.iv_play).performClick();
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // At 1 s on the test clock the countdown is still running and scrollY is still 0; by 3 s
        // the countdown has gone and the scroll has moved.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals(0, scrollView.getScrollY());
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, countdown.getVisibility());
        int scrolled = scrollView.getScrollY();
        assertTrue(scrolled > 0);

        long now = SystemClock.uptimeMillis();
        // A lone ACTION_DOWN at (10, 10) is the tap; no move or up event is needed to stop the
        // scroll.
        scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        int stopped = scrollView.getScrollY();
        // Another second on the clock leaves scrollY where the tap left it, so no timer is still
        // scrolling.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals(stopped, scrollView.getScrollY());
    }

    @Test
    public void settingsAreSavedToTheScriptAndColoursGoWhereChosen() {
        WordActivity activity = showMode();
        // workId picks out this script's stored row.
        String workId = WordActivity.getWordModel(activity).getWorkId();
        activity.findViewById(R.id.iv_setting).performClick();
        android.app.Dialog settings = ShadowDialog.getLatestDialog();
        ((SeekBar) settings.findViewById(R.id.size_seekBar)).setProgress(45);
        ((SeekBar) settings.findViewById(R.id.countdown_seekBar)).setProgress(7);
        WordModel saved = LitePal.where("workId = ?", workId).findFirst(WordModel.class);
        assertEquals(45, saved.getTxt_size());
        assertEquals(7, saved.getCountdown());
        ((SeekBar) settings.findViewById(R.id.countdown_seekBar)).setProgress(0);
        assertEquals(0, LitePal.where("workId = ?", workId).findFirst(WordModel.class).getCountdown());

        settings.findViewById(R.id.iv_size_color).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((ColorPickerView) picker.findViewById(R.id.colorPickerView)).fireColorListener(Color.RED, true);
        picker.findViewById(R.id.btn_select_color).performClick();
        TextView word = activity.findViewById(R.id.tv_word);
        // The chosen colour reaches the text, not a background, since the text view's background
        // stays null.
        assertNotEquals(Color.WHITE, word.getCurrentTextColor());
        assertNull(word.getBackground());
    }

    @Test
    public void floatingWindowIsAddedAndItsCloseButtonRemovesIt() {
        RecyclerView list = openSeededTab();
        // Made VIP so the floating window is not diverted to the VIP screen.
        UserSettings.INSTANCE.setVip(true);
        // Without the overlay permission a hint leads to the system's overlay setting.
        ShadowSettings.setCanDrawOverlays(false);
        // Without the permission, the popup's start button leads to the overlay setting and no
        // service is started.
        clickInRow(list, 0, R.id.tv_popup);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_start).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Shadows.shadowOf(host).getNextStartedActivity().getAction());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        // With the permission, the row's popup button starts WordService without the hint.
        clickInRow(list, 0, R.id.tv_popup);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ShadowWindowManagerImpl windowManager = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class));
        // Windows are counted before the service runs, so the checks below are relative to
        // whatever windows already exist.
        int windows = windowManager.getViews().size();
        // A second start replaces the window rather than adding another.
        WordService service = Robolectric.buildService(WordService.class, started).create().startCommand(0, 1).startCommand(0, 2).get();
        // Exactly one window is added across both commands.
        assertEquals(windows + 1, windowManager.getViews().size());
        TextView word = windowManager.getViews().get(windows).findViewById(R.id.tv_word_xf);
        // The window shows the content of the script held in WordService.currentModel.
        assertEquals(WordService.currentModel.getContent(), word.getText().toString());
        // The window's close button removes the window and stops the service itself.
        windowManager.getViews().get(windows).findViewById(R.id.iv_popup).performClick();
        assertEquals(windows, windowManager.getViews().size());
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
    }

    /**
     * A VIP with camera, microphone and all-files access records while the script scrolls; the
     * second press stops and opens the player, whose save moves the video into DCIM/Camera.
     * Robolectric's camera and recorder capture nothing, so ffmpeg makes the recorded file.
     */
    @Test
    public void cameraModeRecordsThenThePlayerSavesTheVideo() throws Exception {
        // Camera mode needs VIP, camera, microphone and all-files access, plus a mounted external
        // directory for the output.
        UserSettings.INSTANCE.setVip(true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        WordActivity show = showMode();
        // start queues the camera-mode intent on the show-mode activity, from where it is taken to
        // build the camera screen.
        WordActivity.start(show, WordActivity.TYPE_CAMERA_KEY, WordActivity.getWordModel(show), show.getSupportFragmentManager());
        WordActivity camera = Robolectric.buildActivity(WordActivity.class, Shadows.shadowOf(show).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.surfaceView).getVisibility());
        camera.findViewById(R.id.iv_record).performClick();
        // Three seconds on the test clock cover the countdown and start recording and scrolling.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        assertTrue(camera.recording);
        assertTrue(((ScrollView) camera.findViewById(R.id.scrollView)).getScrollY() > 0);
        // The second press stops recording and queues the player with the output path in its
        // "path" extra.
        camera.findViewById(R.id.iv_record).performClick();
        Intent player = Shadows.shadowOf(camera).getNextStartedActivity();
        String path = player.getStringExtra("path");
        assertTrue(path.endsWith(".mp4"));

        new File(path).getParentFile().mkdirs();
        // Writes a one-second 64x64 test pattern to the output path; exit code 0 means ffmpeg
        // produced it.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=d=1:s=64x64", path).start();
        assertEquals(0, ffmpeg.waitFor());
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, player).setup().get();
        // The size is taken before saving, to show that the saved file is the same file.
        long size = new File(path).length();
        play.findViewById(R.id.tv_save).performClick();
        // The save moves the file: the original path is gone, and exactly one mp4 of the same size
        // is in the save folder.
        assertFalse(new File(path).exists());
        File[] saved = new File(HintWordSeeder.defaultDir).listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, saved.length);
        assertEquals(size, saved[0].length());
        // The player's path label shows where the file was saved.
        assertEquals("保存至：" + saved[0].getAbsolutePath(), ((TextView) play.findViewById(R.id.tv_path)).getText().toString());
        // The folder is fixed when HintWordSeeder loads: relative ("null/DCIM/Camera") when the
        // storage was unmounted then, so it is removed again.
        saved[0].delete();
        // Each relative parent is removed in turn; for "null/DCIM/Camera" that is Camera, then
        // DCIM, then null, and the loop stops when getParentFile returns null. An absolute folder
        // skips the loop entirely.
        for (File dir = saved[0].getParentFile(); dir != null && !dir.isAbsolute(); dir = dir.getParentFile()) {
            dir.delete();
        }
    }

    @Test
    public void nonVipUserIsSentToVipFromCameraModeAndFloatingWindow() {
        RecyclerView list = openSeededTab();
        // A non-VIP is sent to the VIP screen from camera mode.
        clickInRow(list, 0, R.id.tv_camera);
        assertEquals(VIP_ACTIVITY, Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The popup is gated even with the overlay permission granted, so no service starts.
        ShadowSettings.setCanDrawOverlays(true);
        clickInRow(list, 0, R.id.tv_popup);
        assertEquals(VIP_ACTIVITY, Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
