package com.zenlanex.videoconvert.model.login

/** A WeChat or QQ account as its sign-in hands it over. */
data class BinderUserData(var nickname: String, var avatar: String, var account: String)
