// Stand-in for the Paper server API: scoreboards, their objectives and scores.
package org.bukkit.scoreboard

import net.kyori.adventure.text.Component

object ScoreboardManager {
    val newScoreboard get() = Scoreboard()
}

enum class Criteria { DUMMY }

enum class DisplaySlot { SIDEBAR }

class Scoreboard {
    private val objectives = mutableListOf<Objective>()

    val entries get() = objectives.flatMap { it.scores.keys }.toSet()

    /**
     * Accepts a name already in use, unlike Paper, which throws IllegalArgumentException.
     */
    fun registerNewObjective(name: String, criteria: Criteria, displayName: Component) =
        Objective(name, displayName).also { objectives += it }

    fun getObjective(slot: DisplaySlot) = objectives.find { it.displaySlot == slot }
}

class Objective(val name: String, private var displayName: Component) {
    /**
     * Setting a slot leaves other objectives in it, unlike Paper, which clears that slot first.
     */
    var displaySlot: DisplaySlot? = null
    internal val scores = mutableMapOf<String, Score>()

    fun displayName() = displayName

    fun displayName(displayName: Component) {
        this.displayName = displayName
    }

    fun getScore(entry: String) = scores.getOrPut(entry) { Score(entry) }
}

class Score(val entry: String) {
    var score = 0
    private var customName: Component? = null

    fun customName() = customName

    fun customName(customName: Component?) {
        this.customName = customName
    }
}
