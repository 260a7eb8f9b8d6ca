package com.zenlanex.videoconvert.model;

/**
 * A file found on disk by FileScanner: its path, time, size, extension and kind (0 image,
 * 1 document, 2 video, 3 audio, 4 archive, 7 folder).
 */
public class FileBean {

    private String filePath;
    private long fileTime;
    private long fileSize;
    private String mimeType;
    private int fileType;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileTime(long fileTime) {
        this.fileTime = fileTime;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
