/*
 * Builds ffmpeg argument arrays for audio edits; each method only returns the arguments and runs
 * nothing. The three mix builders share one filter graph: both inputs are trimmed to a window in
 * seconds, rebased to start at zero, scaled in volume and combined by amix, then encoded to stereo
 * MP3 with fixed title and album tags. They differ only in how the output length is chosen. The
 * other builders cover reversal, channel work, silence, trimming with fades, splicing, stream
 * copy, remuxing, resampling and tempo.
 */
package media.ffmpeg;

import io.microshow.rxffmpeg.RxFFmpegCommandList;

import java.util.Arrays;

import logging.DebugLog;

public class AudioMixCommands {

    public static String[] mixShortest(String cutPath0, int start0, int end0, String cutPath1, int start1, int end1, String outputPath, double volume0, double volume1) {
        StringBuilder cmds = new StringBuilder();
        // asetpts=PTS-STARTPTS rebases each trimmed clip to time zero so amix lines the clips up;
        // without it the second clip would start late by its trim start. For start0=10 and end0=40
        // this gives [0:a]atrim=10:40,asetpts=PTS-STARTPTS[aud1];.
        cmds.append("[0:a]").append("atrim=").append(start0).append(":").append(end0).append(",asetpts=PTS-STARTPTS").append("[aud1]").append(";");
        cmds.append("[1:a]").append("atrim=").append(start1).append(":").append(end1).append(",asetpts=PTS-STARTPTS").append("[aud2]").append(";");
        cmds.append("[aud1]").append("volume=").append(volume0).append("[a0]").append(";");
        cmds.append("[aud2]").append("volume=").append(volume1).append("[a1]").append(";");
        // duration=shortest stops at the shorter trimmed clip, so windows of 30 s and 20 s give 20
        // s of output.
        cmds.append("[a0]").append("[a1]").append("amix=inputs=2:").append("duration=shortest");
        cmds.append("[out]");
        // -y overwrites outputPath, -vn drops any video, and -map [out] keeps only the mixed
        // track.
        return new String[]{"ffmpeg", "-i", cutPath0, "-i", cutPath1, "-filter_complex", cmds.toString(), "-map", "[out]", "-vn", "-acodec", "libmp3lame", "-ac", "2", "-metadata", "title=临时混合", "-metadata", "album=AudioMix", "-y", outputPath};
    }

    public static String[] mixLongest(String cutPath0, int start0, int end0, String cutPath1, int start1, int end1, String outputPath, double volume0, double volume1) {
        StringBuilder cmds = new StringBuilder();
        cmds.append("[0:a]").append("atrim=").append(start0).append(":").append(end0).append(",asetpts=PTS-STARTPTS").append("[aud1]").append(";");
        cmds.append("[1:a]").append("atrim=").append(start1).append(":").append(end1).append(",asetpts=PTS-STARTPTS").append("[aud2]").append(";");
        cmds.append("[aud1]").append("volume=").append(volume0).append("[a0]").append(";");
        cmds.append("[aud2]").append("volume=").append(volume1).append("[a1]").append(";");
        // duration=longest runs until the longer clip ends, so windows of 30 s and 20 s give 30 s.
        cmds.append("[a0]").append("[a1]").append("amix=inputs=2:").append("duration=longest");
        cmds.append("[out]");
        return new String[]{"ffmpeg", "-i", cutPath0, "-i", cutPath1, "-filter_complex", cmds.toString(), "-map", "[out]", "-vn", "-acodec", "libmp3lame", "-ac", "2", "-metadata", "title=临时混合", "-metadata", "album=AudioMix", "-y", outputPath};
    }

