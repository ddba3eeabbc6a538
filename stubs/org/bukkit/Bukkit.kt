// Stand-in for the Paper server API: only what BasedUtils, its start and its tests call.
package org.bukkit

import net.kyori.adventure.text.Component
import org.bukkit.entity.Player
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.InventoryHolder
import org.bukkit.scoreboard.ScoreboardManager
import java.util.UUID

object Bukkit {
    lateinit var server: Server

    fun getPluginManager() = server.pluginManager

    fun getScheduler() = server.scheduler

    fun getPlayer(uniqueId: UUID): Player? = server.players[uniqueId]

    /**
     * Owner ignored; Paper keeps it as holder.
     */
    fun createInventory(owner: InventoryHolder?, size: Int, title: Component) = Inventory(size, title)

    fun getScoreboardManager() = ScoreboardManager
}

enum class Material { STONE, DIAMOND, ARROW, PLAYER_HEAD }

data class NamespacedKey(val namespace: String, val key: String)
