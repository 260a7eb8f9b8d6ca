package com.valrotia.base.util

import java.util.UUID

//用户配置相关缓存
object UserSettings {

    //是否是第一次
    var isFirst by SharedPreferencesDelegate(false, "isFirst")

    var isSwitch by SharedPreferencesDelegate(false, "isSwitch")

    /**
     * These free-use flags start true and stay true until set false.
     */
    var isWordVipFreeOpen by SharedPreferencesDelegate(true, "isWordVipFreeOpen")

    var isWordVipFreeFloat by SharedPreferencesDelegate(true, "isWordVipFreeFloat")

    var isWordVipFreeCamera by SharedPreferencesDelegate(true, "isWordVipFreeCamera")

    var isWordVipFreeSave by SharedPreferencesDelegate(true, "isWordVipFreeSave")

    var isVipFreeEmpty by SharedPreferencesDelegate(true, "isVipFreeEmpty")

    var isVipFreeDanRu by SharedPreferencesDelegate(true, "isVipFreeDanRu")

    var isVipFreeMix by SharedPreferencesDelegate(true, "isVipFreeMix")

    var isVipFreeSpeed by SharedPreferencesDelegate(true, "isVipFreeSpeed")

    var isVipFreeClip by SharedPreferencesDelegate(true, "isVipFreeClip")

    var isVipFreeTiqu by SharedPreferencesDelegate(true, "isVipFreeTiqu")

    var isVipFreePinJie by SharedPreferencesDelegate(true, "isVipFreePinJie")

    var isVipFreeToText by SharedPreferencesDelegate(true, "isVipFreeToText")

    /**
     * Holds a String, not a Boolean; empty until set.
     */
    var isPayType by SharedPreferencesDelegate("", "isPayType")

    //登录的用户名
    var userName by SharedPreferencesDelegate("", "userName")

    //用户头像
    var userImgUrl by SharedPreferencesDelegate("", "userImgUrl")

    //是否登录
    var isLogin by SharedPreferencesDelegate(false, "isLogin")

    //我的vip
    var isVip by SharedPreferencesDelegate(false, "isVip")

    /**
     * An empty string means no token has been stored.
     */
    var token by SharedPreferencesDelegate("", "token")

    var userid by SharedPreferencesDelegate("", "userid")

    //用户类型
    var userType by SharedPreferencesDelegate("", "userType")

    /**
     * The default UUID is created once each time this object loads. Until a value is stored under
     * userDeviceId, it can differ between launches.
     */
    var userDeviceId by SharedPreferencesDelegate(UUID.randomUUID().toString(), "userDeviceId")

    //用户vip过期时间
    var outTimeVip by SharedPreferencesDelegate("", "outTimeVip")

    var heightUser by SharedPreferencesDelegate("", "heightUser")

    var newUserid by SharedPreferencesDelegate("", "newUserid")

    //广告配置数据
    var dataAdvertAppSet by SharedPreferencesDelegate("", "dataAdvertAppSet")

    // The names callers use for the members above.
    val isLoggedIn get() = isLogin
    fun setLoggedIn(loggedIn: Boolean) { isLogin = loggedIn }
    fun isVip3() = isVip
    @JvmName("saveVip") fun setVip(vip: Boolean) { isVip = vip }
    fun isFirstFlag() = isFirst
    fun setFirstFlag(first: Boolean) { isFirst = first }
    fun isSwitchFlag() = isSwitch
    fun setSwitchFlag(switch: Boolean) { isSwitch = switch }
    fun getToken2() = token
    @JvmName("saveToken") fun setToken(value: String) { token = value }
    fun getUserId() = userid
    fun setUserId(id: String) { userid = id }
    @JvmName("saveUserType") fun setUserType(type: String) { userType = type }
    @JvmName("saveUserName") fun setUserName(name: String) { userName = name }
    @JvmName("saveUserImgUrl") fun setUserImgUrl(url: String) { userImgUrl = url }
    fun getUserDeviceId2() = userDeviceId
    fun getOutTimeVip2() = outTimeVip
    fun getPayType() = isPayType
    fun getDataAdvertAppSet2() = dataAdvertAppSet
    fun isVipFreeClip2() = isVipFreeClip
    fun isVipFreeMix2() = isVipFreeMix
    fun isVipFreeTiqu2() = isVipFreeTiqu
    fun isVipFreeDanRu2() = isVipFreeDanRu
    fun isVipFreeSpeed2() = isVipFreeSpeed
    fun isWordVipFreeSave2() = isWordVipFreeSave
}
