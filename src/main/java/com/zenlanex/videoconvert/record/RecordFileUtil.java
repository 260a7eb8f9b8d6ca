/*
 * Builds and lists recording file paths on external storage, and reads audio file paths from the
 * MediaStore audio table. The path builders add the extension if it is missing, create the parent
 * folder if it is absent, and throw when external storage is not mounted. The query methods store
 * the cursor's DATA column index in the shared static dataIndex. The list readers run a query
 * first and then read rows with that index, so another query between them would change the column
 * they read. Cursors are walked from the last row to the first, which puts the newest
 * DATE_MODIFIED rows first.
 */
package com.zenlanex.videoconvert.record;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zenlanex.videoconvert.until.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import config.PathConfig;
import logging.DebugLog;

public class RecordFileUtil {

    /**
     * Column index of MediaStore DATA (the file path). It is set by queryAllAudio and
     * queryAudioByPath and read by the list methods straight after their own query.
     */
    private static int dataIndex;
    private static final String TAG = "FileUtil";
    /**
     * The three folder constants below are built from this value when the class loads, so changing
     * it later through setRecorderDir does not change them.
     */
    private static String recorderDir = "/recorder/";
    private static final String pcmDir = recorderDir + "pcm/";
    public static final String wavDir = recorderDir + "wav/";
    public static final String crackDir = recorderDir + "crack/";

    /**
     * Throws NullPointerException for null and IllegalStateException when storage is not mounted.
     * PathConfig.wavDirPath is joined with no separator, so it must end with one, e.g. "take1"
     * becomes wavDirPath + "take1.wav". If the folder cannot be created, the path is still
     * returned.
     */
    public static String getWavDirFilePath(String fileName) {
        Objects.requireNonNull(fileName, "fileName can't be null");
        String mAudioWavPath = "";
        if (!isSdCardMounted()) {
            throw new IllegalStateException("sd card no found");
        }
        if (isSdCardMounted()) {
            if (!fileName.endsWith(".wav")) {
                fileName = fileName + ".wav";
            }
            String fileBasePath = PathConfig.wavDirPath;
            File file = new File(fileBasePath);
            if (!file.exists()) {
                boolean mkdirs = file.mkdirs();
                if (!mkdirs) {
                    new StringBuilder().append("文件夹创建失败----").append(fileBasePath);
                }
            }
            mAudioWavPath = fileBasePath + fileName;
        }
        return mAudioWavPath;
    }

    /**
     * Works like getWavDirFilePath, but the base is AppConfig.recordDirectory, and a separator is
     * added here.
     */
    public static String getWavFilePath(String fileName) {
        new StringBuilder().append("getWavFileAbsolutePath(),fileName = ").append(fileName);
        Objects.requireNonNull(fileName, "fileName can't be null");
        String mAudioWavPath = "";
        if (!RecordFileUtil.isSdCardMounted()) {
            throw new IllegalStateException("sd card no found");
        }
        if (RecordFileUtil.isSdCardMounted()) {
            if (!fileName.endsWith(".wav")) {
                fileName = fileName + ".wav";
            }
            // The separator is added here, e.g. "a" becomes recordDirectory + "/a.wav".
            String fileBasePath = AppConfig.recordDirectory + File.separator;
            new StringBuilder().append("getWavFileAbsolutePath(),fileBasePath = ").append(fileBasePath);
            File file = new File(fileBasePath);
            if (!file.exists()) {
                boolean mkdirs = file.mkdirs();
                if (!mkdirs) {
                    new StringBuilder().append("文件夹创建失败----").append(fileBasePath);
                }
            }
            mAudioWavPath = fileBasePath + fileName;
        }
        new StringBuilder().append("getWavFileAbsolutePath(),mAudioWavPath = ").append(mAudioWavPath);
        return mAudioWavPath;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so both give NullPointerException.
     */
    public static String getPcmFilePath(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            throw new NullPointerException("fileName isEmpty");
        }

        String mAudioRawPath = "";
        if (!isSdCardMounted()) {
            throw new IllegalStateException("sd card no found");
        }
        if (isSdCardMounted()) {
            if (!fileName.endsWith(".pcm")) {
                fileName = fileName + ".pcm";
            }
            // The base is the storage root plus "/recorder/pcm/", e.g. "mic" becomes
            // <root>/recorder/pcm/mic.pcm.
            String fileBasePath = Environment.getExternalStorageDirectory().getAbsolutePath() + pcmDir;
            File file = new File(fileBasePath);
            // 创建目录
            if (!file.exists()) {
                boolean mkdirs = file.mkdirs();
                if (!mkdirs) {
                    new StringBuilder().append("文件夹创建失败----").append(fileBasePath);
                }
            }
            mAudioRawPath = fileBasePath + fileName;
            DebugLog.log(TAG, "getPcmFileAbsolutePath() , mAudioRawPath :" + mAudioRawPath);
        }
        return mAudioRawPath;
    }