    public static String[] mixLoopFirst(String cutPath0, int start0, int end0, String cutPath1, int start1, int end1, String outputPath, double volume0, double volume1) {
        StringBuilder cmds = new StringBuilder();
        cmds.append("[0:a]").append("atrim=").append(start0).append(":").append(end0).append(",asetpts=PTS-STARTPTS").append("[aud1]").append(";");
        cmds.append("[1:a]").append("atrim=").append(start1).append(":").append(end1).append(",asetpts=PTS-STARTPTS").append("[aud2]").append(";");
        cmds.append("[aud1]").append("volume=").append(volume0).append("[a0]").append(";");
        cmds.append("[aud2]").append("volume=").append(volume1).append("[a1]").append(";");
        // The second clip loops without end (loop=-1); size is the sample count aloop repeats, set
        // large so the whole trimmed clip is covered.
        cmds.append("[a1]").append("aloop=loop=-1:size=2e+09").append("[aud3]").append(";");
        // duration=first cuts the endless loop at the first clip's length: a 30 s first window
        // with a 5 s second one repeats the second six times.
        cmds.append("[a0]").append("[aud3]").append("amix=inputs=2:").append("duration=first");
        cmds.append("[out]");
        return new String[]{"ffmpeg", "-i", cutPath0, "-i", cutPath1, "-filter_complex", cmds.toString(), "-map", "[out]", "-vn", "-acodec", "libmp3lame", "-ac", "2", "-metadata", "title=临时混合", "-metadata", "album=AudioMix", "-y", outputPath};
    }

    public static String[] reverseAudio(String inputPath, String outPutPath) {
        final RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.add("-i");
        cmdlist.add(inputPath);
        cmdlist.add("-af");
        // areverse buffers the whole input in memory before writing, so long inputs cost memory.
        cmdlist.add("areverse");
        cmdlist.add("-preset");
        cmdlist.add("superfast");
        cmdlist.add(outPutPath);
        return cmdlist.build();
    }

    public static String[] invertChannels(String inputPath, String outPutPath) {
        final RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.add("-i");
        cmdlist.add(inputPath);
        cmdlist.add("-af");
        // The right channel is negated and -ac 1 sums both into mono, so anything equal in left
        // and right cancels and only their difference remains.
        cmdlist.add("pan=stereo|c0=c0|c1=-1*c1");
        cmdlist.add("-ac");
        cmdlist.add("1");
        cmdlist.add(outPutPath);
        return cmdlist.build();
    }

    public static String[] createSilence(int seconds, String outPutPath) {
        final RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.add("-f");
        cmdlist.add("lavfi");
        // -t comes before -i, so it limits the endless anullsrc input to the given number of
        // seconds; without it the command would not end.
        cmdlist.add("-t");
        cmdlist.add("" + seconds);
        cmdlist.add("-i");
        cmdlist.add("anullsrc");
        cmdlist.add("-y");
        cmdlist.add(outPutPath);
        return cmdlist.build();
    }

    public static String[] extractLeftChannel(String inputPath, String outputPath) {
        final RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.add("-i");
        cmdlist.add(inputPath);
        cmdlist.add("-map_channel");
        // map_channel 0.0.0 means file 0, stream 0, channel 0, so stream 0 must be the audio; the
        // right-channel builder uses channel 1.
        cmdlist.add("0.0.0");
        cmdlist.add("-y");
        cmdlist.add(outputPath);
        return cmdlist.build();
    }

    public static String[] extractRightChannel(String inputPath, String outputPath) {
        final RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.add("-i");
        cmdlist.add(inputPath);
        cmdlist.add("-map_channel");
        cmdlist.add("0.0.1");
        cmdlist.add("-y");
        cmdlist.add(outputPath);
        return cmdlist.build();
    }

    public static String[] toStereo(String inputPath, String outputPath) {
        final RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.add("-i");
        cmdlist.add(inputPath);
        cmdlist.add("-ac");
        cmdlist.add("2");
        cmdlist.add("-y");
        cmdlist.add(outputPath);
        return cmdlist.build();
    }

