/*
 * Holds one record of thirteen mutable fields: id, type codes, titles, original and discounted
 * prices, sort order, expiry and creation strings.
 */
package com.sollalor.network.beans

data class PublicVipData(
    var id :Long,
    var goodsType :Int,
    var title  :String,
    var subTitle :String,
    var orgPrice  :Double,
    var disPrice  :Double,
    var recommend :Int,
    var sort :Int,
    var expDateStr :String,
    var expTimes :Int,
    var signalMark :String,
    var adType :Int,
    var createTime :String,
)
