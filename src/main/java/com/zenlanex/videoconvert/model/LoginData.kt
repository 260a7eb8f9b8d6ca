/*
 * Mutable data class of login fields, where vipExpireDate and createTime are the only nullable
 * ones.
 */
package com.zenlanex.videoconvert.model

data class LoginData(
    var deviceType: Int,
    var shareCode: String,
    var openid: String,
    var mobile: String,
    var avatar: String,
    var deviceId: String,
    var token: String,
    var vipExpireDate: String?,
    var createTime: String?,
    var nickname: String,
    var id: Int,
    var userType: Int,
    var vip: Int
)
