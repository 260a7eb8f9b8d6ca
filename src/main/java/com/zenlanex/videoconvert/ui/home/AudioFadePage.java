/*
 * Screen for adding a fade-in and fade-out to one audio file: it loads the file named by the
 * "source_path" argument, plays it with a seek bar, and lets the user pick each fade length in
 * whole seconds. Duration and fade limits are read once in initDialogs and kept in fields that the
 * +/- buttons change and runFadeCommand later reads. Saving goes through a membership check, a
 * file-name prompt and saveAudioAs, which runs an RxFFmpeg command whose FadeSubscriber callbacks
 * scan the new mp3 and close the screen. Playback progress is drawn by playHandler, which re-posts
 * itself while the player is playing.
 */
package com.zenlanex.videoconvert.ui.home;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.valrotia.base.util.UserSettings;
import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.databinding.AcAudioFadeBinding;
import com.zenlanex.videoconvert.dialog.DialogMgr;
import com.zenlanex.videoconvert.dialog.KAlertDialog;
import com.zenlanex.videoconvert.media.MediaScanner;
import com.zenlanex.videoconvert.model.Audio;
import com.zenlanex.videoconvert.ui.my.VipActivity;
import com.zenlanex.videoconvert.ui.vb.VbFuncActivity;
import com.zenlanex.videoconvert.until.AppConfig;
import com.zenlanex.videoconvert.until.FileUtils;
import com.zenlanex.videoconvert.until.TimeFormatter;

import player.AudioPlayer;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import logging.DebugLog;

import media.ffmpeg.FadeCommands;

public class AudioFadePage extends VbFuncActivity<AcAudioFadeBinding> {

    private static final String TAG = "AudioFadePage";
    /**
     * Kept so onDestroy can dispose the running FFmpeg subscription.
     */
    private FadeSubscriber fadeSubscriber;

    /**
     * Receives the FFmpeg result; dialog dismissal and finish() are posted with runOnUiThread so
     * they run on the UI thread whichever thread delivers the callback.
     */
    public class FadeSubscriber extends RxFFmpegSubscriber {
        @Override
        public void onProgress(int progress, long elapsedTime) {
            // No progress update for music fade command
        }

        @Override
        public void onCancel() {
            showToast("处理取消");
            runOnUiThread(() -> dismissOnCancel());
        }

        @Override
        public void onError(String message) {
            showToast("处理出错：" + message);
            runOnUiThread(() -> dismissOnError());
        }

        @Override
        public void onFinish() {
            // Uses the outer outputFile set in saveAudioAs; the completion toast and finish happen
            // only once MediaScanner calls back.
            new MediaScanner(context, outputFile.getAbsolutePath(), () -> notifyDone());
        }

        private void dismissOnCancel() {
            dismissProgressDialog();
        }

        private void dismissOnError() {
            dismissProgressDialog();
        }

        /**
         * Reports the finished function through onFuncFinished, then closes the dialog and this
         * screen.
         */
        private void finishAfterDone() {
            onFuncFinished();
            dismissProgressDialog();
            activity.finish();
        }

        private void notifyDone() {
            showToast("处理完成");
            runOnUiThread(() -> finishAfterDone());
        }
    }

    private String sourcePath;
    private MediaMetadataRetriever metadataRetriever;
    private Audio audio;
    private AudioPlayer player;
    /**
     * Half the whole-second duration; the +/- buttons cap each fade at this value, and never above
     * 9.
     */
    private int maxFadeSeconds;
    /**
     * Duration in whole seconds, truncated from milliseconds: 7500 ms gives 7.
     */
    private int durationSeconds;
    private int inFadeSeconds;
    private int outFadeSeconds;
    private File outputFile;
    private KAlertDialog progressDialog;
    /**
     * Progress loop on the looper of the thread that builds this activity: each message refreshes
     * both time labels and the seek bar, then re-posts itself after 20 ms. It ends by itself once
     * the player is null or not playing, so pausing or completion stops it; the message code (the
     * position) is not read.
     */
    private Handler playHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (player == null || !player.isPlaying()) {
                return false;
            }