    /**
     * Only MEDIA_MOUNTED counts; a read-only mount returns false.
     */
    public static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * Lists the root + "/recorder/wav/" folder, not PathConfig.wavDirPath. It returns an empty
     * list when the folder is missing or listFiles gives null, and subfolders are included as
     * entries.
     */
    public synchronized static List<File> getWavFiles() {
        List<File> files = new ArrayList<>();
        String fileBasePath = Environment.getExternalStorageDirectory().getAbsolutePath() + wavDir;
        DebugLog.log(TAG, "getWavFiles() , fileBasePath :" + fileBasePath);
        File file = new File(fileBasePath);
        if (file.exists()) {
            File[] fs = file.listFiles();
            if (fs == null) {
                return files;
            }
            for (File f : fs) {
                files.add(f);
            }
        }
        return files;
    }

    /**
     * Keeps only paths ending in ".mp3" or ".wav"; the check is case-sensitive. Files whose
     * lastModified is 0, which File reports for a missing file, are skipped.
     */
    public synchronized static List<String> getPlayableAudioFiles(Context context) {
        List<String> listMusic = new ArrayList<>();
        Cursor cursor = queryAllAudio(context);
        if (cursor == null) {
            return listMusic;
        }
        // Placing the cursor one past the last row makes the first moveToPrevious land on the last
        // row. An empty cursor ends the loop at once.
        cursor.moveToPosition(cursor.getCount());
        while (cursor.moveToPrevious()) {
            String path = cursor.getString(dataIndex);//按项查询路径
            // With no dot, lastIndexOf gives -1, so substring(0) is the whole path and the check
            // fails.
            String str = path.substring(path.lastIndexOf(".") + 1);//取扩展名
            if (str.equals("mp3") || str.equals("wav")) {
                File file = new File(path);
                long mtime = file.lastModified();
                if (mtime == 0) {
                    continue;
                }
                listMusic.add(path);
            }
        }
        cursor.close();//关闭
        return listMusic;
    }

    /**
     * Same as getWavFiles for the pcm folder, but it is not synchronized.
     */
    public static List<File> getPcmFiles() {
        List<File> files = new ArrayList<>();
        String fileBasePath = Environment.getExternalStorageDirectory().getAbsolutePath() + pcmDir;
        File file = new File(fileBasePath);
        if (file.exists()) {
            File[] fs = file.listFiles();
            if (fs == null) {
                return files;
            }
            for (File f : fs) {
                files.add(f);
            }
        }
        return files;
    }

    /**
     * Lists the entries directly in dirPath, or an empty list if it is missing or unreadable.
     */
    public synchronized static List<File> getCrackFiles(String dirPath) {
        List<File> listMusic = new ArrayList<>();
        File file = new File(dirPath);
        if (file.exists()) {
            File[] fs = file.listFiles();
            if (fs != null) {
                Collections.addAll(listMusic, fs);
            }
        }
        return listMusic;
    }

    /**
     * Returns every row whose path contains the given text, newest first, with no extension
     * filter.
     */
    public synchronized static List<String> getAudioEdiotrFiles(Context context, String path) {
        List<String> listMusic = new ArrayList<>();
        Cursor cursor = queryAudioByPath(context, path);
        DebugLog.log("dirpath", " getAudioEdiotrFiles : " + cursor);
        if (cursor == null) {
            return listMusic;
        }
        cursor.moveToPosition(cursor.getCount());
        while (cursor.moveToPrevious()) {
            String inPath = cursor.getString(dataIndex);//按项查询路径
            DebugLog.log("dirpath", " getAudioEdiotrFiles , string: " + inPath);
            listMusic.add(inPath);//将其装入列表中
        }
        cursor.close();//关闭
        return listMusic;
    }

    public synchronized static List<String> getAudioCrackFiles(Context context, String path) {
        List<String> listMusic = new ArrayList<>();
        Cursor cursor2 = queryAudioByPath(context, path);

        DebugLog.log("dirpath", " getAudioCrackFiles : " + cursor2);
        if (cursor2 == null) {
            return listMusic;
        }
        cursor2.moveToPosition(cursor2.getCount());
        while (cursor2.moveToPrevious()) {
            String string = cursor2.getString(dataIndex);//按项查询路径
            DebugLog.log("dirpath", " getAudioCrackFiles , string: " + string);
        }
        cursor2.close();//关闭
        return listMusic;
    }

