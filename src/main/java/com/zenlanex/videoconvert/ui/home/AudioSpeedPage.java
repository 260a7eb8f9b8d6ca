/*
 * Lets the user preview an audio file at a chosen speed and volume, then re-encodes it to a new
 * MP3 with FFmpeg. The source path arrives in the launching intent, and initDialogs builds an
 * AudioPlayer from it. The two seek bars write the shared speed and volume fields, which drive
 * both the live preview and the later FFmpeg command. Saving runs through a permission request, a
 * VIP check, a naming dialog and a target-file check before the FFmpeg run, whose subscriber scans
 * the result and closes the page. A main-thread Handler polls playback every 20 ms to move the
 * progress bar.
 */
package com.zenlanex.videoconvert.ui.home;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrotia.base.util.UserSettings;
import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.databinding.AcAudioSpeedBinding;
import com.zenlanex.videoconvert.dialog.DialogMgr;
import com.zenlanex.videoconvert.dialog.KAlertDialog;
import com.zenlanex.videoconvert.media.MediaScanner;
import com.zenlanex.videoconvert.model.Audio;
import com.zenlanex.videoconvert.ui.my.VipActivity;
import com.zenlanex.videoconvert.ui.vb.VbFuncActivity;
import com.zenlanex.videoconvert.until.AppConfig;
import com.zenlanex.videoconvert.until.FileUtils;
import com.zenlanex.videoconvert.until.TimeFormatter;

import media.ffmpeg.AudioMixCommands;

import permission.PermissionCallback;
import permission.PermissionRequester;

import player.AudioPlayer;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import logging.DebugLog;

import java.io.File;
import java.math.BigDecimal;

public class AudioSpeedPage extends VbFuncActivity<AcAudioSpeedBinding> {

    private final static String TAG = "AudioSpeedPage";
    /**
     * Kept in a field so onDestroy can dispose a still-running FFmpeg job; null until the first
     * save starts.
     */
    private CutSubscriber cutSubscriber;

    /**
     * Handler code that finishes the page; it is set below zero, apart from the millisecond
     * positions that progress ticks carry as their what value.
     */
    private final static int MSG_FINISH = -10;

    private Audio audio;

    private AudioPlayer audioPlayer;
    private KAlertDialog progressDialog;

    //原始音频文件的路径
    private String sourcePath;

    // 裁减完成后，音频文件的存储路径
    private File outputFile;

    /**
     * Start of the trim range in milliseconds handed to trimAndFade; initDialogs covers the whole
     * clip and nothing here narrows it.
     */
    private long startTime = 0;

    private long endTime ;

    /**
     * Shared by the seek bars, the live preview and the FFmpeg command, so the encoded file uses
     * what the user last heard; 1 means 100% volume and normal speed.
     */
    private float volume;
    private float speed;



    /**
     * Fade length passed to trimAndFade; it stays 0 on this page.
     */
    private int audioFade ;

    /**
     * Bar maximum; the speed bar's midpoint 50 maps to 2 * 50 / 100 = 1.0x.
     */
    private int speedMax = 100;

    private int voiceMax = 100;

    // 最大为2倍速度
    private float maxSpeed = 2f;
    private float minSpeed = 0.5f;


    /**
     * The path travels under the source_path extra, which readArguments reads back.
     */
    public static void start(Context context, String sourcePath) {

        Intent intent = new Intent(context, AudioSpeedPage.class);

        intent.putExtra("source_path", sourcePath);

        context.startActivity(intent);

    }

    @Override
    public String getFuncKey() {
        return "func_speed";
    }

    @Override
    public AcAudioSpeedBinding createBinding() {
        return AcAudioSpeedBinding.inflate(getLayoutInflater());
    }

    @Override
    public void readArguments(Bundle extras) {

        // Only the path is passed; initDialogs builds the Audio model from it.
        sourcePath = extras.getString("source_path");
    }


