/*
 * Lets players place items into chosen slots of a built inventory. Slot indices are collected in a
 * set that callers toggle in whole ranges. The click and drag handlers only ever set events to not
 * cancelled, so they can loosen a cancellation but never impose one.
 */
package dev.ixribex.basedutils.inventory.builder.modification.impl

import dev.ixribex.basedutils.inventory.builder.InventoryBuilder
import dev.ixribex.basedutils.inventory.builder.modification.InventoryModification
import dev.ixribex.basedutils.inventory.manager.InventoryManager
import org.bukkit.event.inventory.InventoryAction
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryDragEvent

class PutModification(override val inventoryBuilder: InventoryBuilder) : InventoryModification {

    private val allowedSlots: MutableSet<Int> = mutableSetOf()

    /**
     * Adds or removes every index in the range. For example, (0..8, true) followed by (3..4,
     * false) leaves 0-2 and 5-8; removing indices that are absent changes nothing.
     */
    fun setAllowPutting(slotRange: IntRange, allowPutting: Boolean) {
        if (allowPutting) {
            allowedSlots.addAll(slotRange)
        } else {
            allowedSlots.removeAll(slotRange)
        }
    }

    override fun onInventoryClick(inventoryClickEvent: InventoryClickEvent) {
        // A click outside any inventory, or in an inventory with no matching builder, is
        // un-cancelled unless it is a shift-move, and the handler returns before the slot check.
        val clickedInventoryBuilder = inventoryClickEvent.clickedInventory?.let {
                clickedInventory -> InventoryManager.getMatchingInventoryBuilder(clickedInventory, inventoryClickEvent.whoClicked.uniqueId)
        } ?: run {
           if (inventoryClickEvent.action != InventoryAction.MOVE_TO_OTHER_INVENTORY) {
               inventoryClickEvent.isCancelled = false
           }
            return
        }

        if (!allowedSlots.contains(inventoryClickEvent.slot)) {
            return
        }

        val actions = listOf(
            InventoryAction.PLACE_ALL,
            InventoryAction.PLACE_ONE,
            InventoryAction.PLACE_SOME,
        )

        if (actions.contains(inventoryClickEvent.action)) {
            inventoryClickEvent.isCancelled = false
        }
    }

    override fun onInventoryDrag(inventoryDragEvent: InventoryDragEvent) {
        // Drags are compared by raw slot and are allowed only when every slot the drag covers is
        // in the set.
        if (allowedSlots.containsAll(inventoryDragEvent.rawSlots)) {
            inventoryDragEvent.isCancelled = false
        }
    }

}
