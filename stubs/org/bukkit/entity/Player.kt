// Stand-in for the Paper server API: a player whose clicks, drags, closes and chat fire the
// events that a server fires for them.
package org.bukkit.entity

import io.papermc.paper.event.player.AsyncChatEvent
import net.kyori.adventure.audience.Audience
import net.kyori.adventure.sound.Sound
import net.kyori.adventure.text.Component
import org.bukkit.Bukkit
import org.bukkit.event.Event
import org.bukkit.event.inventory.ClickType
import org.bukkit.event.inventory.InventoryAction
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.event.inventory.InventoryDragEvent
import org.bukkit.inventory.Inventory
import java.util.UUID

open class HumanEntity(val name: String, val uniqueId: UUID) : Audience {
    val inventory = Inventory(36, null)
    var openInventory: Inventory? = null
        protected set
    val playedSounds = mutableListOf<Sound>()

    fun openInventory(inventory: Inventory) {
        // No close event for the previous inventory, unlike Paper.
        openInventory = inventory
    }

    override fun playSound(sound: Sound) {
        playedSounds += sound
    }
}

class Player(name: String, uniqueId: UUID) : HumanEntity(name, uniqueId) {
    private fun <T : Event> fire(event: T) = event.also { Bukkit.getPluginManager().callEvent(it) }

    /**
     * Raw slots below the open inventory's size are in it; the rest are in the player's own.
     */
    fun click(rawSlot: Int, click: ClickType, action: InventoryAction): InventoryClickEvent {
        val top = openInventory!!
        return if (rawSlot < top.size) fire(InventoryClickEvent(this, top, top, rawSlot, click, action))
        else fire(InventoryClickEvent(this, top, inventory, rawSlot - top.size, click, action))
    }

    fun drag(vararg rawSlots: Int) = fire(InventoryDragEvent(this, openInventory!!, rawSlots.toSet()))

    fun closeInventory() {
        fire(InventoryCloseEvent(this, openInventory!!))
        openInventory = null
    }

    /**
     * Synchronous here; Paper fires this asynchronously.
     */
    fun chat(message: String) = fire(AsyncChatEvent(this, Component.text(message)))
}
