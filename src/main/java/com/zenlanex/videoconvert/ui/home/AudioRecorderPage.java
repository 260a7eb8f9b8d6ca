/*
 * Runs an audio recording page on top of a shared AudioRecorder instance, moving between new take,
 * pause and resume according to the recorder's status. The play button first checks the
 * record-audio permission, then storage access, and only then reaches toggleRecording, which
 * prepares, pauses or resumes the take. The save flow, entered through startExtraction, pauses the
 * take and asks for a name, then writes a .wav file. It also stores a RecorderInfo row and the
 * pending marks through LitePal and closes the page once a media scan reports back. A Timer
 * ticking on the UI thread shares the recording flag and recordSeconds with the button handlers,
 * and onPause pauses the recorder and stops that timer.
 */
package com.zenlanex.videoconvert.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.heaven.rxpermissions.PermissionHelper;
import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.databinding.AcAudioRecorderBinding;
import com.zenlanex.videoconvert.dialog.CommonDialog;
import com.zenlanex.videoconvert.dialog.DialogMgr;
import com.zenlanex.videoconvert.dialog.KAlertDialog;
import com.zenlanex.videoconvert.dialog.PermissionGetDialog;
import com.zenlanex.videoconvert.media.MediaScanner;
import com.zenlanex.videoconvert.model.MarkInfo;
import com.zenlanex.videoconvert.model.RecorderInfo;
import com.zenlanex.videoconvert.record.AudioDataCallback;
import com.zenlanex.videoconvert.record.AudioRecorder;
import com.zenlanex.videoconvert.ui.vb.VbFuncActivity;
import com.zenlanex.videoconvert.until.AppConfig;
import com.zenlanex.videoconvert.until.TimeFormatter;
import com.valrotia.base.util.ClickThrottle;

import g.PermissionRequester;
import g.PermissionCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.litepal.LitePal;