    /**
     * 初始化加载条
     */
    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {

        // 音量+
        binding.voiceBar.setProgress(100);
        // 进度最大条
        binding.voiceBar.setMax(voiceMax);

        // 速度+
        binding.speedBar.setProgress(50);
        // 最大为200 %
        binding.speedBar.setMax(speedMax);


        // The toolbar back arrow closes the page; onDestroy then stops playback and any FFmpeg
        // job.
        binding.itToolbar.findViewById(R.id.common_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

    }

    /**
     * 初始化音频数据和播放器
     */
    @Override
    public void initDialogs() {

        // 音频数据源
        audio = FileUtils.createAudio(sourcePath, 1);

        // These defaults match the bars set in initViews: voice at 100 of 100 is volume 1, and
        // speed at 50 is 1.0x. An unchanged save therefore keeps the original sound.
        volume = 1;
        speed = 1;
        audioFade = 0;


        // The player is only built when createAudio returned a model; bindListeners checks for a
        // null player before wiring completion.
        if (audio != null) {
            audioPlayer = new AudioPlayer();
            audioPlayer.setDataSource(audio.getUrl());

            audioPlayer.setVolume(volume);

            // The progress bar works in the player's milliseconds, position against duration.
            binding.progressBar.setProgress(audioPlayer.getCurrentPosition());
            binding.progressBar.setMax(audioPlayer.getDuration());

            // 启动自动更新进度条
            progressHandler.sendEmptyMessageDelayed(audioPlayer.getCurrentPosition(), 20);

            // 设置为播放的功能
            binding.play.setImageResource(R.mipmap.caijian_icon_zanting);

            // 设置起点，终点
            startTime = 0;
            // Whole clip: from 0 to the full duration.
            endTime = audioPlayer.getDuration();

            // 显示音频文件名
            binding.name.setText(audio.getDisplayName());

        }

    }

    /**
     * 设备绑定监听事件
     */
    @Override
    public void bindListeners() {

        if (audioPlayer != null) {
            // When the clip ends, the progress bar is synced and the play icon returns.
            audioPlayer.setOnCompletionListener(mp -> onPlaybackCompleted(mp));
        }

        // Maps bar progress 0..speedMax onto minSpeed..maxSpeed; for example, 75 gives 2 * 75 / 100
        // = 1.5x, and below 25 the bar stays at 0.5x, the slowest that atempo takes.
        binding.speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // 由于最大值是200%， 那么应该是设置
                speed = Math.max(maxSpeed * progress / 100, minSpeed);

                // 将文本内容设置为 相应的 百分比
                updateSpeedInfo();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.voiceBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The 1f factor keeps the division in float; integer progress / 100 would give 0 for
            // every value below 100.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // 将文本内容设置为 相应的 百分比
                volume = progress * 1f / 100;
                // Example: progress 50 gives 0.5, which is shown as 50% and applied to the preview
                // at once.
                updateVoiceInfo();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.play.setOnClickListener(v -> onPlayClick(v));

        // Stops the preview first, then hands over to the base class's resetAndStart.
        binding.go.setOnClickListener(v -> onGoClick(v));

    }

    private void onPlayClick(View v) {
        togglePlay();
    }

    @Override
    public void startExtraction() {

        // Both permissions must be granted before the naming dialog opens; this callback does
        // nothing on denial.
        PermissionRequester.request(getSupportFragmentManager(), new PermissionCallback() {
            @Override
            public void onGranted() {

                showSaveNameDialog();

            }
        }, "android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS");
    }


    /**
     * 背景音乐裁减时，保存的文件命名
     */
    private void showSaveNameDialog() {

        // 检查 用户是否已经购买过以后可以白嫖的 试用时限已经过期
        UserSettings userSettings = UserSettings.INSTANCE;

        // Only VIP users or holders of the free-speed trial get past this check; anyone else is
        // sent to VipActivity and no file is written.
        if (userSettings.isVip3() || userSettings.isVipFreeSpeed2()) {

            // 1. 用户开通了， 那么久不用判断时长变化了
            // 2. 用户买了以后可以免费 某些功能后， 可以不用提示用户购买
        } else {
            context.startActivity(new Intent(context, VipActivity.class));

            return;
        }
        // 只要弹窗界面后，就清空试用权限吧
        userSettings.setVipFreeSpeed(false);


        // setVipFreeSpeed(false) runs before the dialog shows, so it takes effect even if the user
        // cancels. The default name is the prefix plus the formatted current time.
        String when = TimeFormatter.formatTimestamp(System.currentTimeMillis());
        String saveFileName = "变速" + when;

        // 最终要生成的媒体文件的格式
        final String fileSuffix = "mp3";
        // The entered name goes to saveAudio; cancel leaves everything as it is.
        DialogMgr.get().createEditorDialog(context,
                "音频文件命名", saveFileName, fileSuffix, new DialogMgr.EditorCallback() {
                    @Override
                    public void onOk(KAlertDialog dialog, String result) {

                        // 就是当确定以后，将这个名称传入下一步的方法
                        saveAudio(result);

                    }

                    @Override
                    public void onCancle(KAlertDialog dialog) {
                        // 取消后的操作

                    }
                }).show320();


    }

    /**
     * 播放或者暂停
     */
    private void togglePlay() {
        // Pausing removes every pending tick so the bar freezes. Resuming posts a new tick,
        // because the handler stops rescheduling itself once playback is not running.
        if (audioPlayer.isPlaying()) {
            binding.play.setImageResource(R.mipmap.caijian_icon_bofang);
            audioPlayer.pause();

            progressHandler.removeCallbacksAndMessages(null);

        } else {
            binding.play.setImageResource(R.mipmap.caijian_icon_zanting);
            audioPlayer.play();
            progressHandler.sendEmptyMessageDelayed(audioPlayer.getCurrentPosition(), 20);
        }
    }

    /**
     * 开始裁减
     */
    private void onGoClick(View v) {

        pausePlayback();
        resetAndStart();
    }



    private void pausePlayback() {

        // Only acts while playing; a paused player keeps its state and icon.
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
            binding.play.setImageResource(R.mipmap.caijian_icon_bofang);

            progressHandler.removeCallbacksAndMessages(null);

        }
    }

