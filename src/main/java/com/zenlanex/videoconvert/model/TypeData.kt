/*
 * Immutable value with two ints and two strings, marked Serializable so Java object streams can
 * carry it.
 */
package com.zenlanex.videoconvert.model

import java.io.Serializable

data class TypeData(
    val cate_id: Int,
    val name: String,
    val logo: String,
    val is_vip: Int
):Serializable
