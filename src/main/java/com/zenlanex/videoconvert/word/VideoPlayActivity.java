/*
 * Plays the video at a path passed in the launch arguments, loops it, and toggles play and pause
 * on tap. Saving moves the file into a fixed directory and shows the new path. initViews assigns
 * the view fields, which initPlayer then uses, so initViews must run before initPlayer. The saved
 * position and the duration link the prepared listener, onPause and onResume, so playback comes
 * back to the same point after the screen returns. Saving first checks storage access in a way
 * that depends on the Android version.
 */
package com.zenlanex.videoconvert.word;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.dialog.PermissionGetDialog;
import com.zenlanex.videoconvert.word.base.BaseWordTitleActivity;
import com.zenlanex.videoconvert.word.widget.PlayView;

import permission.PermissionCallback;
import permission.PermissionRequester;
import statusbar.StatusBarHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 播放视频页面
 */
public class VideoPlayActivity extends BaseWordTitleActivity {




    public PlayView videoView;

    public ImageView playIcon;

    public LinearLayout playLayout;

    public TextView pathText;







    /**
     * Set to false when playback pauses and to true when onPlayClick starts it.
     */
    public boolean playing = true;


    private String path;
    /**
     * -1 means no pause has been recorded yet. onResume treats any value of 0 or less as "start
     * from the beginning".
     */
    private long pausePosition = -1;

    /**
     * Stays -1 until the prepared listener stores the length in milliseconds. While it is -1, any
     * positive pausePosition is >= duration, so onResume seeks to 1.
     */
    private long duration = -1;

    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        // The same string is parsed as a URI for playback and used as a file path when saving.
        path = arguments.getString("path");
    }

    @Override
    public void initPlayer() {
        super.initPlayer();
        videoView.setVideoURI(Uri.parse(path));
        //当播放结束时处理
        videoView.setOnCompletionListener(mp -> {
            // Seeking to 1 ms and restarting makes the video loop.
            videoView.seekTo(1);
            videoView.start();
        });
        videoView.setOnPreparedListener(mp -> {
            //拿到视频的宽高
            int width = mp.getVideoWidth();
            int height = mp.getVideoHeight();
            videoView.setSizeH(height);
            videoView.setSizeW(width);
            //控件要动态宽高的话 一定要调这个方法
            videoView.requestLayout();
            // The length in milliseconds, later used by onResume's range check.
            duration = mp.getDuration();
            // Nothing is playing yet at this point, so togglePlayback starts playback as soon as
            // the video is prepared.
            togglePlayback();
        });
        playLayout.setOnClickListener(this::onPlayClick);
    }

    /**
     * Clears videoView, so a second call, for example title-bar back followed by onDestroy, does
     * nothing.
     */
    private void releasePlayer() {
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.suspend();
            videoView.setOnPreparedListener(null);
            videoView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            // Saved on every pause, whether or not playback was running; onResume seeks back to it.
            pausePosition = videoView.getCurrentPosition();
        }
        if (videoView != null && videoView.isPlaying()) {
            playIcon.animate().alpha(0f).start();
            videoView.pause();
            playing = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A paused player stays paused after the seek below. An unset position of -1 or 0 skips
        // this.
        if(pausePosition>0)
            videoView.pause();
        // For example, paused at 5000 of 60000 ms seeks to 5000. A position of 0, one of 60000 or
        // more, or one taken before duration is known seeks to 1 instead.
        videoView.seekTo((int) (pausePosition <= 0 || pausePosition >= duration ? 1 : pausePosition));
    }

    private void onPlayClick(View view) {
        if (videoView.isPlaying()) {
            // The icon is shown while paused and faded out while playing.
            playIcon.animate().alpha(1f).start();
            videoView.pause();
            playing = false;
        } else {
            playIcon.animate().alpha(0f).start();
            videoView.start();
            playing = true;
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSaveClick(View view) {
        saveVideo();
    }

    /**
     * 保存视频
     */
    private void saveVideo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On Android 11 and later, saving needs all-files access. Without it, the dialog can
            // only open the system settings screen, and the save is not retried from here.
            if (!Environment.isExternalStorageManager()) {
                PermissionGetDialog dialog = new PermissionGetDialog(true, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            startActivity(intent);
                        }
                        return null;
                    }
                });
                dialog.show(getSupportFragmentManager(), "qx");
            } else {
                saveAndShowPath();
            }
        } else {
            // Older versions ask for read and write storage permission and save only when it is
            // granted.
            PermissionRequester.request(getSupportFragmentManager(), new PermissionCallback() {
                @Override
                public void onGranted() {
                    // 用户授予权限后的操作
                    saveAndShowPath();
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

    }

    /**
     * 视频播放和暂停切换
     */
    private void togglePlayback() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            // When playback sits at the end, it rewinds to 0 so start plays from the beginning.
            if (videoView.getCurrentPosition() == videoView.getDuration()) {
                videoView.seekTo(0);
            }
            videoView.start();
        }
    }

    /**
     * 保存并展示路径
     */
    private void saveAndShowPath() {
        File original = new File(path);
        File saved = saveVideoFile(original);
        // The path is shown only if a file exists at the destination, which is normally the case
        // after a successful move.
        if (saved.exists()) {
            pathText.setText("保存至：" + saved.getAbsolutePath());
        }
    }

    /**
     * 通知系统相册刷新
     */
    public static void scanMediaFile(Context context, String str) {
        if (Build.VERSION.SDK_INT >= 19) {
            MediaScannerConnection.scanFile(context, new String[]{str}, null, null);
        } else {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.parse("file://" + str));
            context.sendBroadcast(intent);
        }
    }

    public File saveVideoFile(File original) {
        // 生成文件名，比如使用当前时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // The name has a 14-digit timestamp with second resolution, followed by .mp4.
        String fileName = sdf.format(new Date()) + ".mp4";
        // 创建目标目录
        File destDir = new File(HintWordSeeder.defaultDir);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        File destination = new File(destDir, fileName);
        boolean moved = false;
        if (original.exists()) {
            // renameTo moves the file instead of copying it and returns false on failure, leaving
            // the original in place.
            moved = original.renameTo(destination);
        }
        // 通知媒体库更新
        if (moved) {
            VideoPlayActivity.scanMediaFile(context, destination.getAbsolutePath());
        }
        // The destination is returned even when the move failed, so callers check exists().
        return destination;
    }

    @Override
    public void initViews() {
        super.initViews();
        videoView = findViewById(R.id.videoview);
        playIcon = findViewById(R.id.img_play);
        playLayout = findViewById(R.id.ll_play);
        pathText = findViewById(R.id.tv_path);
        StatusBarHelper.with(this).init().enable(true);
        // The title-bar back action releases the player before finishing.
        initTitleBarWithListener("", new View.OnClickListener() {
            public void onClick(View view) {
                releasePlayer();
                finish();
            }
        });
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
// Back here finishes the screen without releasing the player first. onDestroy releases it
// afterwards.
findViewById(R.id.tv_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.tv_save).setOnClickListener(this::onSaveClick);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

}