    /**
     * Returns the new full path, or null when the source is missing, the name is blank after trim,
     * or renameTo fails. The path must contain "/" and, for a file, "."; the old extension is
     * kept, e.g. ("/a/b/song.mp3", "new") gives "/a/b/new.mp3". A directory gets no extension.
     */
    public static String renameFile(String path, String newName) {
        File origin = new File(path);
        if (!origin.exists()) {
            return null;
        }
        newName = newName.trim();
        if ("".equals(newName) || newName == null) {
            return null;
        }
        String newFullName;
        if (origin.isDirectory()) {
            newFullName = path.substring(0, path.lastIndexOf("/")) + "/" + newName;
        } else {
            newFullName = path.substring(0, path.lastIndexOf("/")) + "/" + newName + path.substring(path.lastIndexOf("."));
        }
        File newFile = new File(newFullName);
        try {
            if (origin.renameTo(newFile)) {
                return newFullName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Cursor queryAllAudio(Context context) {
        StringBuffer where = new StringBuffer();
        /**
         * 遍历所有支持的音频格式
         */
        String[] extensions = new String[AudioFormats.audioExtensions.size()];
        for (int i = 0; i < AudioFormats.audioExtensions.size(); i++) {
            if (i == AudioFormats.audioExtensions.size() - 1) {
                where.append("mime_type=? ");
            } else {
                where.append("mime_type=? or ");
            }
            String extension = AudioFormats.audioExtensions.get(i);
            extensions[i] = "audio/" + extension;
        }
        ContentResolver resolver = context.getContentResolver();
        //Media.EXTERNAL_CONTENT_URI :访问sdcard
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.DATE_MODIFIED);
        // getColumnIndexOrThrow throws IllegalArgumentException if the DATA column is absent.
        dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
        return cursor;
    }

    public static Cursor queryAudioByPath(Context context, String dirPath) {
        // The LIKE pattern matches the text anywhere in a path, so "/recorder/wav/" also matches
        // files in deeper folders; "%" and "_" inside dirPath act as wildcards.
        String media_name = "%" + dirPath + "%";
        //Media.EXTERNAL_CONTENT_URI :访问sdcard
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media.DATA + " like ?", new String[]{media_name}, MediaStore.Audio.Media.DATE_MODIFIED);
        dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
        DebugLog.log("dirpath", " path : " + dirPath + " ; dataIndex = " + dataIndex);
        return cursor;
    }

    public static boolean fileExists(String srcPath) {
        File fi = new File(srcPath);
        return fi.exists();
    }

    /**
     * File.renameTo reports failure by returning false instead of throwing; a move to another file
     * system may fail.
     */
    public static boolean moveFile(String srcPath, String npath) {
        File fi = new File(srcPath);
        File np = new File(npath);
        return fi.renameTo(np);
    }

    /**
     * 去除路径中的扩展
     */
    public static String removeExtension(String filename) {
        // Cuts at the last dot, e.g. "b.c.wav" becomes "b.c". With no dot, or for null or "", the
        // input is returned unchanged.
        if ((filename != null) && (filename.length() > 0)) {
            int i = filename.lastIndexOf('.');

            if ((i >-1) && (i <(filename.length()))) {
                return filename.substring(0, i);
            }
        }
        return filename;
    }

    /**
     * Splits on a literal dot and takes the last piece: "song.mp3" gives "mp3", "song" gives "".
     * "song." also gives "" because split drops trailing empty strings.
     */
    public static String getExtension(String f) {
        String ext = "";
        f = f.trim();
        String[] str = f.split("\\.");
        if (str.length >= 2) {
            ext = str[str.length - 1];
        }
        return ext;
    }

    /**
     * Creates PathConfig.recordDirPath if it is absent; a mkdirs failure is not reported to the
     * caller.
     */
    public static void createRecordDir(){
        String path = PathConfig.recordDirPath;
        File file = new File(path);
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            if (!mkdirs) {
                new StringBuilder().append("文件夹创建失败---").append(path);
            } else {
                new StringBuilder().append("文件夹创建成功---").append(path);
            }
        }
    }

    /**
     * Same as createRecordDir for PathConfig.crackDirPath.
     */
    public static void createCrackDir(){
        String path = PathConfig.crackDirPath;
        File file = new File(path);
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            if (!mkdirs) {
                new StringBuilder().append("文件夹创建失败---").append(path);
            } else {
                new StringBuilder().append("文件夹创建成功---").append(path);
            }
        }
    }

    /**
     * Uses the same root + "/recorder/wav/" folder that getWavFiles lists, not
     * PathConfig.wavDirPath.
     */
    public static void createWavDirOnSdCard() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + wavDir;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Creates PathConfig.wavDirPath, the base that getWavDirFilePath uses.
     */
    public static void createWavDir() {
        String path = PathConfig.wavDirPath;
        File file = new File(path);
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            if (!mkdirs) {
                new StringBuilder().append("文件夹创建失败---").append(path);
            } else {
                new StringBuilder().append("文件夹创建成功---").append(path);
            }
        }
    }

    /**
     * Changes only recorderDir; the derived folder constants keep their values from class load.
     */
    private static void setRecorderDir(String recorderDir){
        RecordFileUtil.recorderDir = recorderDir;
    }

}
