/*
 * LitePal-persisted record of an audio file sent for transcription: its path, time, title, log id,
 * transcription state and result text, plus a delete-file flag. toString serialises the object to
 * JSON with a new Gson instance on each call.
 */
package com.zenlanex.videoconvert.model;

import com.google.gson.Gson;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 自定义参数实体类
 */
public class AudioTransModel extends LitePalSupport  implements Serializable {

    private int id;
    /**
     * The accessors are named isDeleteFile and setDeleteFile, without the "is" prefix on the
     * setter.
     */
    private boolean isDeleteFile;
    private String filePath;
    private long time;
    private String title;
    /**
     * Both log_id and transState start at -1 on a new instance rather than at 0.
     */
    private int log_id=-1;
    private int transState=-1;
    private String translationResults;//转写结果

    public String getFilePath() {
        return filePath;
    }

    public int getId() {
        return id;
    }

    public int getLog_id() {
        return log_id;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getTransState() {
        return transState;
    }

    public String getTranslationResults() {
        return translationResults;
    }

    public boolean isDeleteFile() {
        return isDeleteFile;
    }

    public void setDeleteFile(boolean deleteFile) {
        isDeleteFile = deleteFile;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLog_id(int log_id) {
        this.log_id = log_id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransState(int transState) {
        this.transState = transState;
    }

    public void setTranslationResults(String translationResults) {
        this.translationResults = translationResults;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }



}
