/*
 * Builds an ffmpeg command that fades in over durationIn seconds from the start and fades out over
 * durationOut seconds from startTime.
 */
package media.ffmpeg;

import android.annotation.SuppressLint;

public class FadeCommands {

    @SuppressLint("DefaultLocale")
    public static String[] applyFade(String cutPath, int durationIn, int durationOut, int startTime, String outputPath) {
        String filter = String.format("afade=t=in:ss=0:d=%d,afade=t=out:st=%d:d=%d", durationIn, startTime, durationOut);
        return new String[]{"ffmpeg", "-i", cutPath, "-af", filter, "-y", outputPath};
    }

}