    private void dismissProgress() {

        // The dialog exists only after saveAudio creates it, so both helpers tolerate null.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    private void showProgress() {
        if (progressDialog != null) {
            progressDialog.showProgress();
        }
    }

    private void updateSpeedInfo() {
        DebugLog.debug(TAG, "updateSpeedInfo() mAudioSpeed : " + String.valueOf(speed));

        // Rounds to one decimal for the label, the preview and FFmpeg. Example: progress 37 gives
        // 2 * 37 / 100 = 0.74, which rounds to 0.7x.
        speed = new BigDecimal(speed).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

        DebugLog.info(TAG, "updateSpeedInfo() new mAudioSpeed : " + String.valueOf(speed));

        binding.speed.setText(String.valueOf(speed) + "x");

        audioPlayer.setSpeed(speed);

        binding.play.setImageResource(R.mipmap.caijian_icon_zanting);
    }

    private void updateVoiceInfo() {
        DebugLog.debug(TAG, "updateVoiceInfo() , mAudioVolume : " + String.valueOf(volume));

        // Two decimals keep whole percentages, and the (int) cast below drops any fraction; for
        // example, progress 50 gives 0.5, shown as 50%.
        volume = new BigDecimal(volume).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        DebugLog.info(TAG, "updateVoiceInfo() new mAudioVolume : " + String.valueOf(volume));

        binding.voice.setText(String.valueOf((int) (volume * 100)) + "%");

        audioPlayer.setVolume(volume);

        binding.play.setImageResource(R.mipmap.caijian_icon_zanting);
    }

    private void saveAudio(String saveFileName) {

        String suffix = ".mp3";

        // 截取的音频文件存放哪里呢
        String savePath = AppConfig.AUDIO_DIR + File.separator + saveFileName + suffix;


        // The target is AUDIO_DIR/name.mp3. An existing file of that name stops the save with a
        // toast instead of being overwritten, so the user can pick another name.
        File targetFile = new File(savePath);

        if (targetFile.exists()) {
            showToast("该名称已经存在，请重新输入");
        } else {

            File parentFile = new File(AppConfig.AUDIO_DIR);
            // Stays true when the directory already exists; only a failed mkdirs blocks the save.
            boolean makeParents = true;
            if (!parentFile.exists()) {
                makeParents =  parentFile.mkdirs();
            }

            if (makeParents) {
                outputFile = new File(savePath);

                // The dialog must exist before executeCutCommand, whose showProgress would
                // otherwise do nothing.
                progressDialog = DialogMgr.get().createAudioSaveDialog(context, "请稍后，音频文件存储中...");


                executeCutCommand(outputFile.getAbsolutePath());
            } else {
                showToast("父目录创建失败~");
            }
        }
    }