    public static String[] trimAndFade(String inputPath, long startTime, long endTime, int fadeDuration, float volume, float speed, String outputPath) {
        StringBuilder cmds = new StringBuilder();
        // Times arrive in milliseconds and are converted to seconds: startTime 5000 and endTime
        // 35000 give atrim=5.0:35.0, a 30 s clip.
        cmds.append("[0:a]").append("atrim=").append((startTime / 1000.0)).append(":").append((endTime / 1000.0)).append(",asetpts=PTS-STARTPTS[aud1];");
        // ffmpeg reads d=0 as unset and fades over a second, so no fade is a pass-through.
        cmds.append("[aud1]").append(fadeDuration > 0 ? "afade=t=in:ss=0:d=" + fadeDuration : "anull").append("[aud2];");
        // The fade-out start is measured on the rebased clip so the fade ends at the clip's end.
        // For the clip above with fadeDuration 3 it is (35000 - 5000 - 3000) / 1000 = 27.0 with
        // d=3. fadeDuration is in seconds, unlike the times.
        cmds.append("[aud2]").append(fadeDuration > 0 ? "afade=t=out:st=" + (endTime - startTime - fadeDuration * 1000L) / 1000.0 + ":d=" + fadeDuration : "anull").append("[aud3];");
        cmds.append("[aud3]").append("volume=").append(volume).append("[aud4];");
        // The last filter has no output label, so ffmpeg writes its result as the output audio.
        cmds.append("[aud4]").append("atempo=").append(speed);
        final RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.add("-i");
        cmdlist.add(inputPath);
        cmdlist.add("-filter_complex");
        cmdlist.add(cmds.toString());
        cmdlist.add("-y");
        cmdlist.add(outputPath);
        return cmdlist.build();
    }

    public static String[] concatSegments(String inputPath, double firstSegDuration, double start2, double end2, String outputPath) {
        StringBuilder cmds = new StringBuilder();
        // Both inputs are the same file: the first keeps 0 to firstSegDuration and the second
        // keeps start2 to end2. With 10, 25 and 40 the output is 10 s plus 15 s, and 10 to 25 s is
        // dropped.
        cmds.append("[0:a]").append("atrim=0:").append(firstSegDuration).append(",asetpts=PTS-STARTPTS").append("[a0]").append(";");
        cmds.append("[1:a]").append("atrim=").append(start2).append(":").append(end2).append(",asetpts=PTS-STARTPTS[a1];");
        // concat with v=0:a=1 joins the two audio pieces end to end without video.
        cmds.append("[a0]").append("[a1]concat=n=2:v=0:a=1[out]");
        final RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.add("-i");
        cmdlist.add(inputPath);
        cmdlist.add("-i");
        cmdlist.add(inputPath);
        cmdlist.add("-filter_complex");
        cmdlist.add(cmds.toString());
        cmdlist.add("-map");
        cmdlist.add("[out]");
        cmdlist.add("-vn");
        cmdlist.add("-acodec");
        cmdlist.add("libmp3lame");
        cmdlist.add("-ac");
        cmdlist.add("2");
        cmdlist.add(outputPath);
        DebugLog.log(Arrays.toString(cmdlist.build()));
        return cmdlist.build();
    }

    public static String[] extractAudioCopy(String inputPath, String outputPath) {
        final RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.add("-i");
        cmdlist.add(inputPath);
        cmdlist.add("-acodec");
        // Stream copy skips re-encoding, so outputPath's container must accept the source audio
        // codec.
        cmdlist.add("copy");
        cmdlist.add("-vn");
        cmdlist.add("-y");
        cmdlist.add(outputPath);
        return cmdlist.build();
    }

    public static String[] remux(String inputPath, String outputPath) {
        final RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.add("-i");
        cmdlist.add(inputPath);
        cmdlist.add("-y");
        // With no codec options, ffmpeg picks the output format and codecs from outputPath's
        // extension.
        cmdlist.add(outputPath);
        return cmdlist.build();
    }

    public static String[] resample(String inputPath, String sampleRate, String outputPath) {
        final RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.add("-i");
        cmdlist.add(inputPath);
        cmdlist.add("-ar");
        // sampleRate is passed as text, for example "44100".
        cmdlist.add(sampleRate);
        cmdlist.add("-y");
        cmdlist.add(outputPath);
        return cmdlist.build();
    }

    public static String[] changeTempo(String inputPath, float tempo, String outputPath) {
        final RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.add("-i");
        cmdlist.add(inputPath);
        // Tempo 1.5 gives atempo=1.5, which plays 1.5 times faster without changing pitch.
        String param = "atempo=" + tempo;
        cmdlist.add("-filter:a");
        cmdlist.add(param);
        cmdlist.add("-vn");
        cmdlist.add("-y");
        cmdlist.add(outputPath);
        return cmdlist.build();
    }

}
