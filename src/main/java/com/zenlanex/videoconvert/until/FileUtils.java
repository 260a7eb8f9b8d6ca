package com.zenlanex.videoconvert.until;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zenlanex.videoconvert.media.MediaScanner;
import com.zenlanex.videoconvert.media.MediaTimeUtil;
import com.zenlanex.videoconvert.model.Audio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The audio lists of the pickers and of "my works", read from the media store, and the file
 * helpers they use. Paths are matched with LIKE, so a pattern's '%' is a wildcard.
 */
public class FileUtils {

    private static final String NEWEST_FIRST = MediaStore.Audio.Media.DATE_MODIFIED + " desc";

    /** The pages' name for MediaTimeUtil.buildAudioFromFile. */
    public static Audio createAudio(String path, int type) {
        return MediaTimeUtil.buildAudioFromFile(path, type);
    }

    /** Audio whose path starts with the pattern: "" for all, "%/download/" for download folders. */
    public static List<Audio> queryAudiosByPath(Context context, String pathPattern) {
        return query(context, MediaStore.Audio.Media.DATA, pathPattern + "%", NEWEST_FIRST);
    }

    public static List<Audio> queryAudiosByTitle(Context context, String title) {
        return query(context, MediaStore.Audio.Media.TITLE, "%" + title + "%", NEWEST_FIRST);
    }

    public static List<Audio> queryRecordings(Context context, String dir) {
        return queryAudiosByPath(context, dir + File.separator);
    }

    /** Audio under dir (which ends with a separator), by date, newest first when desc. */
    public static List<Audio> queryAudiosSorted(Context context, String dir, boolean desc) {
        return query(context, MediaStore.Audio.Media.DATA, dir + "%",
                MediaStore.Audio.Media.DATE_MODIFIED + (desc ? " desc" : " asc"));
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /** Updates the media store's row of path: adds a new file, drops a deleted one. */
    public static void scanMediaStore(Context context, String path) {
        new MediaScanner(context, path, () -> { });
    }

    private static List<Audio> query(Context context, String column, String pattern, String order) {
        List<Audio> list = new ArrayList<>();
        Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_MODIFIED},
                column + " like ?", new String[]{pattern}, order);
        if (c == null) {
            return list;
        }
        while (c.moveToNext()) {
            // The media store keeps times in seconds; Audio keeps File.lastModified milliseconds.
            list.add(new Audio(c.getLong(0), c.getString(1), c.getLong(2), c.getString(3),
                    MediaTimeUtil.formatShortDuration(c.getLong(4)), c.getLong(5) * 1000, 0, 0, null));
        }
        c.close();
        return list;
    }
}
