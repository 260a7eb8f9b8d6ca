/*
 * Wraps a payload of type D with an integer code and message; the payload cannot be reassigned.
 */
package com.zenlanex.videoconvert.model.davertdata

data class BaseBean<D>(
    var code: Int,
    var msg: String,
    val data: D
)
