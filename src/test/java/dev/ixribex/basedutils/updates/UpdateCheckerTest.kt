/*
 * Runs isNewerVersionAvailable against a local HTTP server that behaves like a release host. GET
 * <tag>/releases/latest answers 302 to <tag>/releases/tag/<tag>, and any other path answers 200
 * with no body. The results show that the checker follows the redirect, reads the tag and compares
 * it with the plug-in's version. PluginVersion comparisons are also tested directly.
 */
package dev.ixribex.basedutils.updates

import com.sun.net.httpserver.HttpServer
import dev.ixribex.basedutils.TestServer
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.logging.Level

class UpdateCheckerTest {
    companion object {
        // Like a git host: <tag>/releases/latest redirects to <tag>/releases/tag/<tag>.
        private val host = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { exchange ->
                val path = exchange.requestURI.path
                // For "/v1.2/releases/latest" the split gives "", "v1.2", … so index 1 is the tag.
                val tag = path.split("/")[1]
                val isLatest = path.endsWith("/releases/latest")
                if (isLatest) exchange.responseHeaders.add("Location", "/$tag/releases/tag/$tag")
                // A length of -1 sends the headers with no response body.
                exchange.sendResponseHeaders(if (isLatest) 302 else 200, -1)
                exchange.close()
            }
            start()
        }
    }

    private val version = TestServer.plugin.pluginMeta.version

    /**
     * runBlocking is needed because isNewerVersionAvailable is called from a coroutine context.
     */
    private fun check(gitUri: String) = runBlocking { UpdateChecker.isNewerVersionAvailable(gitUri, TestServer.plugin) }

    @Test
    fun `the release tag behind the redirect is newer only when its version is`() {
        // A tag of the current version plus ".1" counts as newer. The same version does not.
        assertTrue(check("http://127.0.0.1:${host.address.port}/v$version.1"))
        assertFalse(check("http://127.0.0.1:${host.address.port}/v$version"))
    }

    @Test
    fun `a failed request is no update and logs a warning`() {
        // The socket is bound to a free port and closed at once, so the request most likely finds
        // nothing listening there.
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val gitUri = "http://127.0.0.1:$port/closed"
        assertFalse(check(gitUri))
        // The warning names the full URL that failed, with "/releases/latest" added.
        assertTrue(TestServer.logs.any { it.level == Level.WARNING && "$gitUri/releases/latest" in it.message })
    }

    @Test
    fun `versions compare by their numbers, padded with zeros`() {
        // "v1.10" beats "1.9.9" because the prefix is dropped and 10 > 9 is compared as a number.
        // "1.2" against "release-1.2.0", and "1.2.0" against "1.2", are equal once padded with
        // zeros, so neither is greater.
        assertTrue(PluginVersion("v1.10").isGreaterThan(PluginVersion("1.9.9")))
        assertFalse(PluginVersion("1.2").isGreaterThan(PluginVersion("release-1.2.0")))
        assertFalse(PluginVersion("1.2.0").isGreaterThan(PluginVersion("1.2")))
    }
}
