/*
 * Plain holder for a transcription entry: file path, name, size as text and a log id. toString
 * builds the string by hand and puts log_id in quotes even though it is an int.
 */
package com.zenlanex.videoconvert.model;

public class RecordTrans {
    private String file_path;
    private int log_id;
    private String file_name;
    /**
     * The size is text here, whereas RecordTransDetail keeps file_size as an int, so moving a
     * value between them needs a conversion.
     */
    private String file_size;

    public String getFile_name() {
        return file_name;
    }

    public String getFile_path() {
        return file_path;
    }

    public String getFile_size() {
        return file_size;
    }

    public int getLog_id() {
        return log_id;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public void setLog_id(int log_id) {
        this.log_id = log_id;
    }

    @Override
    public String toString() {
        return "RecordTrans{" +
                "log_id='" + log_id + '\'' +
                ", file_path='" + file_path + '\'' +
                ", file_name='" + file_name + '\'' +
                ", file_size='" + file_size + '\'' +
                '}';
    }
}
