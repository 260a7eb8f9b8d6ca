/*
 * Open base class for Moshi-parsed responses that reads a result code and error text from
 * snake-case JSON keys.
 */
package com.sollalor.network.beans

import com.squareup.moshi.Json

open class TecentBaseResponse {
    @Json(name = "showapi_res_code")
    val showapiResCode: Int? = null

    @Json(name = "showapi_res_error")
    val showapiResError: String? = null

}
