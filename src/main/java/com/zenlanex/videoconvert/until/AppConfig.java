/*
 * Builds the storage paths the app reads and writes as static strings, each computed once when the
 * class is first loaded. The app's own work folders sit under one subfolder of the shared public
 * Music directory. A second group points at fixed folders under the external storage root where
 * other apps keep received or downloaded files. RECORDER_DIR is chosen by device brand through
 * getRecorderPath and getRecorderSubdir.
 */
package com.zenlanex.videoconvert.until;

import android.os.Build;
import android.os.Environment;

import java.io.File;

public class AppConfig {

    //用户目录，各种功能的目录存储位置
    public static String MEDIA_ROOT_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/mediaeditor";
    /**
     * Each folder path copies the value of MEDIA_ROOT_DIR when the class is initialised, so
     * assigning a new root later does not move these folders; FADE_IN_DIR and FADE_OUT_DIR resolve
     * to the same fade folder.
     */
    public static String AUDIO_DIR = MEDIA_ROOT_DIR + "/audio";
    public static String AUDIO_DIR_ALT = MEDIA_ROOT_DIR + "/audio";
    public static String VIDEO_LIST_DIR = MEDIA_ROOT_DIR + "/Video_List";
    public static String CONVERSION_DIR = MEDIA_ROOT_DIR + "/conversion";
    public static String FADE_IN_DIR = MEDIA_ROOT_DIR + "/fade";
    public static String FADE_OUT_DIR = MEDIA_ROOT_DIR + "/fade";
    public static String SYNTHETIC_DIR = MEDIA_ROOT_DIR + "/synthetic";
    public static String EXTRACT_DIR = MEDIA_ROOT_DIR + "/extract";
    public static String TEMPORARY_DIR = MEDIA_ROOT_DIR + "/temporary";
    public static String RING_DIR = MEDIA_ROOT_DIR + "/ring";
    public static String CUT_DIR = MEDIA_ROOT_DIR + "/cut";
    public static String BLANK_DIR = MEDIA_ROOT_DIR + "/blank";
    public static String ACCOMPANY_DIR = MEDIA_ROOT_DIR + "/accompany";
    // The recorder saves here and the recordings tab lists this folder.
    public static String recordDirectory = MEDIA_ROOT_DIR + "/record";
    public static String MEDIA_ROOT_PATH = MEDIA_ROOT_DIR;

    //QQ微信等应用的存储地址
    public static String QQ_RECV_DIR = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv";
    public static String WECHAT_DOWNLOAD_DIR = Environment.getExternalStorageDirectory().toString() + "/Download/WeiXin";
    public static String QQ_MUSIC_DIR = Environment.getExternalStorageDirectory().toString() + "/qqmusic/song";
    public static String NETEASE_MUSIC_DIR = Environment.getExternalStorageDirectory().toString() + "/netease/cloudmusic/Music";
    public static String KUGOU_MUSIC_DIR = Environment.getExternalStorageDirectory().toString() + "/kgmusic/download";
    public static String KUWO_MUSIC_DIR = Environment.getExternalStorageDirectory().toString() + "/KuwoMusic/music";
    public static String DUOMI_DOWNLOAD_DIR = Environment.getExternalStorageDirectory().toString() + "/12530/download";
    public static String XIAMI_AUDIO_DIR = Environment.getExternalStorageDirectory().toString() + "xiami/audios";
    public static String TIM_RECV_DIR = Environment.getExternalStorageDirectory().toString() + "tencent/TIMfile_recv";
    /**
     * Set during class loading, so Build.BRAND is read only once; on any brand that
     * getRecorderPath does not match, this stays an empty string.
     */
    public static String RECORDER_DIR = getRecorderPath();

    //获取录音存放路径，目前只对荣耀机型返回目录，其它机型返回空字符串
    public static String getRecorderPath() {
        //优先使用内置存储根路径
        File folder = Environment.getExternalStorageDirectory();

        String brand = Build.BRAND;
        File recorderDir = null;
        // Upper-casing makes the match ignore the case of the reported brand; only one brand is
        // matched, and every other brand leaves recorderDir null.
        switch (brand.toUpperCase()) {
            case "HONOR": // 华为荣耀
                recorderDir = getRecorderSubdir(folder, 1, null);
                break;
            default:
                break;
        }
        return recorderDir != null ? recorderDir.getPath() : "";
    }

    /**
     * Maps a flag to a folder name under folder and always overwrites the recorderDir argument;
     * flags 0, 1 and 6 give Sounds, and a flag outside 0 to 6 joins folder with an empty name.
     */
    private static File getRecorderSubdir(File folder, int flag, File recorderDir) {
        switch (flag) {
            case 0:
            case 1:
                recorderDir = new File(folder, "Sounds");
                break;
            case 2:
                recorderDir = new File(folder, "MIUI/sound_recorder");
                break;
            case 3:
                recorderDir = new File(folder, "Record");
                break;
            case 4:
                recorderDir = new File(folder, "Recordings");
                break;
            case 5:
                recorderDir = new File(folder, "Recorder");
                break;
            case 6:
                recorderDir = new File(folder, "Sounds");
                break;
            default:
                recorderDir = new File(folder, "");
        }
        return recorderDir;
    }
}
