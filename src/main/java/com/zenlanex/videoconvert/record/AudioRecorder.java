package com.zenlanex.videoconvert.record;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The microphone recorder of the recorder screen: 16-bit mono PCM from AudioRecord, appended to
 * one PCM file per take (RecordFileUtil.getPcmFilePath) across pauses, saved as a WAV under a
 * WavHeader in the recordings folder (RecordFileUtil.getWavFilePath).
 */
public class AudioRecorder {

    public enum Status {
        STATUS_NO_READY, STATUS_READY, STATUS_START, STATUS_PAUSE
    }

    private static final int SAMPLE_RATE = 44100;
    private static final AudioRecorder instance = new AudioRecorder();

    private volatile Status status = Status.STATUS_NO_READY;
    private AudioRecord audioRecord;
    private int bufferSize;
    private String pcmPath;
    private Thread captureThread;

    public static AudioRecorder getInstance() {
        return instance;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * A new take named name; its PCM file starts empty.
     */
    @SuppressLint("MissingPermission")
    public void prepare(String name) {
        pcmPath = RecordFileUtil.getPcmFilePath(name);
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        new File(pcmPath).delete();
        status = Status.STATUS_READY;
    }

    /**
     * Starts capture, or resumes it after pause. Each read is appended to the take's PCM file and
     * handed to callback as (buffer, offset, length).
     */
    public void setAudioCallback(AudioDataCallback callback) {
        audioRecord.startRecording();
        status = Status.STATUS_START;
        captureThread = new Thread(() -> capture(callback));
        captureThread.start();
    }

    private void capture(AudioDataCallback callback) {
        byte[] buffer = new byte[bufferSize];
        try (OutputStream out = new FileOutputStream(pcmPath, true)) {
            while (status == Status.STATUS_START) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    out.write(buffer, 0, read);
                    callback.onPcmData(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        status = Status.STATUS_PAUSE;
        stopCapture();
    }

    /**
     * Returns once everything read is in the PCM file.
     */
    private void stopCapture() {
        audioRecord.stop();
        if (captureThread != null) {
            try {
                captureThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Made inactive, the recorder lets the microphone go and drops the take not saved; capture
     * starts only through setAudioCallback.
     */
    public void setActive(boolean active) {
        if (active || audioRecord == null) {
            return;
        }
        release();
        new File(pcmPath).delete();
    }

    private void release() {
        status = Status.STATUS_NO_READY;
        stopCapture();
        audioRecord.release();
        audioRecord = null;
    }

    /**
     * Ends the take: its PCM under a WavHeader becomes name.wav in the recordings folder; the PCM
     * file is deleted when deletePcm.
     */
    public void save(boolean deletePcm, String name) {
        release();
        File pcm = new File(pcmPath);
        WavHeader header = new WavHeader();
        header.fmtSize = 16;
        header.audioFormat = 1;
        header.channelCount = 1;
        header.sampleRate = SAMPLE_RATE;
        header.bitsPerSample = 16;
        header.blockAlign = 2;
        header.byteRate = SAMPLE_RATE * 2;
        header.dataSize = (int) pcm.length();
        header.riffSize = header.dataSize + 36;
        try (InputStream in = new FileInputStream(pcm);
             OutputStream out = new FileOutputStream(RecordFileUtil.getWavFilePath(name))) {
            out.write(header.buildHeader());
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (deletePcm) {
            pcm.delete();
        }
    }
}
