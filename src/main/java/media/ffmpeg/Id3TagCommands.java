/*
 * Builds an ffmpeg command that copies inputPath's audio unchanged, attaches an image as a second
 * stream and writes ID3v2.3 tags for each non-empty field. Every string argument must be non-null,
 * since each one is checked with isEmpty.
 */
package media.ffmpeg;

import io.microshow.rxffmpeg.RxFFmpegCommandList;

import config.PathConfig;

public class Id3TagCommands {

    public static String[] writeTags(String inputPath, String coverPath, String title, String artist, String album, String genre, String composer, String publish_time, String track, String disc, String outputPath) {
        final RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.add("-i");
        cmdlist.add(inputPath);
        String cover = coverPath;
        // An empty coverPath falls back to editor_top.png in PathConfig.editorDir, so the command
        // always has a second input.
        if (coverPath.isEmpty()) {
            cover = PathConfig.editorDir + "editor_top.png";
        }
        cmdlist.add("-i");
        cmdlist.add(cover);
        // -c copy avoids re-encoding; 0:0 and 1:0 pick the first stream of the audio input and of
        // the image.
        cmdlist.add("-c");
        cmdlist.add("copy");
        cmdlist.add("-map");
        cmdlist.add("0:0");
        cmdlist.add("-map");
        cmdlist.add("1:0");
        cmdlist.add("-id3v2_version");
        cmdlist.add("3");

        // An empty field adds no -metadata pair, so no blank tag is written.
        if (!title.isEmpty()) {
            cmdlist.add("-metadata");
            cmdlist.add("title=" + title);
        }

        if (!artist.isEmpty()) {
            cmdlist.add("-metadata");
            cmdlist.add("artist=" + artist);
        }

        if (!album.isEmpty()) {
            cmdlist.add("-metadata");
            cmdlist.add("album=" + album);
        }

        if (!genre.isEmpty()) {
            cmdlist.add("-metadata");
            cmdlist.add("genre=" + genre);
        }

        if (!composer.isEmpty()) {
            cmdlist.add("-metadata");
            cmdlist.add("composer=" + composer);
        }

        if (!publish_time.isEmpty()) {
            cmdlist.add("-metadata");
            // publish_time is written under the date tag.
            cmdlist.add("date=" + publish_time);
        }

        if (!track.isEmpty()) {
            cmdlist.add("-metadata");
            cmdlist.add("track=" + track);
        }

        if (!disc.isEmpty()) {
            cmdlist.add("-metadata");
            cmdlist.add("disc=" + disc);
        }

        cmdlist.add("-y");
        cmdlist.add(outputPath);
        final String[] mergeCmds = cmdlist.build();
        return mergeCmds;
    }

}
