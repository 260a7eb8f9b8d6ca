/*
 * LitePal-persisted entry linking a url and a log id to log text, with an int id; it has only
 * plain accessors.
 */
package com.zenlanex.videoconvert.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class TranslateInfo extends LitePalSupport implements  Serializable {

    private String url;
    private int id;
    /**
     * Starts at 0 here, unlike the -1 default in AudioTransModel and RecorderInfo.
     */
    private int log_id;
    private String logText;

    public int getId() {
        return id;
    }

    public String getLogText() {
        return logText;
    }

    public int getLog_id() {
        return log_id;
    }

    public String getUrl() {
        return url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogText(String logText) {
        this.logText = logText;
    }

    public void setLog_id(int log_id) {
        this.log_id = log_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
