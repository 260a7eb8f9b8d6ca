package net

import com.sollalor.network.base.BaseNetworkApi

/**
 * Network mode of the app. The system property "videoconvert.server" (e.g. http://127.0.0.1:8080/),
 * set by the start command and the tests, sends every base URL the code names to that server.
 */
object AppConfig {
    @JvmStatic
    fun setTestMode(testMode: Boolean) {
        BaseNetworkApi.mIsFormal = !testMode
    }

    /** The base URL to use for one the code names: its path kept, on the set server if any. */
    @JvmStatic
    fun serverUrl(url: String): String {
        val server = System.getProperty("videoconvert.server") ?: return url
        val path = url.substringAfter("://").substringAfter('/', "")
        return server.trimEnd('/') + "/" + path
    }
}
