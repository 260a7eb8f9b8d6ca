/*
 * Mutable data class pairing a message with its reply plus user, device and package fields, none
 * nullable.
 */
package com.zenlanex.videoconvert.model

data class OpinionData(
    var id: Int,
    var userId: Int,
    var userName: String,
    var contact: String,
    var deviceType: String,
    var packageName: String,
    var channel: String,
    var message: String,
    var reply: String,
    var packageAlias: String
)
