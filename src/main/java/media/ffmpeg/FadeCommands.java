package media.ffmpeg;

import android.annotation.SuppressLint;

public class FadeCommands {

    @SuppressLint("DefaultLocale")
    public static String[] applyFade(String cutPath, int durationIn, int durationOut, int startTime, String outputPath) {
        String cmd = String.format("ffmpeg -i %s -af afade=t=in:ss=0:d=%d,afade=t=out:st=%d:d=%d -y %s", cutPath, durationIn, startTime, durationOut, outputPath);
        // The command is split on spaces, so paths must contain none.
        return cmd.split(" ");
    }

}
