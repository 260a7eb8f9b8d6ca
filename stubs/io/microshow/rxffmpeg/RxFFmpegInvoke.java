// A stand-in for RxFFmpeg's RxFFmpegInvoke (io.microshow.rxffmpeg, not served; the real one runs
// its bundled native ffmpeg): runs the command with the machine's ffmpeg program and reports
// progress, finish, cancel (ffmpeg stopped by a signal) and errors (ffmpeg's last message) on the
// main thread.
package io.microshow.rxffmpeg;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the command as a separate process of a fixed ffmpeg path, which takes the place of the
 * first argument, and turns that process's merged output into progress events; the RxFFmpeg
 * library instead runs ffmpeg through its own bundled native code.
 */
public class RxFFmpegInvoke {

    private static final String FFMPEG = "/usr/bin/ffmpeg";
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.\\d+)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.\\d+)");
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            // After a dispose the subscriber is gone, and tryOnError drops the error.
            try {
                List<String> args = new ArrayList<>(Arrays.asList(command));
                args.set(0, FFMPEG);
                Process process = new ProcessBuilder(args).redirectErrorStream(true)
                        .redirectInput(new File("/dev/null")).start();
                emitter.setCancellable(process::destroy);
                long durationMs = 0;
                String last = "";
                BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
                for (String line; (line = out.readLine()) != null; ) {
                    if (line.trim().isEmpty()) continue;
                    last = line.trim();
                    Matcher d = DURATION.matcher(line);
                    if (durationMs == 0 && d.find()) durationMs = millis(d);
                    Matcher t = TIME.matcher(line);
                    if (t.find()) {
                        long time = millis(t);
                        int percent = durationMs > 0 ? (int) Math.min(100, time * 100 / durationMs) : 0;
                        emitter.onNext(new RxFFmpegProgress(percent, time));
                    }
                }
                int code = process.waitFor();
                if (code == 0) {
                    emitter.onComplete();
                } else if (code == 255) {
                    emitter.tryOnError(new CancellationException(last));
                } else {
                    emitter.tryOnError(new RuntimeException(last));
                }
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static long millis(Matcher m) {
        return (long) ((Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                + Double.parseDouble(m.group(3))) * 1000);
    }
}
