/*
 * Trims or removes a time range of one audio file and writes the result as an MP3 through FFmpeg.
 * The file to use arrives as an intent extra set by start(). initViews builds the player and wires
 * the waveform editor, whose range callbacks update startTime and endTime in milliseconds. The
 * step buttons, seek bars and radio group adjust the same shared fields. Save or delete asks for a
 * file name, checks the VIP or free-clip flag, and runs an FFmpeg command whose CutSubscriber
 * reports back on the UI thread.
 */
package com.zenlanex.videoconvert.ui.home;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrotia.base.util.UserSettings;
import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.databinding.AcAudioClipBinding;
import com.zenlanex.videoconvert.dialog.DialogMgr;
import com.zenlanex.videoconvert.dialog.KAlertDialog;
import com.zenlanex.videoconvert.media.MediaScanner;
import com.zenlanex.videoconvert.media.MediaTimeUtil;
import com.zenlanex.videoconvert.model.Audio;
import com.zenlanex.videoconvert.ui.my.VipActivity;
import com.zenlanex.videoconvert.ui.vb.VbFuncActivity;
import com.zenlanex.videoconvert.ui.widget.MyAudioEditView;
import com.zenlanex.videoconvert.until.AppConfig;
import com.zenlanex.videoconvert.until.FileUtils;
import com.zenlanex.videoconvert.until.TimeFormatter;

import media.ffmpeg.AudioMixCommands;

import player.AudioPlayer;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.math.BigDecimal;

public class AudioClipPage extends VbFuncActivity<AcAudioClipBinding> {

    static private final String TAG = "AudioClipPage";

    private AudioPlayer player;
    private Audio audio;

    private KAlertDialog progressDialog;

    /**
     * Selection bounds in milliseconds; pickedDuration is always recomputed as endTime - startTime
     * by refreshTimeViews.
     */
    private long startTime = 0;
    private long endTime;
    private long pickedDuration = 0;

    /**
     * volume is 0.0 to 1.0 and speed is 0.5 upward, both rounded to one decimal; mode is the code
     * chosen by the radio group and is only passed to the trim command.
     */
    private float volume, speed;
    private int mode;
    /**
     * When true, the cut removes the selected range instead of keeping it, which picks the command
     * built in runFfmpegCut.
     */
    private boolean deleteMode;

    private String sourcePath;
    private File outputFile;
    /**
     * Held so onDestroy can dispose a still-running FFmpeg job.
     */
    private CutSubscriber cutSubscriber;

    @Override
    public String getFuncKey() {
        return "func_clip";
    }

    /**
     * Polling loop that keeps itself going: each message carries the playback position in msg.what
     * and, while the player is playing, re-posts itself every 20 ms. The seek bar shows the
     * position relative to startTime, so with startTime 3000 and position 4500 it reads 1500. Once
     * playback stops, no new message is sent and the loop ends until a play action posts one
     * again; a NullPointerException during an update is swallowed, which also ends the loop.
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            int currentPosition = msg.what;
            try {
                // 更新播放进度
                binding.advAudio.setPlayPosition(currentPosition);
                if (player != null && player.isPlaying()) {
                    binding.barProgress.setProgress((int) (player.getCurrentPosition() - startTime));
                    binding.barStartTime.setText(TimeFormatter.formatClock((int) (player.getCurrentPosition() - startTime)));
                    // 循环给自己发送更新进度的消息
                    progressHandler.sendEmptyMessageDelayed(player.getCurrentPosition(), 20);
                }
            } catch (NullPointerException ignored) {
            }
            return false;
        }
    });

    /**
     * The path travels as the "source_path" extra, which readArguments reads back into sourcePath.
     */
    public static void start(Context context, String sourcePath) {
        Intent intent = new Intent(context, AudioClipPage.class);
        intent.putExtra("source_path", sourcePath);
        context.startActivity(intent);
    }

    @Override
    public void readArguments(Bundle args) {
        sourcePath = args.getString("source_path");
    }

    @Override
    public AcAudioClipBinding createBinding() {
        return AcAudioClipBinding.inflate(getLayoutInflater());
    }

    /**
     * Resets the selection to the whole track, but only once the player exists; with no player the
     * bounds are left alone.
     */
    @Override
    public void initDialogs() {
        if (player == null) {
            return;
        }
        startTime = 0;
        endTime = player.getDuration();
        pickedDuration = player.getDuration();
        refreshTimeViews();
    }

