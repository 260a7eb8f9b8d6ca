/*
 * Holds one advert record as a mutable data class; every property is non-null and has no default,
 * so all eighteen values must be given when it is built.
 */
package com.zenlanex.videoconvert.model.davertdata

/**
 * Generated equals, hashCode and copy use all eighteen properties, including each parameter
 * string.
 */
data class AdvertData(
    var id: Int,
    var aid: String,
    var advert_location: String,
    var advert_title: String,
    var update_time: Long,
    var is_open: Int,
    var browser_open: Int,
    var width: Int,
    var height: Int,
    var advert_type: Int,
    var advert_param_0: String,
    var advert_param_1: String,
    var advert_param_2: String,
    var advert_param_3: String,
    var advert_param_4: String,
    var advert_param_5: String,
    var advert_param_6: String,
    var advert_param_7: String
)
