/*
 * Reads media records from the Android MediaStore and turns them into MediaFile and AudioFile
 * objects, dropping any record whose path no longer exists on disk. The image and video builders
 * look up a thumbnail row by the media id and fall back to the full file path when none is found.
 * loadAllVideos and searchVideos run their query on BackgroundExecutor, walk the cursor once and
 * hand results to a MediaListCallback in growing batches, followed by a remainder. listAudioFiles
 * instead runs on the caller's thread and returns its whole list.
 */
package com.zenlanex.videoconvert.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenlanex.videoconvert.media.data.AudioFile;
import com.zenlanex.videoconvert.media.data.MediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从MediaStore查询媒体文件
 */
public class MediaStoreHelper {

    /**
     * Media kind tags stored in MediaFile; the builders here set only TYPE_IMAGE or TYPE_VIDEO.
     */
    public static final int TYPE_VIDEO = 0;

    public static final int TYPE_IMAGE = 1;

    public static final int TYPE_AUDIO = 2;

    public static final int TYPE_OTHER = 3;

    public static final int PAGE_SIZE = 20;

    /**
     * Size of the first callback batch in the video loaders, and the amount each later batch grows
     * by.
     */
    public static final int BATCH_SIZE = 20;

    /**
     * Builds an image MediaFile from the current cursor row using the caller's column indexes. It
     * returns null if the file is gone; otherwise the result is never null, because a failed
     * thumbnail query only falls back to the full path.
     */
    private static MediaFile imageFromCursor(Context context, Cursor cursor,
                                             int colId, int colPath, int colName, int colDate) {
        String bigPath = cursor.getString(colPath);
        if (!new File(bigPath).exists()) {
            return null;
        }
        int id = cursor.getInt(colId);
        String name = cursor.getString(colName);
        long date = cursor.getLong(colDate);
        Cursor cThumb = null;
        String thumbPath = null;

        try {
            ContentResolver resolver = context.getContentResolver();
            cThumb = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Thumbnails.DATA, MediaStore.Images.Thumbnails.IMAGE_ID},
                    MediaStore.Images.Thumbnails.IMAGE_ID + "=?",
                    new String[]{String.valueOf(id)}, null);
            // Only the first thumbnail row is used. It is closed here once read, and the finally
            // block closes it only when this branch was not taken.
            if (cThumb != null && cThumb.moveToFirst()) {
                thumbPath = cThumb.getString(cThumb.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
                cThumb.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cThumb != null && !cThumb.isClosed()) cThumb.close();
        }
        // With no thumbnail row or a failed lookup, thumbPath stays null and the full image path
        // doubles as the thumbnail.
        return new MediaFile(id, TYPE_IMAGE, bigPath, thumbPath == null ? bigPath : thumbPath, name, date);
    }

    /**
     * Does the same thumbnail lookup and fallback as imageFromCursor, but takes id, name and date
     * as arguments instead of reading them from a cursor.
     */
    private static MediaFile imageFile(Context context, String path, int id, long date, String name) {
        if (!new File(path).exists()) {
            return null;
        }
        Cursor cThumb = null;
        String thumbPath = null;

        try {
            ContentResolver resolver = context.getContentResolver();
            cThumb = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Thumbnails.DATA, MediaStore.Images.Thumbnails.IMAGE_ID},
                    MediaStore.Images.Thumbnails.IMAGE_ID + "=?",
                    new String[]{String.valueOf(id)}, null);
            if (cThumb != null && cThumb.moveToFirst()) {
                thumbPath = cThumb.getString(cThumb.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
                cThumb.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cThumb != null && !cThumb.isClosed()) cThumb.close();
        }
        return new MediaFile(id, TYPE_IMAGE, path, thumbPath == null ? path : thumbPath, name, date);
    }

    /**
     * Public entry used by both video loaders. It returns null when the file is missing or the
     * thumbnail query throws, and the loaders then skip that row.
     */
    public static MediaFile buildVideoFile(Context context, String path, String name, int id, long duration, long date) {

        return videoFile(context, path, name, id, duration, date);
    }

    /**
     * Cursor-based twin of videoFile: reads the row's columns by the given indexes, then does the
     * same existence check and thumbnail lookup.
     */
    private static MediaFile videoFromCursor(Context context, Cursor cursor,
                                             int colId, int colPath, int colDuration, int colName, int colDate) {
        String path = cursor.getString(colPath);
        if (!new File(path).exists()) {
            return null;
        }

        int id = cursor.getInt(colId);
        long duration = cursor.getLong(colDuration);
        String name = cursor.getString(colName);
        long date = cursor.getLong(colDate);
        Cursor cThumb = null;
        String thumbPath;

        try {
            ContentResolver resolver = context.getContentResolver();
            cThumb = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID},
                    MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                    new String[]{String.valueOf(id)}, null);
            if (cThumb != null && cThumb.moveToFirst()) {
                thumbPath = cThumb.getString(cThumb.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                cThumb.close();
            } else {
                thumbPath = null;
            }
            // Returning inside try does not skip cleanup, because the finally block still runs and
            // closes the thumbnail cursor if it is open.
            return new MediaFile(id, TYPE_VIDEO, path, thumbPath == null ? path : thumbPath, duration, name, date);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cThumb != null && !cThumb.isClosed()) cThumb.close();
        }
        // Reached only when the thumbnail query or MediaFile construction threw. Unlike the image
        // builders, a lookup failure here drops the video.
        return null;
    }

    /**
     * Checks the file on disk, then looks up a video thumbnail by VIDEO_ID and falls back to the
     * video path when none exists.
     */
    private static MediaFile videoFile(Context context, String path, String name, int id, long duration, long date) {
        if (!new File(path).exists()) {
            return null;
        }
        Cursor cThumb = null;
        String thumbPath;

        try {
            ContentResolver resolver = context.getContentResolver();
            cThumb = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID},
                    MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                    new String[]{String.valueOf(id)}, null);
            if (cThumb != null && cThumb.moveToFirst()) {
                thumbPath = cThumb.getString(cThumb.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                cThumb.close();
            } else {
                thumbPath = null;
            }
            return new MediaFile(id, TYPE_VIDEO, path, thumbPath == null ? path : thumbPath, duration, name, date);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cThumb != null && !cThumb.isClosed()) cThumb.close();
        }
        return null;
    }

    /**
     * Lists mp3 and wma tracks on the caller's thread. The cursor positions 1 to 9 read below rely
     * on the projection order, so reordering the array shifts every getter.
     */
    public static ArrayList<AudioFile> listAudioFiles(Context context) {
        String[] audio_projection = new String[]{
                MediaStore.Audio.Media._ID,//索引0:音频id
                MediaStore.Audio.Media.DISPLAY_NAME,//索引1:音频文件名称
                MediaStore.Audio.Media.TITLE,//索引2:音频标题
                MediaStore.Audio.Media.DURATION,//索引3:音频时长
                MediaStore.Audio.Media.ARTIST,//索引4:艺术家
                MediaStore.Audio.Media.ALBUM,//索引5:专辑
                MediaStore.Audio.Media.YEAR,//索引6：年
                MediaStore.Audio.Media.MIME_TYPE,//索引7：类型
                MediaStore.Audio.Media.SIZE,//索引8：大小
                MediaStore.Audio.Media.DATA//索引9：路径
        };
        ContentResolver resolver = context.getContentResolver();
        // Matches either MIME type exactly. No sort order is given, so the list comes back in
        // whatever order the provider returns.
        final Cursor cursor = resolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audio_projection,
                MediaStore.Audio.Media.MIME_TYPE + "=? or "
                        + MediaStore.Audio.Media.MIME_TYPE + "=?",
                new String[]{"audio/mpeg", "audio/x-ms-wma"}, null);

        ArrayList<AudioFile> audioFiles = new ArrayList<>();
        try {
        // A null or empty cursor yields an empty list, never null.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                AudioFile audio = new AudioFile();
                // Cleared only when the reported size is not positive; a cleared flag keeps the
                // track out of the result.
                boolean b = true;
                audio.setFileName(cursor.getString(1));
                audio.setTitle(cursor.getString(2));
                audio.setDuration(cursor.getInt(3));
                audio.setSinger(cursor.getString(4));
                audio.setAlbum(cursor.getString(5));
                // A missing year gets a fixed placeholder string instead of null; a missing size
                // gets the same placeholder.
                if (cursor.getString(6) != null) {
                    audio.setYear(cursor.getString(6));
                } else {
                    audio.setYear("未知");
                }

                // Type is left unset for any other MIME value, and trim tolerates stray whitespace
                // in the stored value.
                if ("audio/mpeg".equals(cursor.getString(7).trim())) {
                    audio.setType("mp3");
                } else if ("audio/x-ms-wma".equals(cursor.getString(7).trim())) {
                    audio.setType("wma");
                }
                if (cursor.getString(8) != null) {
                    // Divides the byte count by 1024 twice as a float, then cuts the text to four
                    // characters. For example, 5000000 bytes gives 4.7683716, shown as 4.76M, and
                    // 3670016 bytes gives 3.5, shown as 3.5M.
                    float aFloat = (float) cursor.getInt(8) / 1024 / 1024;
                    if (aFloat > 0) {
                        String result = aFloat + "";
                        result = result.substring(0, Math.min(4, result.length())) + "M";
                        audio.setSize(result);
                    } else {
                        b = false;
                    }
                } else {
                    audio.setSize("未知");
                }
                // filePath stays unset when the DATA column is null, but the track is still added.
                if (cursor.getString(9) != null) {
                    audio.setFilePath(cursor.getString(9));
                }
                if (b) {
                    audioFiles.add(audio);
                }
            } while (cursor.moveToNext());
        }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            if (cursor != null) cursor.close();
        }
        return audioFiles;
    }


    /**
     * 在后台加载全部mp4视频，按批回调
     */
    public static void loadAllVideos(final Context context, final MediaListCallback callback) {
        // The whole query and walk run on the shared executor, so this method returns at once and
        // onListReady is called on a pool thread, not the caller's thread.
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String[] projections = {
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DATE_ADDED,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.DATE_MODIFIED
                };
                // Takes only video/mp4 rows, newest DATE_ADDED first, so the batches arrive newest
                // first.
                String selections = MediaStore.Video.Media.MIME_TYPE + "=? ";
                String order = MediaStore.Video.Media.DATE_ADDED + " DESC ";
                ContentResolver resolver = context.getContentResolver();
                Cursor cursor = resolver.query(videoUri, projections,
                        selections, new String[]{"video/mp4"}, order);

                // 获取视频总数
                int totalMediaCount = cursor == null ? 0 : cursor.getCount();

                // 下标
                int mediaDataIndex = 0;
                // These indexes stay 0 only when the cursor is null; totalMediaCount is then 0, so
                // the loop never reads them.
                int mediaIDIndex = 0;
                int mediaNameIndex = 0;
                int mediaDurationIndex = 0;
                int mediaDateIndex = 0;

                // 如果有数据
                if (cursor != null) {
                    // 获取列名所在索引
                    mediaIDIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                    mediaDataIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    mediaDurationIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                    mediaNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                    mediaDateIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED);

                }

                int dataIndex = 0;// 下标是0
                List<MediaFile> list = new ArrayList<>();
                int listBatchSize = BATCH_SIZE;

                MediaFile mediaFile = null;
                // Runs once per cursor row, but a single pass may skip several missing files, so
                // the cursor can run out early. Later passes then add nothing and simply count up
                // to totalMediaCount.
                while (dataIndex < totalMediaCount) {
                    // 移动游标，直到取到一个存在的视频文件
                    if (cursor != null) {
                        // mediaFile is always null on entry, since it is reset after each add, so
                        // this advances to the next row whose file builds successfully.
                        while (mediaFile == null && cursor.moveToNext()) {

                            String path = cursor.getString(mediaDataIndex);// 视频文件路径

                            int id = cursor.getInt(mediaIDIndex);
                            long dura = cursor.getLong(mediaDurationIndex);
                            String name = cursor.getString(mediaNameIndex);
                            long date = cursor.getLong(mediaDateIndex);

                            mediaFile = buildVideoFile(context, path, name, id, dura, date);
                            if (mediaFile != null) {
                                break;
                            }
                        }
                    }
                    if (mediaFile != null) {
                        list.add(mediaFile);
                        mediaFile = null;
                    }

                    // 凑满一批，回调
                    if (list.size() == listBatchSize) {
                        if (callback != null) {
                            callback.onListReady(list);
                        }
                        list = new ArrayList<>();
                        // The threshold grows while the list restarts empty, so batches hold 20,
                        // then 40, then 60 files. With 75 existing videos, the callbacks carry 20,
                        // then 40, then finally 15.
                        listBatchSize += BATCH_SIZE;
                    }
                    dataIndex++;
                }
                if (cursor != null) {
                    cursor.close();
                }
                // The last batch: an empty one only when no batch came before (no videos), since
                // the picker takes an empty list for "no videos".
                if (callback != null && (!list.isEmpty() || listBatchSize == BATCH_SIZE)) {
                    // With exactly 20 videos, the full batch from the loop is the only callback.
                    // With 60, the loop sends 20 and then 40, and nothing follows.
                    callback.onListReady(list);// 回调最后一批
                }

            }
        });
    }


    /**
     * 在后台按路径关键字搜索视频，按批回调
     */
    public static void searchVideos(final Context context, final String text, final MediaListCallback callback) {
        // Uses the same batching walk as loadAllVideos, but picks rows by a substring of the file
        // path and accepts any MIME type.
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String[] projections = {
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DATE_ADDED,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.DATE_MODIFIED
                };
                String selections = MediaStore.Video.Media.DATA + " LIKE ?";
                // The text is wrapped in % wildcards and bound as an argument, so any % or _
                // inside it also acts as a LIKE wildcard.
                String[] selectionArgs = new String[]{"%" + text + "%"};
                String order = MediaStore.Video.Media.DATE_ADDED + " DESC ";
                ContentResolver resolver = context.getContentResolver();
                Cursor cursor = resolver.query(videoUri, projections,
                        selections, selectionArgs, order);

                // 获取视频总数
                int totalMediaCount = cursor == null ? 0 : cursor.getCount();

                // 下标
                int mediaDataIndex = 0;
                int mediaIDIndex = 0;
                int mediaNameIndex = 0;
                int mediaDurationIndex = 0;
                int mediaDateIndex = 0;

                // 如果有数据
                if (cursor != null) {
                    // 获取列名所在索引
                    mediaIDIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                    mediaDataIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    mediaDurationIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                    mediaNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                    mediaDateIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED);
                }

                int dataIndex = 0;// 下标是0
                List<MediaFile> list = new ArrayList<>();
                List<MediaFile> hlist = new ArrayList<>();
                int listBatchSize = BATCH_SIZE;

                MediaFile mediaFile = null;
                while (dataIndex < totalMediaCount) {
                    // 移动游标，直到取到一个存在的视频文件
                    if (cursor != null) {
                        while (mediaFile == null && cursor.moveToNext()) {

                            String path = cursor.getString(mediaDataIndex);// 视频文件路径

                            int id = cursor.getInt(mediaIDIndex);
                            long dura = cursor.getLong(mediaDurationIndex);
                            String name = cursor.getString(mediaNameIndex);
                            long date = cursor.getLong(mediaDateIndex);

                            mediaFile = buildVideoFile(context, path, name, id, dura, date);
                            if (mediaFile != null) {
                                break;
                            }
                        }
                    }

                    if (mediaFile != null) {
                        list.add(mediaFile);
                        mediaFile = null;
                    }

                    // 凑满一批，回调
                    if (list.size() == listBatchSize) {
                        if (callback != null) {
                            callback.onListReady(list);
                        }
                        list = new ArrayList<>();
                        // Batches grow by BATCH_SIZE here too, giving 20, 40, 60 files and so on.
                        listBatchSize += BATCH_SIZE;
                    }
                    dataIndex++;
                }
                if (cursor != null) {
                    cursor.close();
                }
                // Unlike loadAllVideos, the remainder is always sent, even when empty: 20 matches
                // produce one callback with 20 files and then one with an empty list.
                if (callback != null) {
                    callback.onListReady(list);// 回调最后一批
                }

            }
        });
    }

    /**
     * Returns true only if the path exists. A path that makes File or exists() throw, such as
     * null, counts as missing.
     */
    private static boolean fileExists(String path) {
        try {
            File file = new File(path);
            boolean isExist = file.exists();
            if (!isExist) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Thread that carries a name and holds the list reference it was given in the public files
     * field; it adds no run behavior of its own.
     */
    public static class MediaFileThread extends Thread {

        public List<MediaFile> files;

        public MediaFileThread(String name, List<MediaFile> files) {
            super(name);
            this.files = files;
        }

    }

    /**
     * Receives each batch from loadAllVideos or searchVideos on the executor thread. The loader
     * never touches a list again after handing it over, because it starts a new one each time.
     */
    public interface MediaListCallback {

        void onListReady(List<MediaFile> files);
    }
}