    @Override
    public void bindListeners() {
        binding.startSub.setOnClickListener(v -> onStartSubClick(v));
        binding.startAdd.setOnClickListener(v -> onStartAddClick(v));
        binding.endSub.setOnClickListener(v -> onEndSubClick(v));
        binding.endAdd.setOnClickListener(v -> onEndAddClick(v));

        // Maps 0–100 to a volume rounded half-up to one decimal, e.g. progress 57 gives 0.57, then
        // 0.6; the same value is later passed to the trim command.
        binding.voiceBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                volume = BigDecimal.valueOf(progress * 1.0f / 100).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                binding.voice.setText(progress + "%");
                player.setVolume(volume);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same rounding plus a 0.5 base, so progress 57 gives 0.6 + 0.5 = 1.1x and
                // progress 0 gives 0.5x.
                speed = BigDecimal.valueOf(progress * 1.0f / 100).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                speed = speed + 0.5f; // 增加一个基准速度为0.5
                binding.speed.setText(speed + "x");
                player.setSpeed(speed);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.radioGroup.setOnCheckedChangeListener((radioGroup, id) -> onRadioChecked(radioGroup, id));
        binding.delete.setOnClickListener(v -> onDeleteClick(v));
        binding.save.setOnClickListener(v -> onSaveClick(v));
        binding.mp3Play.setOnClickListener(v -> onPlayClick(v));

        // Skipped when the audio could not be created, so the completion icon switch is then never
        // registered.
        if (player != null) {
            player.setOnCompletionListener(mp -> {
                onPlayComplete(mp);
            });
        }
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // A null result leaves player null, and the whole player and editor setup below is
        // skipped.
        audio = FileUtils.createAudio(sourcePath, 1);

        volume = 0.5f;
        speed = 1.0f;
        mode = 0;

        binding.itToolbar.findViewById(R.id.common_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (audio != null) {
            player = new AudioPlayer();
            player.setDataSource(audio.getUrl());
            player.setVolume(volume);
            binding.voice.setText((int) (volume * 100) + "%");
            binding.barProgress.setProgress(player.getCurrentPosition()); // 获取进度
            binding.barProgress.setMax(player.getDuration()); // 总时长
            binding.tvAudioName.setText(audio.getDisplayName());
            // 循环获取进度
            progressHandler.sendEmptyMessageDelayed(player.getCurrentPosition(), 20);
            showPauseIcon();

            binding.advAudio.setDuration(player.getDuration());
            binding.advAudio.setOnScrollListener(new MyAudioEditView.OnScrollListener() {
                @Override
                public void onScrollEnd() {
                    if (!player.isPlaying()) {
                        player.start();
                        progressHandler.sendEmptyMessageDelayed(player.getCurrentPosition(), 20);
                        showPauseIcon();
                    }
                }

                @Override
                public void onCursorMove(MyAudioEditView.ClipRange segmentTime) {
                    // Seeking follows the cursor only while paused, so dragging does not fight
                    // active playback.
                    if (player != null && !player.isPlaying()) {
                        player.seekTo(segmentTime.getPosition());
                    }
                }

                @Override
                public void onRangeChange(MyAudioEditView.ClipRange segment) {
                    startTime = segment.getStart();
                    endTime = segment.getEnd();
                    pickedDuration = segment.getEnd() - segment.getStart();// 底部的时间处理
                    if (segment.getDraggedThumb() == segment.getStartThumb() && player != null) {
                        player.seekTo((int) (segment.getStart()));
                    }
                    refreshTimeViews();
                }

                @Override
                public void onScrollStart() {
                    if (player.isPlaying()) {
                        player.pause();
                        progressHandler.removeCallbacksAndMessages(null);
                        showPlayIcon();
                    }
                }
            });
        }
    }

    private void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.showProgress();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showPlayIcon() {
        //显示播放按钮
        binding.mp3Play.setImageResource(R.mipmap.caijian_icon_bofang);
    }

    private void showPauseIcon() {
        //显示暂停按钮
        binding.mp3Play.setImageResource(R.mipmap.caijian_icon_zanting);
    }

    private void onDeleteClick(View v) {
        // Compared in whole seconds: endTime 60100 with duration 60200 gives 60 == 60 and is
        // refused, while 59800 gives 59 and is allowed.
        long endTime = this.endTime / 1000;
        long duration = player.getDuration() / 1000;
        if (endTime == duration) {
            showToast("请选择合适的结束时间");
            return;
        }
        deleteMode = true;
        tryCut();
    }

    /**
     * Clears deleteMode so the later cut keeps the selection; startExtraction then reaches tryCut.
     */
    private void onSaveClick(View v) {
        deleteMode = false;
        resetAndStart();
    }

    private void onPlayClick(View v) {
        if (player.isPlaying()) {
            // 说明正在播放
            // 暂停播放
            showPlayIcon();
            player.pause();
            progressHandler.removeCallbacksAndMessages(null);

        } else {
            // 开始播放
            showPauseIcon();
            player.start();
            // 循环获取进度
            progressHandler.sendEmptyMessageDelayed(player.getCurrentPosition(), 20);
        }
    }

    // 刷新时间控件
    private void refreshTimeViews() {
        // Every bound change passes through here, so labels, pickedDuration and the seek bar
        // maximum stay in step; the bar restarts at 00:00 because its progress is measured from
        // startTime.
        pickedDuration = endTime - startTime;
        binding.startTime.setText(MediaTimeUtil.formatDurationWithMillis(startTime));
        binding.pickdTime.setText(MediaTimeUtil.formatDurationWithMillis(pickedDuration));
        binding.endTime.setText(MediaTimeUtil.formatDurationWithMillis(endTime));
        binding.startNums.setText(MediaTimeUtil.formatDurationWithMillis(startTime));
        binding.endNums.setText(MediaTimeUtil.formatDurationWithMillis(endTime));
        binding.barStartTime.setText("00:00");
        binding.barEndTime.setText(MediaTimeUtil.formatDurationWithMillis(pickedDuration));
        binding.barProgress.setMax((int) pickedDuration);
    }

    private void onStartSubClick(View v) {
        // Moves in 100 ms steps only while startTime is above 100, so 150 becomes 50 but 100
        // stays. The editor range is set again so the waveform matches the buttons.
        if (startTime > 100) {
            startTime -= 100; // 开始时间减少100ms
            refreshTimeViews();
            binding.advAudio.setRange(startTime, endTime);
        }
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
            player.seekTo((int) startTime);
        }
    }

