/*
 * Previews the video named by the "source_path" extra in a looping VideoView and, when the done
 * button is tapped, extracts its audio to an MP3 file with RxFFmpeg. A tap goes through one of two
 * UserSettings VIP checks into resetAndStart, then startExtraction, prepareMp3Extraction and
 * runCutMusic; otherwise VipActivity is opened. The saveFile field links the two halves:
 * prepareMp3Extraction sets it before the command runs, and ExtractSubscriber.onFinish reads it.
 * That callback has the file media-scanned, records it as an AudioUrl row in LitePal, posts a
 * SaveMsg on EventBus and closes the screen.
 */
package com.zenlanex.videoconvert.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.valrotia.base.util.UserSettings;
import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.databinding.AcLptqBinding;
import com.zenlanex.videoconvert.dialog.DialogMgr;
import com.zenlanex.videoconvert.dialog.KAlertDialog;
import com.zenlanex.videoconvert.event.SaveMsg;
import com.zenlanex.videoconvert.media.MediaScanner;
import com.zenlanex.videoconvert.model.AudioUrl;
import com.zenlanex.videoconvert.ui.my.VipActivity;
import com.zenlanex.videoconvert.ui.vb.VbFuncActivity;
import com.zenlanex.videoconvert.until.AppConfig;
import com.zenlanex.videoconvert.until.TimeFormatter;

import media.ffmpeg.AudioExtractCommands;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;

import logging.DebugLog;

