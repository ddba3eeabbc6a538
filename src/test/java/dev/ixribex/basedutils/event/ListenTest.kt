/*
 * Tests the listen helper by firing a private cancellable PingEvent through the test server's
 * plugin manager. A counter or a call list records which lambdas ran. Each test unregisters every
 * listener it made, because a listener left behind would also run for the next test's pings.
 */
package dev.ixribex.basedutils.event

import dev.ixribex.basedutils.TestServer
import org.bukkit.event.Cancellable
import org.bukkit.event.Event
import org.bukkit.event.EventPriority
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ListenTest {
    private class PingEvent : Event(), Cancellable {
        override var isCancelled = false
    }

    private val pluginManager = TestServer.server.pluginManager

    private fun fire() = pluginManager.callEvent(PingEvent())

    @Test
    fun `listen runs the lambda for each event until unregister`() {
        var calls = 0
        val listener = listen<PingEvent> { calls++ }
        fire()
        // The second fire comes after unregister, so a count of 1 shows that the lambda ran once
        // and that unregister removed it.
        listener.unregister()
        fire()
        assertEquals(1, calls)
    }

    @Test
    fun `ignoreCancelled skips cancelled events and shouldRegister false waits for register`() {
        val calls = mutableListOf<String>()
        val listeners = listOf(
            listen<PingEvent>(EventPriority.LOWEST) { it.isCancelled = true },
            listen<PingEvent> { calls += "skipping" },
            listen<PingEvent>(ignoreCancelled = false) { calls += "watching" },
        )
        // The LOWEST listener cancels every ping, so the listener that ignores cancelled events
        // never runs. "watching" runs on both fires, and "waiting" runs only on the fire after
        // register.
        val waiting = listen<PingEvent>(ignoreCancelled = false, shouldRegister = false) { calls += "waiting" }
        fire()
        waiting.register()
        fire()
        listeners.forEach { it.unregister() }
        waiting.unregister()
        assertEquals(listOf("watching", "watching", "waiting"), calls)
    }
}