    private void onStartAddClick(View v) {
        // Steps forward only while more than 1000 ms remain, so the gap stays above 900 ms; e.g.
        // end 5000 lets start reach 4000 at most.
        if (startTime < endTime - 1000) {
            startTime += 100;
            refreshTimeViews();
            binding.advAudio.setRange(startTime, endTime);
        }
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
            player.seekTo((int) startTime);
        }
    }

    private void onEndSubClick(View v) {
        // Mirrors onStartAddClick: with start 2000, end stops at 3000 or just above.
        if (endTime > startTime + 1000) { // 至少要大于1s
            endTime -= 100;
            refreshTimeViews();
            binding.advAudio.setRange(startTime, endTime);
        }
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
            player.seekTo((int) startTime);
        }
    }

    private void onEndAddClick(View v) {
        // Clamped to the track length, so end 59950 with duration 60000 becomes 60000, not 60050.
        if (endTime < player.getDuration()) {
            endTime = Math.min(endTime + 100, player.getDuration());
            refreshTimeViews();
            binding.advAudio.setRange(startTime, endTime);
        }
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
            player.seekTo((int) startTime);
        }
    }

    /**
     * The radio buttons map to mode codes 0, 1, 3 and 5, which reach the command unchanged; any
     * other id leaves mode as it was.
     */
    private void onRadioChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_0:
                mode = 0;
                break;
            case R.id.radio_1:
                mode = 1;
                break;
            case R.id.radio_2:
                mode = 3;
                break;
            case R.id.radio_3:
                mode = 5;
                break;
        }
    }

    private void onPlayComplete(MediaPlayer mp) {
        // 在播放完后，播放按钮显示为重播
        showPlayIcon();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        if (cutSubscriber != null) {
            cutSubscriber.dispose();
        }
        if (player != null) {
            player.stop();
            player.release();
        }
        progressHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void startExtraction() {
        tryCut();
    }

    /**
     * Pausing first keeps playback from running under the file-name dialog.
     */
    private void tryCut() {
        if (player.isPlaying()) {
            player.pause();
            showPlayIcon();
        }

        showSaveDialog();
    }

    private void showSaveDialog() {
        // The default name is a fixed prefix plus a timestamp, so repeated saves rarely clash with
        // an existing file.
        String saveFileName = "剪切";
        saveFileName = saveFileName + TimeFormatter.formatFileTimestamp(System.currentTimeMillis());

        DialogMgr.get().createEditorDialog(context, "请输入文件名", saveFileName, "mp3",
                new DialogMgr.EditorCallback() {
                    @Override
                    public void onOk(KAlertDialog dlg, String filename) {
                        cutAudioTo(filename);
                    }

                    @Override
                    public void onCancle(KAlertDialog dlg) {
                    }
                }).show320();
    }

    private void cutAudioTo(String saveFileName) {
        // Users with neither flag are sent to the VIP screen and nothing is written. Otherwise the
        // free-clip flag is cleared on every allowed cut, even for VIP users.
        if (!UserSettings.INSTANCE.isVip3() && !UserSettings.INSTANCE.isVipFreeClip2()) {
            context.startActivity(new Intent(context, VipActivity.class));
            return;
        } else {
            UserSettings.INSTANCE.setVipFreeClip(false);
        }

        String outputPath = AppConfig.CUT_DIR + File.separator + saveFileName + ".mp3";
        File file1 = new File(outputPath);
        // An existing file with the same name stops the cut instead of being overwritten.
        if (file1.exists()) {
            showToast("该名称已经存在，请重新输入");
            return;
        }

        File fileDirectory = new File(AppConfig.CUT_DIR);

        boolean isSuc = true;
        // isSuc starts true, so only a failed mkdirs on a missing folder blocks the cut.
        if (!fileDirectory.exists()) {
            isSuc = fileDirectory.mkdirs();
        }

        if (isSuc) {
            // outputFile must be set before the job starts, because CutSubscriber.onFinish reads
            // it.
            outputFile = new File(outputPath);
            progressDialog = DialogMgr.get().createAudioSaveDialog(context, "正在生成音频");
            runFfmpegCut(outputFile.getAbsolutePath());
        }else {
            showToast("父目录创建失败~");
        }
    }

    private void runFfmpegCut(String outputPath) {
        showProgressDialog();

        String[] command;
        // The delete command gets bounds and duration in whole seconds by integer division (e.g.
        // 4700 ms becomes 4). The trim command gets milliseconds plus mode, volume and speed.
        if (deleteMode) {
            command = AudioMixCommands.concatSegments(sourcePath,
                    startTime / 1000, endTime / 1000,
                    player.getDuration() / 1000, outputPath);
        } else {
            command = AudioMixCommands.trimAndFade(sourcePath,
                    startTime, endTime, mode, volume, speed, outputPath);
        }
        CutSubscriber subscriber = new CutSubscriber();
        cutSubscriber = subscriber;
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(command)
                .subscribe(subscriber);
    }

    /**
     * Callbacks from the FFmpeg job; the UI is only touched through runOnUiThread or the dialog
     * helpers, because the callbacks are not assumed to come on the main thread.
     */
    public class CutSubscriber extends RxFFmpegSubscriber {

        @Override
        public void onFinish() {
            // The output file is scanned before success is reported, and onProcessDone runs from
            // the scanner's callback.
            new MediaScanner(context, outputFile.getAbsolutePath(), () -> onProcessDone());
        }

        @Override
        public void onProgress(int progress, long progressTime) {
        }

        @Override
        public void onCancel() {
            showToast("处理取消");
            runOnUiThread(() -> onCancelFinished());
        }

        @Override
        public void onError(String message) {
            showToast("处理出错：" + message);
            runOnUiThread(() -> onErrorFinished());
        }

        private void onProcessDone() {
            showToast("处理完成");
            runOnUiThread(() -> onSuccessFinished());
        }

        /**
         * Reports the finished function first, then closes the dialog and the page, so the user
         * leaves once the file is written.
         */
        private void onSuccessFinished() {
            onFuncFinished();
            dismissProgressDialog();
            activity.finish();
        }

        private void onCancelFinished() {
            dismissProgressDialog();
        }

        private void onErrorFinished() {
            dismissProgressDialog();
        }
    }
}
