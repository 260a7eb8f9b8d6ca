/*
 * Stores one audio file path and an audio type as a LitePal row. toString renders the object as
 * JSON with a fresh Gson instance on each call.
 */
package com.zenlanex.videoconvert.model;

import com.google.gson.Gson;

import org.litepal.crud.LitePalSupport;

/**
 * 提取的音频文件路径
 */
public class AudioUrl extends LitePalSupport {

    private String url;
    private int audioType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
