/*
 * Runs command arrays built by AudioMixCommands and AudioExtractCommands through RxFFmpegInvoke,
 * as the audio pages do, and checks the outputs with the host's ffmpeg and ffprobe. run subscribes
 * a Result and pumps the main looper until the command finishes, fails or 30 s pass. exec and tone
 * are package-level helpers that the other media tests also use to make real input files.
 */
package com.zenlanex.videoconvert.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import media.ffmpeg.AudioExtractCommands;
import media.ffmpeg.AudioMixCommands;

/** The ffmpeg builders' commands run as the audio pages run them: through RxFFmpegInvoke. */
@RunWith(RobolectricTestRunner.class)
public class MediaFfmpegTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Records how a command ended: finished on onFinish, the message on onError, and "cancelled"
     * on onCancel. Progress is ignored, and a command still running at the deadline leaves both
     * fields unset.
     */
    static class Result extends RxFFmpegSubscriber {
        boolean finished;
        String error;

        @Override public void onFinish() { finished = true; }
        @Override public void onProgress(int progress, long progressTime) { }
        @Override public void onCancel() { error = "cancelled"; }
        @Override public void onError(String message) { error = message; }
    }

    /**
     * stderr is merged into stdout, so ffmpeg's error text comes back too. All output is read
     * before waitFor, so a full pipe cannot stall the process. The exit code is never checked, so
     * a failure shows only through the returned text.
     */
    static String exec(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        return out.trim();
    }

    /**
     * Writes tone.mp3 into dir, overwriting any earlier one; seconds sets the length, e.g. 3 gives
     * a 3 s tone.
     */
    static File tone(File dir, int seconds) throws Exception {
        File f = new File(dir, "tone.mp3");
        exec("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=d=" + seconds, f.getPath());
        return f;
    }

    /**
     * Each loop idles the main looper so callbacks posted to it reach the Result, then sleeps 20
     * ms. If 30 s pass with no outcome the Result is returned with neither field set, and the
     * callers' assertions fail.
     */
    private Result run(String[] command) throws InterruptedException {
        Result r = new Result();
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(r);
        long end = System.currentTimeMillis() + 30000;
        while (!r.finished && r.error == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return r;
    }

    /** A fade length of 0 (the clip page's 无, the speed page) fades nothing. */
    @Test
    public void clipCommandKeepsTheChosenRangeUnfaded() throws Exception {
        File out = new File(tmp.getRoot(), "clip.mp3");
        // The range 500 to 2500 ms gives a 2 s clip, and a fade length of 0 is passed.
        Result r = run(AudioMixCommands.trimAndFade(tone(tmp.getRoot(), 3).getPath(), 500, 2500, 0, 1f, 1f, out.getPath()));
        assertNull(r.error);
        assertTrue(r.finished);
        double seconds = Double.parseDouble(exec("ffprobe", "-v", "error", "-show_entries",
                "format=duration", "-of", "csv=p=0", out.getPath()));
        assertEquals(2.0, seconds, 0.1);
        // The 0.2 s starting at 1 s must be within 1 dB of the first 0.2 s; a fade-in would make
        // the opening measurably quieter.
        assertEquals(meanVolume("-i", out.getPath(), "-ss", "1", "-t", "0.2"), meanVolume("-i", out.getPath(), "-t", "0.2"), 1);
    }

    /**
     * The command is ffmpeg, then the caller's input and range options, then the six
     * volumedetect/null-output options; that is why the array is range.length + 7 long. The regex
     * keeps only the mean_volume figure, and (?s) lets .* span ffmpeg's many lines. If no figure
     * is printed the whole output is left and parsing throws.
     */
    private static double meanVolume(String... range) throws Exception {
        String[] cmd = new String[range.length + 7];
        cmd[0] = "ffmpeg";
        System.arraycopy(range, 0, cmd, 1, range.length);
        System.arraycopy(new String[]{"-af", "volumedetect", "-f", "null", "-", "-nostats"}, 0, cmd, range.length + 1, 6);
        String out = exec(cmd);
        return Double.parseDouble(out.replaceAll("(?s).*mean_volume: (-?[0-9.]+) dB.*", "$1"));
    }

    @Test
    public void clipFadeOutEndsTheClipQuieterThanItsMiddle() throws Exception {
        File out = new File(tmp.getRoot(), "fade.mp3");
        Result r = run(AudioMixCommands.trimAndFade(tone(tmp.getRoot(), 3).getPath(), 0, 3000, 1, 1f, 1f, out.getPath()));
        assertTrue(r.finished);
        // -sseof -0.4 measures the last 0.4 s; the middle is the 0.4 s from 1.2 s. With a 1 s
        // fade-out the end must be more than 6 dB quieter.
        double end = meanVolume("-sseof", "-0.4", "-i", out.getPath());
        double middle = meanVolume("-ss", "1.2", "-t", "0.4", "-i", out.getPath());
        assertTrue(end + " dB at the end, " + middle + " dB in the middle", end < middle - 6);
    }

    @Test
    public void failingCommandReachesOnErrorWithFfmpegsMessage() throws Exception {
        File out = new File(tmp.getRoot(), "out.mp3");
        // The input does not exist, so ffmpeg fails, and its own message must arrive in onError
        // unchanged.
        Result r = run(AudioExtractCommands.extractAudio("/nonexistent/in.mp4", out.getPath()));
        assertTrue(r.error, r.error.contains("No such file or directory"));
    }
}
