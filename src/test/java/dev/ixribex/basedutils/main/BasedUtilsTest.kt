/*
 * Checks the plug-in's enable and disable log lines and its version check against the version
 * written in plugin.yml on the test classpath.
 */
package dev.ixribex.basedutils.main

import dev.ixribex.basedutils.TestServer
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BasedUtilsTest {
    /**
     * Takes the first "version: " value up to whitespace, so "version: 1.4.2" gives "1.4.2".
     */
    private val version = Regex("version: (\\S+)").find(javaClass.getResource("/plugin.yml")!!.readText())!!.groupValues[1]
    private val plugin = TestServer.plugin

    @Test
    fun `enabling logs the version from plugin yml`() {
        assertTrue(TestServer.logged("Successfully enabled BasedUtils v$version"))
    }

    @Test
    fun `disabling logs the disabled line`() {
        TestServer.server.pluginManager.disablePlugin(plugin)
        assertTrue(TestServer.logged("Successfully disabled BasedUtils v$version"))
    }

    @Test
    fun `isExpectedVersion is true only for the loaded version`() {
        assertTrue(BasedUtils.isExpectedVersion(version))
        // Appending ".1" gives a different version string, which must not count as expected.
        assertFalse(BasedUtils.isExpectedVersion("$version.1"))
    }
}
