/*
 * Finds audio files by walking a directory tree as an RxJava 1 Observable stream. scanAudioFiles
 * and searchAudioFiles each recurse through flatMap: a directory becomes a stream of its entries,
 * and each non-directory ends as a one-item stream that is kept only if it exists, can be read and
 * ends in one of six audio suffixes. searchAudioFiles also keeps only names that contain the given
 * text, ignoring case. isAudioFile and isAudioNameMatching test one name without touching the
 * disk.
 */
package com.zenlanex.videoconvert.until;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

public class AudioFileUtils {
    public static boolean isAudioFile (File file) {
        return hasAudioExtension(file);
    }

    /**
     * Both the file name and text are upper-cased, so "song" matches "Song.mp3". An empty text
     * matches every name.
     */
    public static boolean isAudioNameMatching (File file, String text) {
        return nameContains(file, text);
    }

    /**
     * The name is upper-cased before the suffix checks, so "a.Mp3" passes. Only the text after the
     * last dot counts, so "mp3.txt" does not pass.
     */
    private static boolean hasAudioExtension (File file) {
        return file.getName().toUpperCase().endsWith(".MP3") ||
                file.getName().toUpperCase().endsWith(".AAC") ||
                file.getName().toUpperCase().endsWith(".M4A") ||
                file.getName().toUpperCase().endsWith(".FLAC") ||
        		file.getName().toUpperCase().endsWith(".AMR") ||
                file.getName().toUpperCase().endsWith(".WAV");
    }

    private static boolean nameContains (File file, String text) {
        return file.getName().toUpperCase().contains(text.toUpperCase());
    }

    /**
     * Returns the boxed Boolean that the Func1 filter in scanAudioFiles needs. It checks the disk
     * first, so a missing file is dropped even if its name fits.
     */
    private static Boolean isReadableAudioFile (File file) {
        return file.exists() && file.canRead() && hasAudioExtension(file);
    }

    private static Observable<File> searchFileEntry (String text, File file) {
        return searchAudioFiles(file, text);
    }

    /**
     * Applies the same disk and suffix checks as isReadableAudioFile and adds the name test. text
     * must not be null, because it is upper-cased for each file.
     */
    private static Boolean matchesReadableAudioFile (String text, File file) {
        return file.exists() && file.canRead() && hasAudioExtension(file) && nameContains(file, text);
    }

    /**
     * For example, dir holding sub/a.mp3 and b.txt emits only dir/sub/a.mp3. Each subdirectory
     * adds one more level of flatMap.
     */
    public static Observable<File> scanAudioFiles (File path) {
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            // listFiles returns null when the path cannot be listed, such as on an I/O error. That
            // branch then yields no items instead of throwing.
            if (files == null) {
                return Observable.empty();
            }
            return Observable.from(files)
                    .flatMap(new Func1<File, Observable<File>>() {
                        @Override
                        public Observable<File> call (File file) {
                            return scanAudioFiles(file);
                        }
                    });
        }
        return Observable.just(path)
                .filter(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call (File file) {
                        return isReadableAudioFile(file);
                    }
                });
    }

    /**
     * Works like scanAudioFiles and passes text down unchanged through searchFileEntry. An empty
     * text therefore acts like scanAudioFiles.
     */
    public static Observable<File> searchAudioFiles (File path, String text) {
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            if (files == null) {
                return Observable.empty();
            }
            return Observable.from(files)
                    .flatMap(new Func1<File, Observable<File>>() {
                        @Override
                        public Observable<File> call (File file) {
                            return searchFileEntry(text, file);
                        }
                    });
        }
        return Observable.just(path)
                .filter(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call (File file) {
                        return matchesReadableAudioFile(text, file);
                    }
                });
    }
}
