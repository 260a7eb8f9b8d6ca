/*
 * LitePal-persisted record of a user recording: type, title, time, location and file path, with
 * selection and delete flags, plus a log id, transcription state and result text. toString renders
 * the object as JSON through Gson, building a new Gson on each call.
 */
package com.zenlanex.videoconvert.model;

import com.google.gson.Gson;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 用户录音文件实实体类
 */
public class RecorderInfo extends LitePalSupport implements  Serializable {
    private int id;
    /**
     * A raw int code; this class defines no meaning for its values.
     */
    private int recorderType;
    private String title;
    private long time;
    private String location;
    private String filePath;
    /**
     * isSelected and isDeleteFile are independent flags, and setting one never changes the other.
     */
    private boolean isSelected;
    private boolean isDeleteFile;
    /**
     * Both log_id and transState start at -1 on a new instance, so 0 is not their unset value.
     */
    private int log_id=-1;
    private int transState=-1;
    private String translationResults;

    public int getId() {
        return id;
    }

    public int getRecorderType() {
        return recorderType;
    }

    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }

    public String getLocation() {
        return location;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRecorderType(int recorderType) {
        this.recorderType = recorderType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isDeleteFile() {
        return isDeleteFile;
    }

    public void setDeleteFile(boolean deleteFile) {
        isDeleteFile = deleteFile;
    }

    public int getLog_id() {
        return log_id;
    }

    public void setLog_id(int log_id) {
        this.log_id = log_id;
    }

    /**
     * 转写的状态
     */
    public int getTransState() {
        return transState;
    }

    public void setTransState(int transState) {
        this.transState = transState;
    }

    /**
     * 用户文件转写的结果
     */
    public String getTranslationResults() {
        return translationResults;
    }

    public void setTranslationResults(String translationResults) {
        this.translationResults = translationResults;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }


}
