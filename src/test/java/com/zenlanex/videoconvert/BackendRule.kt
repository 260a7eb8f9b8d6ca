package com.zenlanex.videoconvert

import com.valrotia.base.BaseApplication
import localserver.LocalServer
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.nio.file.Files

/** The local backend on a free port for each test, with the app pointed at it. */
class BackendRule : ExternalResource() {
    lateinit var server: LocalServer

    override fun before() {
        BaseApplication.instance2 = RuntimeEnvironment.getApplication()
        server = LocalServer(0, File("stubs/localserver/data"), Files.createTempDirectory("server").toFile())
        System.setProperty("videoconvert.server", server.url())
    }

    override fun after() {
        server.stop()
        System.clearProperty("videoconvert.server")
    }

    /** Runs the main looper until done, for up to 10 s. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }
}
