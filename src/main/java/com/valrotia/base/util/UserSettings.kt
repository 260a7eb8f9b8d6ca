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

    var isVipFreeDanRu by SharedPreferencesDelegate(true, "isVipFreeEmpty")

    var isVipFreeMix by SharedPreferencesDelegate(true, "isVipFreeEmpty")

    var isVipFreeSpeed by SharedPreferencesDelegate(true, "isVipFreeEmpty")

    var isVipFreeClip by SharedPreferencesDelegate(true, "isVipFreeEmpty")

    var isVipFreeTiqu by SharedPreferencesDelegate(true, "isVipFreeEmpty")

    var isVipFreePinJie by SharedPreferencesDelegate(true, "isVipFreeEmpty")

    var isVipFreeToText by SharedPreferencesDelegate(true, "isVipFreeEmpty")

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

}
