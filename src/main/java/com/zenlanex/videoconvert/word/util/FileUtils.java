/*
 * Helpers for files on external storage: checking a file against an expected MD5 string, deleting
 * a file or a whole directory tree, and building or creating fixed directory paths under the
 * external storage root or its public Pictures folder.
 */
package com.zenlanex.videoconvert.word.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class FileUtils {


    /**
     * An empty expected value skips the check and returns true; any exception while opening or
     * reading, such as a missing file, returns false.
     */
    public static boolean verifyFileMd5(String filename, String md5) {
        if (TextUtils.isEmpty(md5)) {
            return true;
        }
        byte[] buffer = new byte[1024];
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            FileInputStream fileInputStream = new FileInputStream(filename);
            while (true) {
                int read = fileInputStream.read(buffer, 0, 1024);
                if (read == -1) {
                    break;
                }
                digest.update(buffer, 0, read);
            }
            fileInputStream.close();
            // BigInteger with signum 1 keeps the digest positive, and toString(16) gives lowercase
            // hex without leading zeros, so the expected string must be in exactly that form for
            // this case-sensitive match.
            if (TextUtils.equals(md5, new BigInteger(1, digest.digest()).toString(16))) {
                return true;
            }
            return false;
        } catch (Exception exception) {

            exception.printStackTrace();
        }
        return false;
    }

    public static void deleteRecursively(String file) {
        if (TextUtils.isEmpty(file)) {
            return;
        }
        File content = new File(file);
        if (!content.exists()) {
            return;
        }
        // Directory contents are deleted depth-first before the directory itself, since
        // File.delete removes only an empty directory.
        if (content.isFile()) {
            content.delete();
            return;
        }
        for (String str : content.list()) {
            deleteRecursively(file + File.separator + str);
        }
        content.delete();
    }


    /**
     * 相机存放地址
     */
    public static String getCameraDirectory(){
        File cameraFile = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() : null;
        return cameraFile + "/DCIM/Camera";
    }

    /**
     * 放合文件目录
     */
    public static String getFangheDirectory(){
        String fanghe = Environment.getExternalStorageDirectory() + "/fanghe";
        File file = new File(fanghe);
        if (!file.exists()){
            // mkdir creates only the last level and its result is not checked, so the path is
            // returned whether or not creation worked.
            file.mkdir();
        }
        return file.getPath();
    }

    /**
     * 放合帮文件在外部共享内存的pictures目录下
     */
    public static String getFangHePicturesDirectory(){
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"fangHe");
        // mkdirs also creates missing parents; null tells the caller that the folder neither
        // existed nor could be created.
        if (!file.exists()&&!file.mkdirs()){
            return null;
        }
        return file.getPath();
    }


    public static String getStorageRoot(Context context){
        File file;
        boolean isExternalStorageMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        if (isExternalStorageMounted) {
            file = Environment.getExternalStorageDirectory();
        } else {
            // Without mounted external storage, the system root directory is returned instead.
            file = Environment.getRootDirectory();
        }

        return file.toString();
    }



}
