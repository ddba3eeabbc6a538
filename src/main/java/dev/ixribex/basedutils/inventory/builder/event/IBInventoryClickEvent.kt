/*
 * Routes clicks in builder-made inventories to that builder's put and take modifications. Every
 * such click is cancelled first, so nothing moves unless a modification acts on the event, and
 * double clicks end after the cancel without reaching either modification.
 */
package dev.ixribex.basedutils.inventory.builder.event

import dev.ixribex.basedutils.event.listen
import dev.ixribex.basedutils.inventory.builder.modification.impl.PutModification
import dev.ixribex.basedutils.inventory.builder.modification.impl.TakeModification
import dev.ixribex.basedutils.inventory.manager.InventoryManager
import org.bukkit.event.inventory.ClickType
import org.bukkit.event.inventory.InventoryClickEvent

internal object IBInventoryClickEvent {
    internal fun setup() {
        listen<InventoryClickEvent>(ignoreCancelled = true) { handleInventoryClickEvent(it) }
    }

    private fun handleInventoryClickEvent(event: InventoryClickEvent) {
        val inventory = event.inventory
        val playerUUID = event.whoClicked.uniqueId

        // Is this an inventory created via Inventory Builder?
        val matchingInventoryBuilder = InventoryManager.getMatchingInventoryBuilder(inventory, playerUUID) ?: return

        event.isCancelled = true

        // Disallow double click
        if (event.click == ClickType.DOUBLE_CLICK) return

        // Put runs before take on the same event; getModification creates and stores each on first
        // use, so both always exist here.
        matchingInventoryBuilder.getModification(PutModification::class.java).onInventoryClick(event)
        matchingInventoryBuilder.getModification(TakeModification::class.java).onInventoryClick(event)
    }
}
