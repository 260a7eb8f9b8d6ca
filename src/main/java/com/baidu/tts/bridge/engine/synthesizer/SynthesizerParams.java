/*
 * Holds the settings of one synthesis request as plain mutable fields, each with a getter and a
 * setter, and adds no logic of its own. Callers fill an instance through the setters and read it
 * back through the getters. Nothing enforces a call order or required fields, so any String that
 * was never set reads as null and the index reads as 0. Values are stored exactly as given, with
 * no parsing, trimming or range checks.
 */
package com.baidu.tts.bridge.engine.synthesizer;

import model.BaseModel;

public class SynthesizerParams extends BaseModel<SynthesizerParams> {
    /**
     * If instances are written with Java serialization, this value is compared when they are read
     * back, so changing it makes instances written with the old value fail to load.
     */
    private static final long serialVersionUID = -4490979693960754600L;

    /**
     * Primitive int, so an index that was never set reads as 0 and cannot be told apart from an
     * explicit setIndex(0).
     */
    private int mIndex;

    private String mText;

    /**
     * Volume, pitch and speech are kept as text, so a value such as "5" stays the string "5" and
     * is never checked against a numeric range here.
     */
    private String mVolume;

    private String mPitch;

    private String mSpeech;

    private String mAudioRate;

    private String mSerialNumber;

    private String mSpeaker;

    // 语言模式
    private String mLanguage;

    private String mTextEncode;

    private String mCuid;

    // 开发者 token key
    private String mToken;

    private String mVer;

    private String mProductId;

    private String mCtp;

    private String mPunc;

    private String mNumPron;

    private String mEngPron;

    private String mStyle;

    private String mTerritory;

    private String mBackground;

    /**
     * Leaves every field at its default, so callers set only what they need.
     */
    public SynthesizerParams() {

    }

    /**
     * Each setter overwrites the previous value, accepts null and returns void, so calls cannot be
     * chained.
     */
    public void setEngPron(String engPron) {
        this.mEngPron = engPron;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public void setLanguage(String language) {
        this.mLanguage = language;
    }

    public void setNumPron(String numPron) {
        this.mNumPron = numPron;
    }

    public void setPitch(String pitch) {
        this.mPitch = pitch;
    }

    public void setProductId(String productId) {
        this.mProductId = productId;
    }

    public void setPunc(String punc) {
        this.mPunc = punc;
    }

    public void setSerialNumber(String serialNumber) {
        this.mSerialNumber = serialNumber;
    }

    public void setSpeaker(String speaker) {
        this.mSpeaker = speaker;
    }

    public void setSpeech(String speech) {
        this.mSpeech = speech;
    }

    public void setStyle(String style) {
        this.mStyle = style;
    }

    public void setTerritory(String territory) {
        this.mTerritory = territory;
    }

    /**
     * The text is stored as given, and nothing here converts it to the encoding held in
     * mTextEncode.
     */
    public void setText(String text) {
        this.mText = text;
    }

    public void setTextEncode(String textEncode) {
        this.mTextEncode = textEncode;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public void setVer(String ver) {
        this.mVer = ver;
    }

    public void setVolume(String volume) {
        this.mVolume = volume;
    }

    public String getAudioRate() {
        return mAudioRate;
    }

    public String getBackground() {
        return mBackground;
    }

    public String getCtp() {
        return mCtp;
    }

    public String getCuid() {
        return mCuid;
    }

    public String getEngPron() {
        return mEngPron;
    }

    /**
     * Returns 0 when setIndex was never called.
     */
    public int getIndex() {
        return mIndex;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getNumPron() {
        return mNumPron;
    }

    public String getPitch() {
        return mPitch;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getPunc() {
        return mPunc;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public String getSpeaker() {
        return mSpeaker;
    }

    public String getSpeech() {
        return mSpeech;
    }

    public String getStyle() {
        return mStyle;
    }

    public String getTerritory() {
        return mTerritory;
    }

    /**
     * 获取待合成的文本
     */
    public String getText() {
        return mText;
    }

    public String getTextEncode() {
        return mTextEncode;
    }

    /**
     * 获取token
     */
    public String getToken() {
        return this.mToken;
    }

    public String getVer() {
        return this.mVer;
    }

    public String getVolume() {
        return mVolume;
    }

    /**
     * These setters come after the getters but work like the others, storing the argument
     * unchanged, null included.
     */
    public void setAudioRate(String audioRate) {
        this.mAudioRate = audioRate;
    }

    public void setBackground(String background) {
        this.mBackground = background;
    }

    public void setCtp(String ctp) {
        this.mCtp = ctp;
    }

    public void setCuid(String cuid) {
        this.mCuid = cuid;
    }
}