public class AudioRecorderPage extends VbFuncActivity<AcAudioRecorderBinding> {
    private static final String TAG = "AudioRecorder";
    /**
     * Set in initViews; every click handler and onPause dereferences it, so initViews has to run
     * before any of them.
     */
    public AudioRecorder recorder;
    /**
     * The timer advances the clock only while this is true, so clearing it freezes the displayed
     * time without cancelling the timer.
     */
    private boolean recording = false;
    private boolean stopped = true;
    private String startTimeStr;
    /**
     * Holds the last byte of the most recent PCM buffer, widened from a signed byte to an int in
     * -128..127; resetRecordingView sets it back to 0.
     */
    private int lastSample = 0;
    private int segmentIndex = 1;
    private Timer timer;
    /**
     * Counts timer ticks that arrive while recording is true; for example, 65 ticks are shown as
     * formatClock(65000). A new take resets it to 0.
     */
    private int recordSeconds;
    /**
     * Wall-clock milliseconds at the start of the take; it is formatted into startTimeStr and
     * stored as the RecorderInfo time.
     */
    private long startTime;
    /**
     * Persisted in bulk with LitePal.saveAll when a file is saved, then cleared so the next take
     * starts empty.
     */
    private List<MarkInfo> marks = new ArrayList<MarkInfo>();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (recorder == null) {
                return;
            }
            if (recording) {
                lastSample += 5;
            }
        }
    };

    @Override
    public void startExtraction() {
        // Routes the base class's extraction hook into the save flow.
        saveRecording();
    }

    @Override
    public AcAudioRecorderBinding createBinding() {
        return AcAudioRecorderBinding.inflate(getLayoutInflater());
    }


    @Override
    public void bindListeners() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.delete.setOnClickListener(this::onDeleteClicked);
        binding.play.setOnClickListener(this::onPlayClicked);
        binding.done.setOnClickListener(this::onDoneClicked);

    }

    @Override
    public void initDialogs() {

    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        recorder = AudioRecorder.getInstance();
        // Delete and done stay hidden until the first press of play, when toggleRecording reveals
        // them.
        binding.delete.setVisibility(View.GONE);
        binding.done.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        recording = false;
        stopped = true;
        // Pauses only a running take; setActive(false) and stopTimer also run when nothing is
        // recording. stopTimer resets the shown clock but not recordSeconds.
        if (recorder.getStatus() == AudioRecorder.Status.STATUS_START) {
            recorder.pause();
        }
        recorder.setActive(false);
        stopTimer();
    }

    @Override
    public String getFuncKey() {
        return "func_recorder";
    }

    private void onAudioDataResumed(byte[] bytes, int offset, int length) {
        // Reads the last byte of the whole array, ignoring offset and length.
        lastSample = bytes[bytes.length - 1];
    }
    private void onAudioDataStarted(byte[] bytes, int offset, int length) {
        lastSample = bytes[bytes.length - 1];
    }

    private void onPlayClicked(View v) {
        checkPermissionAndRecord();
    }

    private void onDeleteClicked(View v) {
        deleteRecording();
    }

    private void onDoneClicked(View v) {
        resetAndStart();
    }

    private void deleteRecording() {
        // Both NO_READY and READY count as no take started yet, so delete only shows a toast.
        if (recorder.getStatus() == AudioRecorder.Status.STATUS_NO_READY || recorder.getStatus() == AudioRecorder.Status.STATUS_READY) {
            showToast("请先开始录音");
            return;
        }
        try {
            // Any exception thrown while building the dialog is reported as a toast of its
            // message.
            showDeleteConfirm();
        } catch (Exception e) {
            showToast(e.getMessage());
        }
    }

    private void saveRecording() {
        if (recorder.getStatus() == AudioRecorder.Status.STATUS_NO_READY || recorder.getStatus() == AudioRecorder.Status.STATUS_READY) {
            showToast("请先开始录音");
            return;
        }
        try {
            showSaveDialog();
        } catch (Exception e) {
            showToast(e.getMessage());
        }
    }

    /**
     * Takes a boxed Boolean, so a null would throw NullPointerException on unboxing; every call
     * here passes a literal.
     */
    private void updateControls(Boolean isRecording) {
        if (isRecording) {
            binding.action.setText("正在录音");
            binding.play.setImageResource(R.mipmap.luyin_btn_zanting);
            binding.delete.setVisibility(View.INVISIBLE);
            binding.done.setVisibility(View.INVISIBLE);
        } else {
            binding.play.setImageResource(R.mipmap.luyin_btn_bofang);
            binding.action.setText("暂停录音");
            binding.delete.setVisibility(View.VISIBLE);
            binding.done.setVisibility(View.VISIBLE);
        }
    }

    private void checkPermissionAndRecord() {
        // With the permission already granted it goes straight to storage checks. Otherwise an
        // explanation dialog is shown first, and the system request is made only if the user
        // confirms it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            ensureStorageAccess();
        } else {
            new PermissionGetDialog(false,new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean isOk) {
                    if (isOk){
                        requestRecordPermission();
                    }
                    return null;
                }
            }).show(getSupportFragmentManager(),"ly");
        }
    }

    private void requestRecordPermission() {
        PermissionHelper.requestPermission(this, new PermissionHelper.PermissionListener() {
            @Override
            public void onGranted() {
                ensureStorageAccess();
            }

            @Override
            public void onDenied(String permission) {
                // An empty permission name leads to a generic hint to open settings; otherwise the
                // toast shows the permission string itself.
                if (TextUtils.isEmpty(permission)) {
                    showToast("需要录音权限,请前往设置界面开启权限");
                } else {
                    showToast(permission);
                }
            }
        }, Manifest.permission.RECORD_AUDIO);
    }

    private void ensureStorageAccess() {
       // On Android 11 and later, all-files access is required. Without it the settings page
       // opens, and the take does not start on this tap; play must be pressed again after
       // returning.
       if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                new PermissionGetDialog(true,new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean p1) {
                        if (p1){
                            Intent intent = new Intent();
                            intent.setAction(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            startActivity(intent);
                        }
                        return null;
                    }
                }).show(getSupportFragmentManager(),"qx");

            } else {
                 toggleRecording();
            }
        } else {
            // Below Android 11, both storage permissions are requested; only onGranted is handled,
            // so a refusal simply leaves the recording state unchanged.
            PermissionRequester.request(getSupportFragmentManager(), new PermissionCallback() {
                @Override
                public void onGranted() {
                    toggleRecording();
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    private void showDeleteConfirm() {
        // Rapid repeated taps are ignored so that two confirm dialogs cannot stack.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        recording = false;
        stopped = true;
        // The take is paused and the controls switched to their paused look before the question
        // appears.
        if (recorder.getStatus() == AudioRecorder.Status.STATUS_START) {
            recorder.pause();
        }
        updateControls(false);
        new CommonDialog.Builder()
                .setContext(context)
                .setContent("是否删除录音？")
                .setSingleBtn(false)
                .setRightText("删除").setLeftText("取消").setShowIcon(false).setCallback(new CommonDialog.SureCallback() {
                    @Override
                    public void onLeft() {
                        // Cancel marks the take as recording again, installs a callback that
                        // ignores every frame, and restores the recording controls.
                        recording = true;
                        try {
                            recorder.setAudioCallback(new AudioDataCallback() {
                                @Override
                                public void onPcmData(byte[] bytes, int offset, int length) {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        updateControls(true);
                    }

                    @Override
                    public void onRight() {
                        // Confirm returns the page to its ready look, deactivates the recorder and
                        // stops the timer; no file is written on this path.
                        recording = false;
                        binding.action.setText("准备录音");
                        binding.play.setImageResource(R.mipmap.luyin_btn_luyin);
                        binding.delete.setVisibility(View.INVISIBLE);
                        binding.done.setVisibility(View.INVISIBLE);
                        recorder.setActive(false);
                        stopTimer();
                    }
                }).builder().show();
    }

    /**
     * Cancel path of the save dialog: it resumes the recording flag and installs a callback that
     * keeps lastSample tracking incoming frames before closing the dialog.
     */
    private void keepRecordingAndDismiss(KAlertDialog dialog) {
        recording = true;
        try {
            recorder.setAudioCallback(this::onAudioDataAfterCancel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateControls(true);
        dialog.dismiss();
    }

    private void onAudioDataAfterCancel(byte[] bytes, int offset, int length) {
        lastSample = bytes[bytes.length - 1];
    }

    private void showSaveDialog() {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        recording = false;
        stopped = true;
        updateControls(false);
        // Overrides the paused label that updateControls(false) has just set.
        binding.action.setText("继续录音");
        if (recorder.getStatus() == AudioRecorder.Status.STATUS_START) {
            recorder.pause();
        }
        // Offered as the editable default: a fixed prefix followed by the start timestamp.
        String defaultName = "录音文件" + startTimeStr;
        DialogMgr.get().createEditorDialog(context, "录音保存", defaultName, new DialogMgr.EditorCallback() {
            @Override
            public void onCancle(KAlertDialog dialog) {
                keepRecordingAndDismiss(dialog);
            }

            @Override
            public void onOk(KAlertDialog dialog, String newName) {
                // Every save uses the .wav suffix, whatever name the user types.
                saveAudioFile(newName, ".wav");
            }
        }).show270();
    }

    private void saveAudioFile(String fileName, String suffix) {
        recording = false;
        recorder.save(true, fileName);
        stopTimer();
        binding.play.setImageResource(R.mipmap.luyin_btn_luyin);
        binding.action.setText("开始录音");
        // Built here rather than taken from the recorder; for example, directory "/r" and name "a"
        // give "/r/a.wav". Both the database row and the media scan use this path.
        String savePath = AppConfig.recordDirectory + File.separator + fileName + suffix;
        resetRecordingView();
        boolean success = false;
        RecorderInfo recorderInfo = new RecorderInfo();
        recorderInfo.setFilePath(savePath);
        recorderInfo.setRecorderType(1);
        recorderInfo.setTitle(fileName);
        recorderInfo.setTime(startTime);
        // The success toast reflects only the RecorderInfo insert; the result of saveAll for the
        // marks is not checked.
        success = recorderInfo.save();
        LitePal.saveAll(marks);
        if (success) {
            showToast("已保存到录音文件");
        } else {
            showToast("录音保存失败");
        }
        marks.clear();
        // Clearing the marks and resetting segmentIndex lets a later take start numbering again
        // from 1.
        segmentIndex = 1;
        // The page finishes only when the scanner invokes this callback.
        new MediaScanner(context, savePath, () -> finishPage());
    }

    private void finishPage() {
        this.finish();
    }

    /**
     * Back to the page's first look after a save: no sample, delete and done hidden until the next
     * take starts.
     */
    private void resetRecordingView() {
        lastSample = 0;
        binding.delete.setVisibility(View.GONE);
        binding.done.setVisibility(View.GONE);
    }

    private void toggleRecording() {
        // The first press of play reveals delete and done, which initViews had hidden.
        if (binding.delete.getVisibility() != View.VISIBLE) {
            binding.delete.setVisibility(View.VISIBLE);
            binding.done.setVisibility(View.VISIBLE);
        }

        try {
            // The recorder status picks the action: NO_READY starts a new take, START pauses it
            // and PAUSE resumes it; any other status does nothing.
            if (recorder.getStatus() == AudioRecorder.Status.STATUS_NO_READY) {
                recording = true;
                stopped = false;
                recordSeconds = 0;
                startTime = System.currentTimeMillis();
                startTimeStr = TimeFormatter.formatFileTimestamp(startTime);
                recorder.prepare(startTimeStr);
                recorder.setAudioCallback((bytes, offset, length) -> onAudioDataStarted(bytes, offset, length));
                updateControls(true);
                startTimer();
            } else if (recorder.getStatus() == AudioRecorder.Status.STATUS_START) {
                // A running recorder while this page's flag is off means the take is not this
                // page's to pause, so it only shows a toast and returns.
                if (!recording) {
                    showToast("正在正在录音，请先关闭变声录音");
                    return;
                }
                recording = false;
                recorder.pause();
                updateControls(false);
            } else if (recorder.getStatus() == AudioRecorder.Status.STATUS_PAUSE) {
                recording = true;
                // On resume, installing a fresh data callback is the only recorder call made here.
                recorder.setAudioCallback((bytes, offset, length) -> onAudioDataResumed(bytes, offset, length));
                updateControls(true);
            }
        } catch (Exception e) {
            // Exceptions from prepare, pause or setting the callback are shown as a toast of their
            // message.
            showToast(e.getMessage());
        }
    }

    private void startTimer() {
        // Cancelling any earlier timer first ensures repeated starts never leave two timers
        // incrementing recordSeconds.
        stopTimer();
        timer = new Timer();
        // Fires immediately and then every 1000 ms, so the first second is counted at once.
        // Posting each tick to the UI thread keeps recordSeconds and the views on the main thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (recording) {
                            recordSeconds++;
                            String timeText = TimeFormatter.formatClock(recordSeconds * 1000);
                            binding.timer.setText(timeText);
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    private void stopTimer() {
        // The display resets to 00:00 even when no timer is running.
        binding.timer.setText("00:00");
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

}
