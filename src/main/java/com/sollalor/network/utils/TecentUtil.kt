/*
 * Current default-time-zone time as yyyyMMddHHmmss, from a new formatter on each call.
 */
package com.sollalor.network.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TecentUtil {
    /** The request time as yyyyMMddHHmmss. */
    @JvmStatic
    fun getTimeStr(): String = SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(Date())
}
