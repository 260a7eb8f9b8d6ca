/*
 * Runs the device camera for a preview and records camera video with microphone sound into a
 * timestamped mp4 in the app's external files folder. initViews binds the SurfaceView and adds a
 * callback, so a preview asked for before the surface exists starts once it does. startPreview
 * opens the camera on first use. startRecording either starts a MediaRecorder on the unlocked
 * camera or stops the one that is running. Teardown runs the recorder first and then the camera,
 * on pause and on destroy.
 */
package com.zenlanex.videoconvert.word;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.word.base.BaseWordActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Camera mode of the teleprompter: the camera preview in cameraView, and the record button's
 * recording of camera and microphone to an mp4. Recording again stops it and opens
 * VideoPlayActivity with the file's "path".
 */
public abstract class RecordActivity extends BaseWordActivity {

    public ImageView recordButton;
    /**
     * Set only after start succeeds and cleared in releaseRecorder; startRecording reads it to
     * choose between starting and stopping.
     */
    public boolean recording;
    public View cameraView;
    public View popupView;
    /**
     * Null until startPreview opens it and again after releaseCamera; showPreview and
     * startRecording return early on null.
     */
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private String videoPath;

    @Override
    public void initViews() {
        super.initViews();
        cameraView = findViewById(R.id.surfaceView);
        recordButton = findViewById(R.id.iv_record);
        getCameraHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The preview asked for before the surface existed starts now.
                showPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    private SurfaceHolder getCameraHolder() {
        return ((SurfaceView) cameraView).getHolder();
    }

    public void startPreview() {
        if (camera == null) {
            try {
                // Opening throws RuntimeException when the camera is busy or unavailable; the
                // toast shows and camera stays null.
                camera = Camera.open();
            } catch (RuntimeException e) {
                Toast.makeText(this, "相机打开失败", Toast.LENGTH_SHORT).show();
                return;
            }
            camera.setDisplayOrientation(90);
        }
        showPreview();
    }

    private void showPreview() {
        if (camera == null) {
            return;
        }
        // setPreviewDisplay throws IOException when the surface is not usable yet; surfaceCreated
        // calls showPreview again later.
        try {
            camera.setPreviewDisplay(getCameraHolder());
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts recording; while recording, stops it and opens the recorded file.
     */
    public void startRecording() {
        if (recording) {
            stopRecording();
            return;
        }
        if (camera == null) {
            return;
        }
        // Fourteen digits, from year down to second, then .mp4.
        String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".mp4";
        videoPath = new File(getExternalFilesDir(null), name).getAbsolutePath();
        // The camera must be unlocked before setCamera; releaseRecorder locks it again.
        camera.unlock();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setCamera(camera);
        // MediaRecorder needs its sources set before the output format, and the format before the
        // encoders, the output file and prepare.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(videoPath);
        mediaRecorder.setPreviewDisplay(getCameraHolder().getSurface());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            Toast.makeText(this, "录制失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecording() {
        releaseRecorder();
        recordButton.setImageResource(R.mipmap.tici_icon_luzhi);
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("path", videoPath);
        startActivity(intent);
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            // stop throws RuntimeException when no valid data was recorded, as when recording is
            // stopped right after it starts; the exception is logged and the release goes on.
            if (recording) {
                try {
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            mediaRecorder.release();
            mediaRecorder = null;
            recording = false;
            camera.lock();
        }
    }

    private void releaseCamera() {
        // The recorder goes first because it holds the camera.
        releaseRecorder();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseCamera();
    }
}
