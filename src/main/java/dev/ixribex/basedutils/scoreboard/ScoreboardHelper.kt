/*
 * Builds a separate scoreboard with one sidebar objective and fills it through chainable calls
 * that each return the same helper.
 */
package dev.ixribex.basedutils.scoreboard

import net.kyori.adventure.text.Component
import org.bukkit.Bukkit
import org.bukkit.scoreboard.Criteria
import org.bukkit.scoreboard.DisplaySlot
import org.bukkit.scoreboard.Objective
import org.bukkit.scoreboard.Score
import org.bukkit.scoreboard.Scoreboard
import java.util.UUID

class ScoreboardHelper(
    private val scoreboardTitle: Component
) {

    val scoreboard: Scoreboard = Bukkit.getScoreboardManager().newScoreboard
    private val objective: Objective = scoreboard.registerNewObjective(
        UUID.randomUUID().toString(), Criteria.DUMMY, scoreboardTitle
    ).also { objective ->
        objective.displaySlot = DisplaySlot.SIDEBAR
    }

    fun line(lineNumber: Int, lineContent: Component): ScoreboardHelper {
        // Each entry is keyed by its number, so calling this again with the same number replaces
        // that line's text. The score is also the number, so the sidebar orders lines by it.
        val score: Score = objective.getScore(lineNumber.toString())
        score.customName(lineContent)
        score.score = lineNumber
        return this
    }

    fun title(newTitle: Component): ScoreboardHelper {
        objective.displayName(newTitle)
        return this
    }

}
