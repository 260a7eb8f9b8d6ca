/*
 * Holds one saved text entry (title, content, text size, scroll speed and countdown) as a
 * LitePal-persisted, Serializable record. The two-argument constructor stamps a new entry with
 * defaults, and the setters let stored values be changed.
 */
package com.zenlanex.videoconvert.model;

import com.zenlanex.videoconvert.until.TimeUtils;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class WordModel extends LitePalSupport implements Serializable {
    private String workId;  //当前时间戳
    private String title; //标题
    private String content; //内容

    private int txt_size;   //文字大小
    private int txt_speed;  //文字滚动速度
    private int countdown;  //倒计时

    /**
     * Starts false in both constructors and changes only through setDelete.
     */
    private boolean isDelete = false;
    private String create_time; //创建时间

    /**
     * LitePal needs a no-argument constructor to build rows by reflection; every field stays null,
     * zero or false until it is set.
     */
    public WordModel() {
    }

    /**
     * Gives a new entry a size of 30, a speed of 5 and a countdown of 3, and fills workId and
     * create_time from the current time through TimeUtils.
     */
    public WordModel(String title, String content) {
        this.workId = TimeUtils.currentCompactTimestamp();
        this.title = title;
        this.content = content;
        this.txt_size = 30;
        this.txt_speed = 5;
        this.countdown = 3;
        this.create_time = TimeUtils.currentDateTime();
    }

    public String getContent() {
        return content;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getTitle() {
        return title;
    }

    public int getTxt_size() {
        return txt_size;
    }

    public int getTxt_speed() {
        return txt_speed;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public String getWorkId() {
        return workId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTxt_size(int txt_size) {
        this.txt_size = txt_size;
    }

    public void setTxt_speed(int txt_speed) {
        this.txt_speed = txt_speed;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }
}