    /**
     * 执行 FFmpeg 命令，生成调整音量和速度后的音频
     */
    private void executeCutCommand(String targetPath) {

        //开始处理
        showProgress();

        // Built from the current fields, so the file uses the last speed and volume set on the
        // bars over the startTime to endTime range.
        String[] command = AudioMixCommands.trimAndFade(sourcePath, startTime, endTime, audioFade,
                volume, speed, targetPath);


        // 将数组转成字符串，并输入日志
        final StringBuffer buffer = new StringBuffer();
        // Pieces are joined without separators; the string only feeds the log.
        for (String s : command) {
            buffer.append(s);
        }

        DebugLog.info(TAG, "cutMusicMethod: command " + buffer.toString());
        cutSubscriber = new CutSubscriber();

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(command)
                .subscribe(cutSubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the subscriber keeps its callbacks from touching this destroyed page.
        if (cutSubscriber != null) {
            cutSubscriber.dispose();
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        // Drops pending ticks so none runs against the destroyed views.
        progressHandler.removeCallbacksAndMessages(null);
    }

    /**
     * FFmpeg callbacks may arrive off the main thread, so each UI change is posted with
     * runOnUiThread.
     */
    public class CutSubscriber extends RxFFmpegSubscriber {


        private void notifyDone() {
            showToast("处理完成");
            AudioSpeedPage.this.runOnUiThread(() -> onSuccessUi());
        }

        @Override
        public void onProgress(int progress, long progressTime) {
        }

        @Override
        public void onCancel() {
            showToast("处理取消");

            AudioSpeedPage.this.runOnUiThread(() -> onCancelUi());
        }

        @Override
        public void onError(String message) {
            showToast("处理出错：" + message);

            // Prints a stack trace whose message is only the TAG, marking in the log where the
            // error surfaced.
            new Exception(TAG).printStackTrace();


            AudioSpeedPage.this.runOnUiThread(() -> onErrorUi());
        }

        @Override
        public void onFinish() {

            // The output is scanned into the media library first; only the scanner's completion
            // callback reports success and closes the page.
            new MediaScanner(context, outputFile.getAbsolutePath(),
                    () -> notifyDone());
        }

        private void onErrorUi() {

            dismissProgress();


        }

        private void onCancelUi() {
            dismissProgress();


        }

        private void onSuccessUi() {

            // The base class is notified that the function completed before the dialog closes and
            // the page finishes.
            onFuncFinished();

            dismissProgress();

            activity.finish();
        }
    }


    private void onPlaybackCompleted(MediaPlayer mp) {

        try {

            binding.progressBar.setProgress(audioPlayer.getCurrentPosition());

            // 设置为播放的功能
            binding.play.setImageResource(R.mipmap.caijian_icon_bofang);
        } catch (Exception e) {
            // If reading the position throws, the bar resets to 0; either way the icon shows play
            // again.
            binding.progressBar.setProgress(0);

            // 设置为播放的功能
            binding.play.setImageResource(R.mipmap.caijian_icon_bofang);
        }
    }

    /**
     * Created on the main thread during construction, so ticks and their UI updates run there.
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {

            if (msg.what == MSG_FINISH) {
                activity.finish();
            } else {
                    // Ticks stop as soon as playback is paused or stopped; togglePlay posts a new
                    // one on resume.
                    if (audioPlayer != null && audioPlayer.isPlaying()) {

                        if (binding.progressBar != null) {
                            binding.progressBar.setProgress(audioPlayer.getCurrentPosition());

                            // The seek listener is set again on every tick. It pauses during a
                            // drag and, on release, seeks to the dragged millisecond, resumes and
                            // posts a tick at once.
                            binding.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {
                                    audioPlayer.pause();

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                    audioPlayer.seekTo(seekBar.getProgress());
                                    audioPlayer.play();

                                    progressHandler.sendEmptyMessageDelayed(audioPlayer.getCurrentPosition(), 0);
                                }
                            });
                        }

                        // Reschedules every 20 ms until the position reaches the duration.
                        if (audioPlayer != null &&
                                audioPlayer.getCurrentPosition() < audioPlayer.getDuration()) {

                            progressHandler.sendEmptyMessageDelayed(audioPlayer.getCurrentPosition(), 20);
                        }
                    }
            }

            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });

}
