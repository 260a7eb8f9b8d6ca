/*
 * Builds an RxFFmpeg argument array that writes inputPath's audio to outputPath, dropping any
 * video stream with -vn.
 */
package media.ffmpeg;

import io.microshow.rxffmpeg.RxFFmpegCommandList;

public class AudioExtractCommands {

    public static String[] extractAudio(String inputPath, String outputPath) {
        final RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.add("-i");
        cmdlist.add(inputPath);
        cmdlist.add("-vn");
        cmdlist.add(outputPath);
        final String[] extractCmds = cmdlist.build();
        return extractCmds;
    }

}
