package com.zenlanex.videoconvert.model.davertdata

/**
 * Mutable settings record: F_PayConfirm and F_PayChannel are Strings, while the other switches and
 * counts are Ints.
 */
data class AdvertAppSet(
    var F_DisagreeADShow: Int,//是否显示不同意广告按钮
    var F_AdActiveSecond: Int,//广告生效时间
    var F_EnabledMark: Int,//开启无广告模式
    var F_NoAdTimes: Int,//无广天数
    var F_ViewAdTimes: Int,//看广告增加无广告时长
    var F_ViewJLAdMax: Int,//每天最多领取无广告次数
    var F_ViewAllAdMax: Int,//每天看广告最多次数
    var custom_id: Int,//层次id
    var custom_nickname: String,//层次名称
    var custom_avatar: String,//层次头像路劲
    var custom_img: Int,
    var custom_url: String,
    var F_BeianUrl: String,//备案网址
    var F_BeianCode: String,//备案号
    var F_PayConfirm:String,//是否显示支付弹框
    var F_PayChannel:String//支付渠道
)
