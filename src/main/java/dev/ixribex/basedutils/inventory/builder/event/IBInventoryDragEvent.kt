/*
 * Routes drags over a builder-made inventory to that builder's put modification, cancelling the
 * drag first so only that modification decides what lands.
 */
package dev.ixribex.basedutils.inventory.builder.event

import dev.ixribex.basedutils.event.listen
import dev.ixribex.basedutils.inventory.builder.modification.impl.PutModification
import dev.ixribex.basedutils.inventory.manager.InventoryManager
import org.bukkit.event.inventory.InventoryDragEvent

internal object IBInventoryDragEvent {
    internal fun setup() {
        listen<InventoryDragEvent>(ignoreCancelled = true) { handleInventoryDragEvent(it) }
    }

    private fun handleInventoryDragEvent(event: InventoryDragEvent) {
        val inventory = event.inventory
        val playerUUID = event.whoClicked.uniqueId

        // Is this an inventory created via Inventory Builder?
        val matchingInventoryBuilder = InventoryManager.getMatchingInventoryBuilder(inventory, playerUUID) ?: return

        // Ignore drags that don't touch the topmost inventory
        if (event.rawSlots.all { it !in 0..<event.inventory.size }) return

        // Raw slots 0 to size-1 are the top inventory; with 27 slots, a drag over raw slots 30 and
        // 31 returned above, while one touching slot 5 is cancelled here.
        event.isCancelled = true

        matchingInventoryBuilder.getModification(PutModification::class.java).onInventoryDrag(event)
    }
}
