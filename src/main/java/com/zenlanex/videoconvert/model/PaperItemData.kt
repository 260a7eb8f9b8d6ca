/*
 * Immutable value of four fields, compared and copied by value as a data class.
 */
package com.zenlanex.videoconvert.model

data class PaperItemData(
    val url: String,
    val small: String,
    val is_vip: Int,
    val file_name: String
)
