/*
 * Carries the parameters of a WeChat Pay request in a Serializable bean. Gson's @SerializedName
 * annotations map its camelCase fields to lowercase JSON keys, so the same object can be filled
 * from JSON or written to it and then read through the getters.
 */
package com.zenlanex.videoconvert.model.alipay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxPayInfo implements Serializable {

    /**
     * APPid
     * */
    @SerializedName("appid")
    private String appId;

    private String extData;

    @SerializedName("noncestr")
    private String nonceStr;

    /**
     * Starts as Sign=WXPay and keeps that value when the parsed JSON has no package key, because
     * Gson only overwrites fields present in the input.
     */
    @SerializedName("package")
    private String packageValue="Sign=WXPay";

    @SerializedName("partnerid")
    private String partnerId;

    /**
     * 预支付ID
     * */
    @SerializedName("prepayid")
    private String prepayId;

    /**签名*/
    private String sign;

    /**签名类型*/
    private String signType;

    /**时间戳*/
    @SerializedName("timestamp")
    private String timeStamp;

    public String getAppId() {
        return appId;
    }

    public String getExtData() {
        return extData;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSign() {
        return sign;
    }

    public String getSignType() {
        return signType;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Lists every field, sign included, in an order that differs from the declarations.
     */
    @Override
    public String toString() {
        return "WxPayInfo{" +
                "appId='" + appId + '\'' +
                ", partnerId='" + partnerId + '\'' +
                ", prepayId='" + prepayId + '\'' +
                ", packageValue='" + packageValue + '\'' +
                ", nonceStr='" + nonceStr + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", sign='" + sign + '\'' +
                ", extData='" + extData + '\'' +
                ", signType='" + signType + '\'' +
                '}';
    }
}
