/*
 * Tests chat-input requests. Each getChatInput call waits for the player's next chat message, and
 * the test reads the answers list after running scheduler ticks. The chat event itself is
 * cancelled right away, but a callback runs only on a later tick.
 */
package dev.ixribex.basedutils.input

import dev.ixribex.basedutils.TestServer
import net.kyori.adventure.text.Component
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.time.Duration

class PlayerInputTest {
    private val player = TestServer.join()
    private val answers = mutableListOf<Component?>()

    @Test
    fun `each request gets the next chat message, cancelled, on the next tick`() {
        // Two requests for one player are answered in order, one message each: "one", then "two".
        // "three" finds no request left, so it is not cancelled.
        PlayerInput.getChatInput(player) { answers += it?.message() }
        PlayerInput.getChatInput(player) { answers += it?.message() }

        assertTrue(player.chat("one").isCancelled)
        assertEquals(listOf<Component?>(), answers)
        TestServer.tick()
        player.chat("two")
        TestServer.tick()
        assertFalse(player.chat("three").isCancelled)
        assertEquals(listOf(Component.text("one"), Component.text("two")), answers)
    }

    @Test
    fun `a second message before the answer runs chats normally`() {
        PlayerInput.getChatInput(player) { answers += it?.message() }

        assertTrue(player.chat("one").isCancelled)
        // While the first answer waits for its tick, a second message is not taken, and the player
        // chats normally.
        assertFalse(player.chat("two").isCancelled)
        TestServer.tick()
        assertEquals(listOf(Component.text("one")), answers)
    }

    @Test
    fun `a request with no answer gets null after the timeout`() {
        PlayerInput.getChatInput(player, Duration.ofMillis(100)) { answers += it?.message() }
        // The test expects no answer after two ticks and null on the third, with no wait between
        // ticks.
        repeat(2) { TestServer.tick() }
        assertEquals(listOf<Component?>(), answers)
        TestServer.tick()
        assertEquals(listOf<Component?>(null), answers)
    }
}