import config.FormatSupport;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class VideoYptqPage extends VbFuncActivity<AcLptqBinding> {
    private static final String TAG = "VideoYptq";

    /**
     * Set by readArguments, which the base onCreate runs before initViews, so the preview can use
     * it; it stays null when the intent has no extras.
     */
    private String sourcePath;

    private KAlertDialog progressDialog;
    /**
     * Output MP3 of the current extraction; a second extraction replaces it.
     */
    private File saveFile;
    /**
     * Kept only so onDestroy can dispose the subscriber of an extraction that is still running.
     */
    private ExtractSubscriber extractSubscriber;

    @Override
    public AcLptqBinding createBinding() {
        return AcLptqBinding.inflate(getLayoutInflater());
    }

    /**
     * Uses the literal "func_extract" rather than the inherited funcKey, which is only filled in
     * by resolveFuncKey inside resetAndStart.
     */
    @Override
    public void onVipPaySuccess() {
        FormatSupport.setEnabled("func_extract", false);
        prepareMp3Extraction();
    }

    @Override
    public void readArguments(Bundle bundle) {
        sourcePath = bundle.getString("source_path");
    }

    @Override
    public void initDialogs() {
        // The base onCreate calls this after initViews, so the dialog is null until then; every
        // show and dismiss path null-checks it.
        progressDialog = DialogMgr.get().createAudioSaveDialog(context, "请稍后，音频文件存储中...");
    }

    @Override
    public void bindListeners() {
        binding.vvPreviewVideo.setOnPreparedListener(this::onVideoPrepared);
        binding.vvPreviewVideo.setOnCompletionListener(this::onVideoCompletion);
        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own; the Glide thumbnail is shown again in place of the stopped video.
        binding.vvPreviewVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                mediaPlayer.stop();
                binding.ivVideoFirstFrame.setVisibility(View.VISIBLE);
                return true;
            }
        });
        binding.tvDone.setOnClickListener(this::onDoneClick);
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        binding.ivReviewBitmap.setVisibility(View.VISIBLE);
        // Selected means playing; it starts selected because onVideoPrepared starts playback on
        // its own.
        binding.ivReviewBitmap.setSelected(true);
        binding.ivReviewBitmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (binding.ivReviewBitmap.isSelected()) {
                    binding.ivReviewBitmap.setSelected(false);
                    binding.vvPreviewVideo.pause();
                } else {
                    binding.ivReviewBitmap.setSelected(true);
                    binding.vvPreviewVideo.start();
                }
            }
        });
        binding.flPreviewVideo.setVisibility(View.VISIBLE);
        // Glide draws a still frame from the video path, shown until onVideoPrepared hides it.
        Glide.with(context).load(sourcePath).into(binding.ivVideoFirstFrame);
        binding.vvPreviewVideo.setVideoPath(sourcePath);
        binding.itToolbar.findViewById(R.id.common_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Disposed before super.onDestroy, which nulls the binding in VbBaseActivity.
        if (extractSubscriber != null) {
            extractSubscriber.dispose();
        }
        super.onDestroy();
    }


    private void runCutMusic(String outPutPath) {
        DebugLog.debug(TAG, "cutMusicMethod: 进来了, outPutPath :" + outPutPath);
        // Builds the FFmpeg argument array that reads sourcePath and writes the MP3 to outPutPath.
        final String[] commandArray = AudioExtractCommands.extractAudio(sourcePath, outPutPath);
        showProgressDialog();
        // Joins the arguments with no separator, for the log line only.
        StringBuffer stringBuffer = new StringBuffer();
        for (String command : commandArray) {
            stringBuffer.append(command);
        }
        DebugLog.info(TAG, "cutMusicMethod: command " + stringBuffer.toString());
        ExtractSubscriber subscriber = new ExtractSubscriber();
        // Stored before subscribing so onDestroy can reach it once the command is running.
        extractSubscriber = subscriber;
        try {
            DebugLog.info(TAG, "cutMusicMethod,runCommandRxJava : start ");
            RxFFmpegInvoke.getInstance().runCommandRxJava(commandArray).subscribe(subscriber);
            DebugLog.info(TAG, "cutMusicMethod,runCommandRxJava : end ");
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.info(TAG, "RxFFmpegInvoke, Error : " + e.getMessage());
        }
    }

    public class ExtractSubscriber extends RxFFmpegSubscriber {

        @Override
        public void onFinish() {
            // The file is scanned first; only in the scan callback is it recorded and the screen
            // finished. onFuncFinished is the empty hook from VbFuncActivity, since this class
            // does not override it.
            new MediaScanner(context, saveFile.getAbsolutePath(), () -> {
                DebugLog.info(TAG, "MyRxFFmpegSubscriber, onFinish 处理完成");
                onFuncFinished();
                saveAndFinish(saveFile.getAbsolutePath());
                showToast("开始保存");
            });

        }

        @Override
        public void onProgress(int progress, long progressTime) {
            DebugLog.debug(TAG, "MyRxFFmpegSubscriber,onProgress ：" + progress);
        }

        /**
         * On failure only the progress dialog is closed: nothing is saved and the screen stays
         * open.
         */
        @Override
        public void onError(String message) {
            DebugLog.info(TAG, "MyRxFFmpegSubscriber,onError  处理出错：" + message);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onCancel() {
            DebugLog.info(TAG, "MyRxFFmpegSubscriber,onCancel  处理取消：");
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void onVideoPrepared(MediaPlayer mp) {
        mp.start();
        binding.ivVideoFirstFrame.setVisibility(View.INVISIBLE);
        // Looping is turned on here, once the player is prepared.
        mp.setLooping(true);
    }

    private void onVideoCompletion(MediaPlayer mp) {
        binding.vvPreviewVideo.resume();
        binding.ivVideoFirstFrame.setVisibility(View.INVISIBLE);
    }

    /**
     * Either flag lets extraction start. The free flag is cleared first, so the next tap checks
     * isVip3 and isVipFreeTiqu2 again.
     */
    private void onDoneClick(View view) {
        if (UserSettings.INSTANCE.isVip3() || UserSettings.INSTANCE.isVipFreeTiqu2()) {
            UserSettings.INSTANCE.setVipFreeTiqu(false);
            resetAndStart();
        } else {
            // Opened with plain startActivity, so no request code 4098 result comes back to
            // onActivityResult from this call.
            context.startActivity(new Intent(context, VipActivity.class));
        }
    }

    public static void launch(Activity activity, String sourcePath) {
        Intent intent = new Intent(activity, VideoYptqPage.class);
        intent.putExtra("source_path", sourcePath);
        // KPreviewType is not read anywhere in this class.
        intent.putExtra("KPreviewType", 1);
        activity.startActivity(intent);
    }

    private void saveAudioUrl(AudioUrl videoUrl) {
        // Skips the insert when a row with the same url already exists. The last log line prints
        // the table's first row, not the one just checked.
        AudioUrl audioUrl1 = LitePal.where("url =? ", videoUrl.getUrl()).findFirst(AudioUrl.class);
        if (audioUrl1 == null) {
            boolean save = videoUrl.save();
            DebugLog.info(TAG, "存入数据库" + save);
        }
        DebugLog.info(TAG, "存入数据库" + LitePal.findFirst(AudioUrl.class).toString());
    }

    private void prepareMp3Extraction() {
        // The name uses whole seconds, so two extractions in the same second get the same path;
        // for example a timestamp of 1234 gives "提取1234.mp3".
        String extractedFileName = "提取" + TimeFormatter.getCurrentTimestampSeconds() + ".mp3";

        String dir = AppConfig.EXTRACT_DIR;
        new StringBuilder().append("showMakeMp3ProgressDialog(),dir = ").append(dir);
        File saveFileFather = new File(dir);
        boolean isSuccess;
        // mkdirs also creates any missing parent folders. If it fails, only a toast is shown and
        // no command runs.
        if (!saveFileFather.exists()) {
            DebugLog.debug(TAG, "createFolderAndUpdateUi: 父创建成功");
            isSuccess = saveFileFather.mkdirs();
        } else {
            isSuccess = true;
        }
        if (isSuccess) {
            saveFile = new File(saveFileFather, extractedFileName);
            new StringBuilder().append("showMakeMp3ProgressDialog(),mSaveFile = ").append(saveFile.getAbsolutePath());
            runCutMusic(saveFile.getAbsolutePath());
        } else {
            showToast("父目录创建失败~");
        }
    }

    private void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.showProgress();
        }
    }

    /**
     * Pauses the preview and closes the dialog before finish. AudioUrl type 0 marks this entry,
     * and SaveMsg tells EventBus subscribers that a new file exists.
     */
    private void saveAndFinish(String path) {
        binding.vvPreviewVideo.pause();
        AudioUrl audioUrl = new AudioUrl();
        audioUrl.setUrl(path);
        audioUrl.setAudioType(0);
        saveAudioUrl(audioUrl);
        dismissProgressDialog();
        EventBus.getDefault().post(new SaveMsg());
        finish();
    }

    @Override
    public void startExtraction() {
        prepareMp3Extraction();
    }

    @Override
    public String getFuncKey() {
        return "func_extract";
    }
}
