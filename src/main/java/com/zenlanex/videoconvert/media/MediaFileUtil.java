/*
 * Builds time-stamped output paths in the shared DCIM directory and asks the media scanner to
 * re-index that directory. Both helpers look up the public DCIM directory on their own and keep no
 * state between calls.
 */
package com.zenlanex.videoconvert.media;

import android.media.MediaScannerConnection;
import android.os.Environment;

import com.valrotia.base.BaseApplication;

import cn.vellavex.util.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaFileUtil {
    private final static String TAG = "MediaFileUtil";

/**
 * Returns a path only; neither the file nor its directory is created here.
 */
public static String createMediaFilePath2() {
        // 创建 SimpleDateFormat 对象，指定日期时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        // 获取当前时间
        Date date = new Date();
        // 格式化日期时间
        String timestamp = sdf.format(date);
        //获取应用的公共文件目录
        String publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        // 拼接文件路径
        String mediaPath = publicDir + File.separator + timestamp + MediaConstants.PHOTO_FILE_NAME;
        return mediaPath;
    }

public static void notifyMediaSaved2() {
    try {
        File publicDirectory;
        String sourcePicPath;
        // 获取应用的公共文件目录
        publicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        sourcePicPath = publicDirectory.getAbsolutePath();
        Logger.log(TAG, "notifyMediaSaved()  sourcePicPath = " + sourcePicPath);
        // 更新媒体库
        MediaScannerConnection.scanFile(BaseApplication.instance2, new String[]{sourcePicPath}, null, null);
    } catch (Exception e) {
        // 忽略异常
    }
}
}
