package config;

import com.zenlanex.videoconvert.until.AppConfig;

/**
 * Working folders of the ffmpeg builders and the recorder, under the app's media folders. The
 * directory paths that are joined with a bare file name end with a separator.
 */
public class PathConfig {

    // The join page creates this folder before it writes the concat list into it.
    public static String workDir = AppConfig.AUDIO_DIR;
    public static String editorDir = AppConfig.MEDIA_ROOT_DIR + "/editor/";
    public static String recordDirPath = AppConfig.recordDirectory;
    public static String wavDirPath = AppConfig.recordDirectory + "/";
    public static String crackDirPath = AppConfig.recordDirectory + "/crack/";
}
