// A stand-in for RxFFmpeg's RxFFmpegCommandList (io.microshow.rxffmpeg, not served): an argument
// list that starts with "ffmpeg" and "-y".
package io.microshow.rxffmpeg;

import java.util.ArrayList;

public class RxFFmpegCommandList extends ArrayList<String> {

    public RxFFmpegCommandList() {
        add("ffmpeg");
        add("-y");
    }

    public RxFFmpegCommandList append(String s) {
        add(s);
        return this;
    }

    public String[] build() {
        return toArray(new String[0]);
    }
}