            binding.startTime.setText(TimeFormatter.formatTime(player.getCurrentPosition()));
            binding.endTime.setText(TimeFormatter.formatTime(player.getDuration()));
            binding.musicPlayProgress.setProgress(player.getCurrentPosition());

            //给进度条添加滑动监听
            binding.musicPlayProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Fires for programmatic progress as well as drags, so the label follows both
                    // the loop and the user's finger.
                    binding.startTime.setText(TimeFormatter.formatTime(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    //按住进度条的时候暂停播放
                    player.pause();
                    binding.play.setImageResource(R.mipmap.caijian_icon_bofang);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    //滑动完成的时候，更新播放进度
                    player.seekTo(seekBar.getProgress());
                    //更新控件的状态
                    player.start();
                    binding.play.setImageResource(R.mipmap.caijian_icon_zanting);
                    // The loop stopped while paused, so it has to be restarted after the seek.
                    playHandler.sendEmptyMessageDelayed(player.getCurrentPosition(), 0);
                }
            });

            if (player.getCurrentPosition() < player.getDuration()) {
                playHandler.sendEmptyMessageDelayed(player.getCurrentPosition(), 20);
            }
            return false;
        }
    });

    /**
     * readArguments reads the path back under the same "source_path" key.
     */
    public static void launch(Context ctx, String path) {
        Intent intent = new Intent(ctx, AudioFadePage.class);
        intent.putExtra("source_path", path);
        ctx.startActivity(intent);
    }

    /**
     * Writes to FADE_IN_DIR/<fileName>.mp3; the name "a" gives FADE_IN_DIR/a.mp3. An existing file
     * with that name is rejected instead of overwritten.
     */
    private void saveAudioAs(String fileName) {
        final String outputPath = AppConfig.FADE_IN_DIR + File.separator + fileName + ".mp3";
        File outputFile = new File(outputPath);
        if (outputFile.exists()) {
            showToast("该名称已经存在，请重新输入");
            return;
        }
        File parentDir = new File(AppConfig.FADE_IN_DIR);
        // mkdirs runs only when the directory is missing; its failure stops the save.
        boolean dirCreated = parentDir.exists() || parentDir.mkdirs();
        if (dirCreated) {
            this.outputFile = new File(outputPath);
            // The dialog must exist before runFadeCommand, because showProgressDialog does nothing
            // while it is null.
            progressDialog = DialogMgr.get().createAudioSaveDialog(
                    context, "请稍后，音频文件存储中...");
            runFadeCommand(this.outputFile.getAbsolutePath());
        } else {
            showToast("父目录创建失败~");
        }
    }

    private void runFadeCommand(String outputPath) {
        showProgressDialog();
        // The fade-out starts durationSeconds - outFadeSeconds into the track: 60 s with a 3 s
        // fade-out starts it at 57 s.
        String[] command = FadeCommands.applyFade(
                sourcePath, inFadeSeconds, outFadeSeconds, durationSeconds - outFadeSeconds, outputPath);
        fadeSubscriber = new FadeSubscriber();
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(fadeSubscriber);
    }

    private void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.showProgress();
        }
    }

    private void dismissProgressDialog() {
        AppCompatDialog dialog = progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Sends users who are neither VIP level 3 nor holders of the free-use flag to VipActivity and
     * stops there. For everyone else the free-use flag is cleared before the name dialog is shown,
     * so it is spent even if that dialog is cancelled.
     */
    private void tryFormatAudio2() {
        UserSettings userSettings = UserSettings.INSTANCE;
        if (!userSettings.isVip3() && !userSettings.isVipFreeDanRu2()) {
            context.startActivity(new Intent(context, VipActivity.class));
            return;
        }
        userSettings.setVipFreeDanRu(false);
        // Default name is the fixed prefix plus the current formatted timestamp; the user may edit
        // it.
        String saveFileName = "淡入淡出" + TimeFormatter.formatTimestamp(System.currentTimeMillis());
        DialogMgr.get().createEditorDialog(context, "请输入文件名", saveFileName, "mp3", new DialogMgr.EditorCallback() {
            @Override
            public void onOk(KAlertDialog dialog, String editorContent) {
                saveAudioAs(editorContent);
            }

            @Override
            public void onCancle(KAlertDialog dialog) {
            }
        }).show320();
    }

    @Override
    public void startExtraction() {
        tryFormatAudio2();
    }

    @Override
    public AcAudioFadeBinding createBinding() {
        return AcAudioFadeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void readArguments(Bundle savedInstanceState) {
        sourcePath = savedInstanceState.getString("source_path");
    }

    @Override
    public void initDialogs() {
        // Reads the duration in milliseconds through a file descriptor and sets the default fades:
        // 3 s each when maxFadeSeconds exceeds 3 (8 s audio gives 4, so 3), otherwise 1 s each (7
        // s audio gives 3, so 1).
        audio = FileUtils.createAudio(sourcePath, 1);
        if (audio != null) {
            binding.name.setText(audio.getDisplayName());
            // Only a first value; startPlayMusic overwrites it with the player's formatted
            // duration.
            binding.endTime.setText(audio.getDuration());
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try (FileInputStream inputStream = new FileInputStream(new File(audio.getUrl()).getAbsolutePath())) {
                retriever.setDataSource(inputStream.getFD());
                String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                durationSeconds = Integer.parseInt(durationStr) / 1000;
                // Each fade may take at most half of the audio length
                maxFadeSeconds = durationSeconds / 2;
                if (maxFadeSeconds > 3) {
                    inFadeSeconds = 3;
                    outFadeSeconds = 3;
                } else {
                    inFadeSeconds = 1;
                    outFadeSeconds = 1;
                }
                binding.inNums.setText(String.valueOf(inFadeSeconds));
                binding.outNums.setText(String.valueOf(outFadeSeconds));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Released in finally so the retriever is freed whether or not reading failed.
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs even when audio is null; startPlayMusic does its own existence check.
        startPlayMusic();
    }

    /**
     * Creates the player only for a non-empty path to an existing file; otherwise player stays
     * null, which togglePlayback checks for. The seek bar max is the player duration, so progress,
     * seekTo and the labels all use milliseconds.
     */
    private void startPlayMusic() {
        if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
            player = new AudioPlayer();
            player.load(sourcePath);
            binding.musicPlayProgress.setProgress(player.getCurrentPosition());
            binding.musicPlayProgress.setMax(player.getDuration());

            binding.startTime.setText(TimeFormatter.formatTime(player.getCurrentPosition()));
            binding.endTime.setText(TimeFormatter.formatTime(player.getDuration()));
            DebugLog.d(TAG, "startPlayMusic: 1. " + player.getCurrentPosition() + " || 2." + player.getDuration());
            startPlayback();
        }
    }

    @Override
    public void bindListeners() {
        binding.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayClicked(v);
            }
        });
        binding.inSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInDecrease(v);
            }
        });
        binding.inAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInIncrease(v);
            }
        });
        binding.outSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOutDecrease(v);
            }
        });
        binding.outAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOutIncrease(v);
            }
        });
        binding.go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoClicked(v);
            }
        });
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        binding.itToolbar.findViewById(R.id.common_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void onPlayClicked(View view) {
        togglePlayback();
    }

    private void onInDecrease(View view) {
        // Clamped at zero; a fade of 0 means that side is not faded.
        inFadeSeconds = inFadeSeconds > 0 ? inFadeSeconds - 1 : 0;
        binding.inNums.setText(String.valueOf(inFadeSeconds));
    }

    private void onInIncrease(View view) {
        // Upper bound is maxFadeSeconds when it is under 9, else 9. With maxFadeSeconds 4, presses
        // go 3, 4, 4; with 20 they stop at 9.
        if (maxFadeSeconds < 9) {
            inFadeSeconds = inFadeSeconds < maxFadeSeconds ? inFadeSeconds + 1 : maxFadeSeconds;
        } else {
            inFadeSeconds = inFadeSeconds < 9 ? inFadeSeconds + 1 : 9;
        }
        binding.inNums.setText(String.valueOf(inFadeSeconds));
    }

    private void onOutDecrease(View view) {
        outFadeSeconds = outFadeSeconds > 0 ? outFadeSeconds - 1 : 0;
        binding.outNums.setText(String.valueOf(outFadeSeconds));
    }

    private void onOutIncrease(View view) {
        // Same cap rule as the fade-in.
        if (maxFadeSeconds < 9) {
            outFadeSeconds = outFadeSeconds < maxFadeSeconds ? outFadeSeconds + 1 : maxFadeSeconds;
        } else {
            outFadeSeconds = outFadeSeconds < 9 ? outFadeSeconds + 1 : 9;
        }
        binding.outNums.setText(String.valueOf(outFadeSeconds));
    }

    private void onGoClicked(View view) {
        // At least one fade must be non-zero before saving can go on.
        if (inFadeSeconds == 0 && outFadeSeconds == 0) {
            showToast("请选择淡入淡出的时间");
        } else {
            // Playback is paused before resetAndStart takes over.
            pausePlayback();
            resetAndStart();
        }
    }

    @Override
    public void onDestroy() {
        // Disposes the FFmpeg subscriber so its callbacks no longer touch this screen, then stops
        // and releases the player and clears pending ticks so the loop cannot read a released
        // player.
        super.onDestroy();
        dismissProgressDialog();
        if (fadeSubscriber != null) {
            fadeSubscriber.dispose();
        }
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            playHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Rewinds to the start and restores the play icon; the progress loop has already stopped
     * because the player is no longer playing.
     */
    private void onPlayerCompletion(MediaPlayer mp) {
        player.seekTo(0);
        binding.musicPlayProgress.setProgress(player.getCurrentPosition());
        binding.startTime.setText(TimeFormatter.formatTime(player.getCurrentPosition()));
        binding.endTime.setText(TimeFormatter.formatTime(player.getDuration()));
        binding.play.setImageResource(R.mipmap.caijian_icon_bofang);
    }

    @Override
    public String getFuncKey() {
        return "func_fade";
    }

    @Override
    public boolean shouldShowToolbar() {
        return false;
    }

    /**
     * The first tick is queued before start(), but the looper handles it only after this method
     * returns, when the player is already playing.
     */
    private void startPlayback() {
        playHandler.sendEmptyMessageDelayed(player.getCurrentPosition(), 0);
        player.start();
        player.setOnCompletionListener(mp -> onPlayerCompletion(mp));
        binding.play.setImageResource(R.mipmap.caijian_icon_zanting);
    }

    /**
     * Acts only while playing, so a second call changes nothing.
     */
    private void pausePlayback() {
        if (player.isPlaying()) {
            player.pause();
            binding.play.setImageResource(R.mipmap.caijian_icon_bofang);
            playHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Ignores taps when no player was created. Otherwise it pauses and clears the loop, or resumes
     * and restarts it.
     */
    private void togglePlayback() {
        if (player == null) {
            return;
        }

        if (player.isPlaying()) {
            player.pause();
            binding.play.setImageResource(R.mipmap.caijian_icon_bofang);
            playHandler.removeCallbacksAndMessages(null);
        } else {
            player.start();
            binding.play.setImageResource(R.mipmap.caijian_icon_zanting);
            playHandler.sendEmptyMessageDelayed(player.getCurrentPosition(), 0);
        }
    }

}
