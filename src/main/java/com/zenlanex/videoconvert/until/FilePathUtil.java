package com.zenlanex.videoconvert.until;

import java.io.File;

/**
 * Name parts of a file path.
 */
public class FilePathUtil {

    /** The extension after the last dot of the file name, as written, or "" when there is none. */
    public static String getMimeType(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getFileName(String path) {
        return new File(path).getName();
    }
}
