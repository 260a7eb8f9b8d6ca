/*
 * Immutable value holding one page of PaperItemData entries plus its four paging counters.
 */
package com.zenlanex.videoconvert.model

data class PaperData(
    val current_page: Int,
    val last_page: Int,
    val per_page: Int,
    val total: Int,
    val data: List<PaperItemData>
)
