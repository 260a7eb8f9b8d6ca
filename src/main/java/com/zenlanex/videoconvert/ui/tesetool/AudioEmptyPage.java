/*
 * Lets the user pick a length of minutes and seconds, then writes that much silence as an mp3 in
 * AppConfig.BLANK_DIR. The go button checks that the length is nonzero and hands over to the base
 * class's resetAndStart. startExtraction checks VIP status, then asks for a file name. saveAudioAs
 * validates the target, shows a progress dialog and runs an FFmpeg silence command.
 * EmptySubscriber reports the outcome, and after a media scan it closes the page. outputFile,
 * progressDialog and emptySubscriber are set by saveAudioAs and read by the subscriber and by
 * onDestroy.
 */
package com.zenlanex.videoconvert.ui.tesetool;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.valrotia.base.util.UserSettings;
import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.databinding.AcAudioEmptyBinding;
import com.zenlanex.videoconvert.dialog.DialogMgr;
import com.zenlanex.videoconvert.dialog.KAlertDialog;
import com.zenlanex.videoconvert.media.MediaScanner;
import com.zenlanex.videoconvert.ui.my.VipActivity;
import com.zenlanex.videoconvert.ui.vb.VbFuncActivity;
import com.zenlanex.videoconvert.until.AppConfig;
import com.zenlanex.videoconvert.until.TimeFormatter;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;

import media.ffmpeg.AudioMixCommands;

/**
 * Blank audio: silence of the minutes and seconds picked, saved as an mp3 in the blank folder.
 */
public class AudioEmptyPage extends VbFuncActivity<AcAudioEmptyBinding> {

    private File outputFile;
    private EmptySubscriber emptySubscriber;
    private KAlertDialog progressDialog;

    @Override
    public String getFuncKey() {
        return "func_empty";
    }

    @Override
    public AcAudioEmptyBinding createBinding() {
        return AcAudioEmptyBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        binding.itToolbar.findViewById(R.id.common_iv_left).setOnClickListener(v -> finish());
        // Both pickers run from 0 to 59, so the longest length is 59*60+59 = 3599 seconds.
        binding.minute.setMaxValue(59);
        binding.seconds.setMaxValue(59);
    }

    @Override
    public void initDialogs() {
    }

    @Override
    public void bindListeners() {
        binding.go.setOnClickListener(v -> {
            // A length of zero in both pickers is refused with a toast and nothing starts.
            if (getSeconds() == 0) {
                showToast("请选择音频时长");
            } else {
                resetAndStart();
            }
        });
    }

    private int getSeconds() {
        // Converts the pickers to total seconds. For example, 2 minutes and 5 seconds gives 2*60+5
        // = 125.
        return binding.minute.getValue() * 60 + binding.seconds.getValue();
    }

    @Override
    public void startExtraction() {
        UserSettings userSettings = UserSettings.INSTANCE;
        // The page proceeds when the user is VIP3 or the free blank-audio allowance is still set.
        // Otherwise it opens VipActivity and stops.
        if (!userSettings.isVip3() && !userSettings.isVipFreeEmpty()) {
            context.startActivity(new Intent(context, VipActivity.class));
            return;
        }
        // The free allowance is cleared here, before the name dialog is shown, so dismissing the
        // dialog still uses it up.
        userSettings.setVipFreeEmpty(false);
        // The suggested name is the prefix plus the formatted current time. The user's edit
        // arrives in onOk as the base name, without an extension.
        String saveFileName = "空白音频" + TimeFormatter.formatTimestamp(System.currentTimeMillis());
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

    private void saveAudioAs(String fileName) {
        File file = new File(AppConfig.BLANK_DIR, fileName + ".mp3");
        // An existing file of the same name is never overwritten. The user is asked for another
        // name instead.
        if (file.exists()) {
            showToast("该名称已经存在，请重新输入");
            return;
        }
        // mkdirs runs only when the folder is missing. A failed creation stops the save with a
        // toast.
        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            showToast("父目录创建失败~");
            return;
        }
        // outputFile and progressDialog are stored before the command starts, because the
        // subscriber's callbacks read both.
        outputFile = file;
        progressDialog = DialogMgr.get().createAudioSaveDialog(context, "正在生成音频");
        progressDialog.showProgress();
        String[] command = AudioMixCommands.createSilence(getSeconds(), file.getAbsolutePath());
        emptySubscriber = new EmptySubscriber();
        // The subscriber is kept in a field so that onDestroy can dispose of it if the page closes
        // while FFmpeg is still running.
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(emptySubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both checks are needed because the page can be destroyed before any save has begun,
        // leaving both fields null.
        if (emptySubscriber != null) {
            emptySubscriber.dispose();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public class EmptySubscriber extends RxFFmpegSubscriber {

        @Override
        public void onFinish() {
            // On success, the new file is scanned into the media store first. Only when the scan
            // reports back does the page record the finished function, dismiss the dialog and
            // close, with those steps posted to the UI thread.
            new MediaScanner(context, outputFile.getAbsolutePath(), () -> {
                showToast("处理完成");
                runOnUiThread(() -> {
                    onFuncFinished();
                    progressDialog.dismiss();
                    finish();
                });
            });
        }

        @Override
        public void onProgress(int progress, long progressTime) {
        }

        @Override
        public void onCancel() {
            showToast("处理取消");
            // Cancel and error both leave the page open and only dismiss the dialog, posted to the
            // UI thread, so the user can try again.
            runOnUiThread(() -> progressDialog.dismiss());
        }

        @Override
        public void onError(String message) {
            showToast("处理出错：" + message);
            runOnUiThread(() -> progressDialog.dismiss());
        }
    }
}
