/*
 * Serializable pair of font and background colour strings tagged with an index. It can only be
 * built through its three-argument constructor, since it declares no no-argument one, and toString
 * renders it as JSON with Gson.
 */
package com.zenlanex.videoconvert.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 自定义参数实体类
 */
public class LedColorPairModel implements Serializable {

    private int index;
    /**
     * The colour strings are stored as given; no format is checked here.
     */
    private String colorFontStr;
    private String colorBgStr;

    public LedColorPairModel(int index, String colorFontStr, String colorBgStr) {
        this.index = index;
        this.colorFontStr = colorFontStr;
        this.colorBgStr = colorBgStr;
    }

    public String getColorBgStr() {
        return colorBgStr;
    }

    public String getColorFontStr() {
        return colorFontStr;
    }

    public int getIndex() {
        return index;
    }

    public void setColorBgStr(String colorBgStr) {
        this.colorBgStr = colorBgStr;
    }

    public void setColorFontStr(String colorFontStr) {
        this.colorFontStr = colorFontStr;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
