/*
 * Hands the closing of a builder-made inventory to that builder's close modification; closes of
 * any other inventory are ignored.
 */
package dev.ixribex.basedutils.inventory.builder.event

import dev.ixribex.basedutils.event.listen
import dev.ixribex.basedutils.inventory.builder.modification.impl.CloseModification
import dev.ixribex.basedutils.inventory.manager.InventoryManager
import org.bukkit.event.inventory.InventoryCloseEvent

internal object IBInventoryCloseEvent {
    internal fun setup() {
        listen<InventoryCloseEvent>(ignoreCancelled = true) { event ->
            val inventory = event.inventory
            val playerUUID = event.player.uniqueId

            // Is this an inventory created via Inventory Builder?
            val matchingInventoryBuilder = InventoryManager.getMatchingInventoryBuilder(inventory, playerUUID) ?: return@listen

            // getModification builds the close modification through its constructor on first use,
            // so a builder with none set up still gets an instance.
            matchingInventoryBuilder.getModification(CloseModification::class.java).onInventoryClose(event)
        }
    }
}
