/*
 * Walks a directory tree on a background thread and collects the paths of files that match a
 * category (image, document, video, audio, archive or any) and an optional name substring. It
 * reports them to a ScanListener on the Activity's UI thread: once per match through onFileFound,
 * then once at the end with the whole list through onFilesFound. The static extension lists
 * classify files both for the scan and for createFileBean, which describes a single path. Callers
 * set the listener and the optional name filter before calling scanInBackground.
 */
package com.zenlanex.videoconvert.record;

import android.app.Activity;
import android.text.TextUtils;

import com.zenlanex.videoconvert.model.FileBean;
import com.zenlanex.videoconvert.until.FilePathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileScanner {

    /**
     * Posts callbacks to the UI thread and suppresses them once the Activity is finishing. With a
     * null activity the scan still runs, but nothing is reported.
     */
    public Activity activity;
    public ScanListener listener;
    /**
     * Substring matched against the file name from FilePathUtil.getFileName; a null or empty value
     * disables the filter.
     */
    public String nameFilter;//文件名包含内容
    /**
     * Filled once in the static block. Index 0 holds every extension-to-MIME pair, followed by one
     * map per group: doc/docx, xls/xlsx, ppt/pptx, pdf and txt.
     */
    public static List<Map<String, String>> mimeTypes = new ArrayList<>();

    //图片的扩展名
    public static List<String> imageExtensions = new ArrayList<>();
    //视频的扩展名
    public static List<String> videoExtensions = new ArrayList<>();
    //音频的扩展名
    public static List<String> audioExtensions = new ArrayList<>();
    //文档的扩展名
    public static List<String> documentExtensions = new ArrayList<>();
    // 压缩包的扩展名
    public static List<String> archiveExtensions = new ArrayList<>();

    public FileScanner(Activity context) {
        this.activity = context;
    }

    static {
        mimeTypes.clear();
        Map<String, String> mimeTypeMap = new HashMap<>();
        Map<String, String> wordMap = new HashMap<>();
        wordMap.put("doc", "application/msword");
        mimeTypeMap.put("doc", "application/msword");
        wordMap.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        mimeTypeMap.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        Map<String, String> excelMap = new HashMap<>();
        excelMap.put("xls", "application/vnd.ms-excel");
        mimeTypeMap.put("xls", "application/vnd.ms-excel");
        excelMap.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        mimeTypeMap.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        Map<String, String> pptMap = new HashMap<>();
        pptMap.put("ppt", "application/vnd.ms-powerpoint");
        mimeTypeMap.put("ppt", "application/vnd.ms-powerpoint");
        pptMap.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        mimeTypeMap.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        Map<String, String> pdfMap = new HashMap<>();
        pdfMap.put("pdf", "application/pdf");
        mimeTypeMap.put("pdf", "application/pdf");
        Map<String, String> txtMap = new HashMap<>();
        txtMap.put("txt", "text/plain");
        mimeTypeMap.put("txt", "text/plain");
        mimeTypes.add(mimeTypeMap);
        mimeTypes.add(wordMap);
        mimeTypes.add(excelMap);
        mimeTypes.add(pptMap);
        mimeTypes.add(pdfMap);
        mimeTypes.add(txtMap);

        // Lookups elsewhere lowercase the file's value first, so every entry here must be
        // lowercase to match.
        imageExtensions.clear();
        imageExtensions.add("jpg");
        imageExtensions.add("png");
        imageExtensions.add("jpeg");
        imageExtensions.add("gif");
        imageExtensions.add("bmp");
        imageExtensions.add("thumb");
        imageExtensions.add("webp");
        imageExtensions.add("thumbnails");

        videoExtensions.clear();
        videoExtensions.add("mpg");
        videoExtensions.add("mpeg");
        videoExtensions.add("rmvb");
        videoExtensions.add("mp4");
        videoExtensions.add("avi");
        videoExtensions.add("3gp");
        videoExtensions.add("mov");
        videoExtensions.add("asf");
        videoExtensions.add("rm");

        audioExtensions.clear();
        audioExtensions.add("wav");
        audioExtensions.add("mp3");
        audioExtensions.add("cda");
        audioExtensions.add("midi");
        audioExtensions.add("wma");
        audioExtensions.add("wv");
        audioExtensions.add("alac");
        audioExtensions.add("aac");
        audioExtensions.add("flac");

        // zip and rar appear here as well as in archiveExtensions, so a document scan (fileType 1)
        // also returns archives.
        documentExtensions.clear();
        documentExtensions.add("txt");
        documentExtensions.add("pdf");
        documentExtensions.add("ppt");
        documentExtensions.add("pptx");
        documentExtensions.add("doc");
        documentExtensions.add("docx");
        documentExtensions.add("html");
        documentExtensions.add("xlsx");
        documentExtensions.add("xls");
        documentExtensions.add("zip");
        documentExtensions.add("rar");

        archiveExtensions.clear();
        archiveExtensions.add("zip");
        archiveExtensions.add("rar");
    }

    // 核心扫描方法（递归）；fileType：-1 全部，0 图片，1 文档，2 视频，3 音频，4 压缩包
    private void collectFiles(final List<String> result, final File dir, int fileType) {
        // Recurses depth-first and appends matches to the shared result list; at each level dir is
        // either a directory or a plain file, and a missing path returns at once.
        if (dir == null || !dir.exists()){
            return;
        }

        final String extension;
        if (dir.isDirectory()) {
            // listFiles returns null for an unreadable directory or an I/O error, and such a
            // directory is skipped instead of failing the scan.
            File[] files = dir.listFiles();
            if (files != null) {
                // 遍历当前文件夹
                for (final File file : files) {
                    collectFiles(result, file, fileType);
                }
            }
        } else {
            // The value from FilePathUtil.getMimeType is what gets lowercased and compared against
            // the extension lists below.
            extension = FilePathUtil.getMimeType(dir.getAbsolutePath());
            if (!TextUtils.isEmpty(nameFilter)){
                if (!FilePathUtil.getFileName(dir.getAbsolutePath()).contains(nameFilter)){
                    return;
                }
            }
            // Files with an empty value, or of 1024 bytes or less, are skipped in every mode. For
            // example, a 1024-byte .txt is dropped and a 1025-byte one is kept.
            if (TextUtils.isEmpty(extension) || dir.length() <=1024){
                return;
            }
            String lowerCase = extension.toLowerCase();
            // A type outside -1 to 4 matches no case, so such a scan recurses through everything
            // but collects nothing.
            switch (fileType){
                case -1:
                    // Each match is added to the list on the scanning thread, and its path is also
                    // posted separately to the UI thread; every case below repeats this pattern.
                    result.add(dir.getAbsolutePath());
                    if (activity != null && !activity.isFinishing()){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFileFound(dir.getAbsolutePath());
                            }
                        });
                    }
                    break;
                case 0:
                    if (imageExtensions.contains(lowerCase)){
                        result.add(dir.getAbsolutePath());
                        if (activity != null && !activity.isFinishing()){
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFileFound(dir.getAbsolutePath());
                                }
                            });
                        }
                    }
                    break;
                case 2:
                    if (videoExtensions.contains(lowerCase)){
                        result.add(dir.getAbsolutePath());
                        if (activity != null && !activity.isFinishing()){
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFileFound(dir.getAbsolutePath());
                                }
                            });
                        }
                    }
                    break;
                case 3:
                    if (audioExtensions.contains(lowerCase)){
                        result.add(dir.getAbsolutePath());
                        if (activity != null && !activity.isFinishing()){
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFileFound(dir.getAbsolutePath());
                                }
                            });
                        }
                    }
                    break;
                case 1:
                    if (documentExtensions.contains(lowerCase)){
                        result.add(dir.getAbsolutePath());
                        if (activity != null && !activity.isFinishing()){
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFileFound(dir.getAbsolutePath());
                                }
                            });
                        }
                    }
                    break;
                case 4:
                    if (archiveExtensions.contains(lowerCase)){
                        result.add(dir.getAbsolutePath());
                        if (activity != null && !activity.isFinishing()){
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFileFound(dir.getAbsolutePath());
                                }
                            });
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Starts a new thread with its own result list on each call, so concurrent scans don't mix
     * results. onFilesFound fires once, after the whole tree is walked, and not at all if the
     * Activity is null or finishing by then.
     */
    public void scanInBackground(final File dir, final int fileType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> result = new ArrayList<>();
                collectFiles(result, dir, fileType);
                if (activity != null && !activity.isFinishing()){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The onFileFound callbacks were posted earlier from this same thread
                            // onto the UI queue, so they all run before this final callback.
                            listener.onFilesFound(result);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Both methods run on the UI thread: onFileFound once per matching file, and onFilesFound once
     * per scan with the same paths in discovery order.
     */
    public interface ScanListener {
        void onFileFound(String path);

        void onFilesFound(List<String> result);
    }

    /**
     * Builds a FileBean from a path without any size or name filter; type codes follow the scan's
     * numbering, with 7 for directories. Archive is tested before document, so a .zip becomes 4
     * here even though a document scan also returns it. Any other non-empty value falls back to 1,
     * so a .xyz file is typed as a document. When FilePathUtil returns an empty value, setFileType
     * is never called.
     */
    public static FileBean createFileBean(String path) {
        File file = new File(path);
        FileBean fileBean = new FileBean();
        fileBean.setFileTime(file.lastModified());
        fileBean.setFilePath(path);
        fileBean.setFileSize(file.length());
        String mineType = FilePathUtil.getMimeType(path);
        fileBean.setMimeType(mineType);
        if (file.isDirectory()) {
            fileBean.setFileType(7);
        } else if (!TextUtils.isEmpty(mineType)){
            String lowerCase = mineType.toLowerCase();
            if (imageExtensions.contains(lowerCase)) {
                fileBean.setFileType(0);
            } else if (videoExtensions.contains(lowerCase)) {
                fileBean.setFileType(2);
            } else if (audioExtensions.contains(lowerCase)) {
                fileBean.setFileType(3);
            } else if (archiveExtensions.contains(lowerCase)) {
                fileBean.setFileType(4);
            } else if (documentExtensions.contains(lowerCase)) {
                fileBean.setFileType(1);
            } else {
                fileBean.setFileType(1);
            }
        }
        return fileBean;
    }

    /**
     * Pass null or an empty string to match every file name.
     */
    public void setNameFilter(String nameFilter) {
        this.nameFilter = nameFilter;
    }

    /**
     * Must be set before scanInBackground, because every callback calls the listener without a
     * null check.
     */
    public void setListener(ScanListener listener) {
        this.listener = listener;
    }
}
