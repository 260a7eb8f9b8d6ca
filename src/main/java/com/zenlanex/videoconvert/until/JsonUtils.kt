/*
 * Serialises any object to JSON text with a new Gson on each call.
 */
package com.zenlanex.videoconvert.until

import com.google.gson.Gson

object JsonUtils {
    fun toJson(any: Any): String? = Gson().toJson(any)
}
