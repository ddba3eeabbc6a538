/*
 * Checks that ScoreboardHelper shows its title and numbered lines on the sidebar objective of its
 * own scoreboard.
 */
package dev.ixribex.basedutils.scoreboard

import dev.ixribex.basedutils.TestServer
import net.kyori.adventure.text.Component
import org.bukkit.scoreboard.DisplaySlot
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ScoreboardHelperTest {
    @Test
    fun `lines and title show on the sidebar, a line number again replaces its line`() {
        // Reading the property runs TestServer's start, which loads and enables the plug-in before
        // the helper is made.
        TestServer.plugin // with BasedUtils enabled
        val helper = ScoreboardHelper(Component.text("Old"))
            .line(1, Component.text("a")).line(2, Component.text("b")).line(1, Component.text("c"))
            .title(Component.text("New"))
        val sidebar = helper.scoreboard.getObjective(DisplaySlot.SIDEBAR)!!

        assertEquals(Component.text("New"), sidebar.displayName())
        assertEquals(setOf("1", "2"), helper.scoreboard.entries)
        assertEquals(Component.text("c"), sidebar.getScore("1").customName())
        assertEquals(2, sidebar.getScore("2").score)
    }
}
