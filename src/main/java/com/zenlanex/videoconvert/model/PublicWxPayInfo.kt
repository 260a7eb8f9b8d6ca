/*
 * Mutable, Serializable bean of payment parameters that Gson fills from JSON, reading the
 * SerializedName keys where they are given and the property names for sign, extData and signType.
 */
package com.zenlanex.videoconvert.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PublicWxPayInfo() : Serializable {

    @SerializedName("appid")
    var appId: String? = null

    @SerializedName("mch_id")
    var partnerId: String? = null

    @SerializedName("prepay_id")
    var prepayId: String? = null

    /**
     * Stays "Sign=WXPay" when the JSON has no "package" key, because Gson builds the object
     * through this no-argument constructor and leaves the initializer value in place.
     */
    @SerializedName("package")
    var packageValue: String = "Sign=WXPay"

    @SerializedName("nonce_str")
    var nonceStr: String? = null

    @SerializedName("timeStamp")
    var timeStamp: String? = null

    var sign: String? = null

    var extData: String? = null

    var signType: String? = null

    /**
     * The label reads WxPayInfo, not the class name, and null fields print as "null".
     */
    override fun toString(): String {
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
                '}'
    }
}
