/*
 * Builds ffmpeg argument arrays for silent MP3s, plain conversion, center cancelling and joining
 * audio files. Files are joined either by the concat filter with two or three inputs, or by the
 * concat demuxer, which reads a list written to PathConfig.workDir/list.txt. concatListFile
 * rewrites the three static entry fields and that single list file on each call, so the command it
 * returns reads whatever list was written last.
 */
package media.ffmpeg;

import io.microshow.rxffmpeg.RxFFmpegCommandList;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import config.PathConfig;
import logging.DebugLog;

public class ConcatCommands {

    private static String secondEntry;
    private static String firstEntry;
    private static String thirdEntry;

    public static String[] createSilenceMp3(int seconds, String outPutPath) {
        final RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-f");
        cmdlist.append("lavfi");
        cmdlist.append("-i");
        // aevalsrc=0 is an endless source of zero-valued samples; the -t after it stops output at
        // the given seconds.
        cmdlist.append("aevalsrc=0");
        cmdlist.append("-t");
        cmdlist.append("" + seconds);
        cmdlist.append("-q:a");
        // -q:a 9 is libmp3lame's lowest-quality VBR setting.
        cmdlist.append("9");
        cmdlist.append("-acodec");
        cmdlist.append("libmp3lame");
        cmdlist.add(outPutPath);
        DebugLog.log("" + cmdlist);
        return cmdlist.build();
    }

    public static String[] buildOverwriteCommand(String origin, String outPath) {
        List<String> mCmdList = new ArrayList<>();
        mCmdList.add("ffmpeg");
        // -y before -i overwrites outPath; the output format follows its extension.
        mCmdList.add("-y");
        mCmdList.add("-i");
        mCmdList.add(origin);
        mCmdList.add(outPath);
        String[] cmd = new String[mCmdList.size()];
        for (int i = 0; i < mCmdList.size(); i++)
            cmd[i] = mCmdList.get(i);
        return cmd;
    }

    public static String[] buildInvertCommand(String originAuth, String outAuth) {
        List<String> mCmdList = new ArrayList<>();
        mCmdList.add("ffmpeg");
        mCmdList.add("-i");
        mCmdList.add(originAuth);
        mCmdList.add("-af");
        // Same center-cancelling filter as AudioMixCommands.invertChannels: the negated right
        // channel summed into mono leaves only what differs between left and right.
        mCmdList.add("pan=stereo|c0=c0|c1=-1*c1");
        mCmdList.add("-ac");
        mCmdList.add("1");
        mCmdList.add(outAuth);
        String[] cmd = new String[mCmdList.size()];
        for (int i = 0; i < mCmdList.size(); i++)
            cmd[i] = mCmdList.get(i);
        DebugLog.log(Arrays.toString(cmd));
        return cmd;
    }

    public static String[] concatListFile(List<String> paths, String outputPath) {
        thirdEntry = "";
        File listFile = new File(PathConfig.workDir + "/list.txt");

        // paths needs at least two entries, or get(1) throws IndexOutOfBoundsException, which the
        // IOException catch does not handle. Entries after the third are ignored.
        try {
            //append first
            firstEntry = "file '" + paths.get(0) + "'\n";
            //then second append
            secondEntry = "file '" + paths.get(1) + "'\n";
            //last third append
            if (paths.size() > 2)
                thirdEntry = "file '" + paths.get(2) + "'\n";
            //新建文件
            listFile.createNewFile();
            // PrintWriter truncates the file, so lines from an earlier call do not survive.
            PrintWriter pw = new PrintWriter(listFile);
            pw.write(firstEntry + secondEntry + thirdEntry);

            pw.flush();
            pw.close();
        } catch (IOException e) {
            // A failed write is only printed; the command is still returned and ffmpeg reads
            // whatever list.txt holds.
            e.printStackTrace();
        }

        List<String> mCmdList = new ArrayList<>();
        mCmdList.add("ffmpeg");
        mCmdList.add("-y");
        mCmdList.add("-f");
        mCmdList.add("concat");
        mCmdList.add("-safe");
        // -safe 0 lets the demuxer accept absolute paths in the list.
        mCmdList.add("0");
        mCmdList.add("-i");
        mCmdList.add(PathConfig.workDir + "/list.txt");
        mCmdList.add("-ac");
        mCmdList.add("1");
        mCmdList.add("-ar");
        mCmdList.add("44100");
        mCmdList.add("-ab");
        mCmdList.add("32");
        mCmdList.add("-acodec");
        mCmdList.add("copy");
        mCmdList.add(outputPath);

        String[] cmd = new String[mCmdList.size()];
        for (int i = 0; i < mCmdList.size(); i++)
            cmd[i] = mCmdList.get(i);
        return cmd;
    }

        public static String[] concatInputs(List paths, String outputPath) {
            // Raw list whose items must be Strings. Three or more paths use the first three,
            // otherwise the first two, and [n:0] takes each input's first stream as its audio.
            if (paths.size() > 2)
            return new String[]{"ffmpeg", "-y"
                    ,"-i",(String) paths.get(0)
                    ,"-i",(String) paths.get(1)
                    ,"-i",(String) paths.get(2)
                    ,"-filter_complex","[0:0][1:0][2:0]concat=n=3:v=0:a=1[out]","-map","[out]"
                    , outputPath};
            return new String[]{"ffmpeg", "-y"
                    ,"-i",(String) paths.get(0)
                    ,"-i",(String) paths.get(1)
                    ,"-filter_complex","[0:0][1:0]concat=n=2:v=0:a=1[out]","-map","[out]"
                    , outputPath};
    }

}
