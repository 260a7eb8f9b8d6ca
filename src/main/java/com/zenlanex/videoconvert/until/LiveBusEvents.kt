/*
 * Holds the LiveDataBus channels for login, share and payment results. The login success channels
 * carry BinderUserData, and every other channel carries a String. Senders and observers should use
 * these fields, because each channel is looked up by its key text and a differently spelled key
 * would give a separate channel.
 */
package com.zenlanex.videoconvert.until

import com.valrotia.base.util.LiveDataBus
import com.zenlanex.videoconvert.model.login.BinderUserData

object LiveBusEvents {

    val loginWxSuccessLiveData = LiveDataBus.getChannel("loginWxSuccessLiveData", BinderUserData::class.java)
    val loginWxFailLiveData = LiveDataBus.getChannel("loginWxFailLiveData", String::class.java)
    val shareLiveData = LiveDataBus.getChannel("shareLiveData", String::class.java)
    val loginQQSuccessLiveData = LiveDataBus.getChannel("loginQQSuccessLiveData", BinderUserData::class.java)
    val loginQQFailLiveData = LiveDataBus.getChannel("loginQQfailLiveData", String::class.java)

    val payAliLiveData = LiveDataBus.getChannel("payAliLiveData", String::class.java)
    val payWxLiveData = LiveDataBus.getChannel("payWxLiveData", String::class.java)
    val payWxFailLiveData = LiveDataBus.getChannel("payWxFailLiveData", String::class.java)
}
