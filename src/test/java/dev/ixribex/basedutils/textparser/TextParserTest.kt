/*
 * Checks TextParser's string extensions: toComponentWithColors parses MiniMessage plus a smallcaps
 * tag and turns italic off unless asked for, and toSmallCaps changes letters only.
 */
package dev.ixribex.basedutils.textparser

import dev.ixribex.basedutils.textparser.TextParser.toComponentWithColors
import dev.ixribex.basedutils.textparser.TextParser.toSmallCaps
import net.kyori.adventure.text.format.TextDecoration
import net.kyori.adventure.text.minimessage.MiniMessage
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class TextParserTest {
    @Test
    fun `smallcaps converts letters only, runs to the end when unclosed, and italic stays off`() {
        val expected = MiniMessage.miniMessage().deserialize("<red>Hi ʜɪ<bold>ᴀʙ ᴄ</bold> x ᴅ1")
            .decoration(TextDecoration.ITALIC, false)
        // Smallcaps closes inside the bold, and the bold still ends where it closes. The second
        // smallcaps is never closed, so "d" is converted through to the end, while "1", spaces and
        // the "x" outside stay as they are.
        assertEquals(expected, "<red>Hi <smallcaps>hi<bold>aB c</smallcaps></bold> x <smallcaps>d1".toComponentWithColors())
        // An explicit italic tag still wins over the default of off.
        assertEquals(TextDecoration.State.TRUE, "<italic>x".toComponentWithColors().decoration(TextDecoration.ITALIC))
    }

    @Test
    fun `toSmallCaps maps letters and leaves other characters`() {
        assertEquals("ʜɪ, 1ᴢ!", "Hi, 1Z!".toSmallCaps())
    }
}
