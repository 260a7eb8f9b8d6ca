/*
 * LitePal-persisted meeting note with a title, content, owning user id, and creation and
 * modification times, plus an isSelected flag kept on the same object. toString emits JSON through
 * Gson.
 */
package com.zenlanex.videoconvert.model;

import com.google.gson.Gson;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 自定义参数实体类
 */
public class MeetingModel extends LitePalSupport implements Serializable {
/**
 * 会议记录Id
 * 会议标题
 * 会议内容
 * 会议时间
 * 用户Id
 */
    private int id;
    private boolean isSelected;
    /**
     * The setters only store values; this class never fills in either time automatically.
     */
    private long createTime;
    private long modifyTime;
    private String meetingTitle;
    private String meetingContent;
    /**
     * The user id is a String, while the record's own id is an int.
     */
    private String userId;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getMeetingContent() {
        return meetingContent;
    }

    public String getMeetingTitle() {
        return meetingTitle;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMeetingContent(String meetingContent) {
        this.meetingContent = meetingContent;
    }

    public void setMeetingTitle(String meetingTitle) {
        this.meetingTitle = meetingTitle;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
