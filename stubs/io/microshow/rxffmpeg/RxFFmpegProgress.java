// A stand-in for RxFFmpeg's RxFFmpegProgress (io.microshow.rxffmpeg, not served): one progress
// report of a running ffmpeg command.
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {

    /** Percent done, 0 to 100; 0 while the input's duration is unknown. */
    public final int progress;
    /** Position reached in the output, in milliseconds. */
    public final long progressTime;

    public RxFFmpegProgress(int progress, long progressTime) {
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
