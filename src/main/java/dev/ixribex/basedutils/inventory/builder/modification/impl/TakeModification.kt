/*
 * Lets players pick items up from chosen slots of a built inventory. It keeps a set of slot
 * indices toggled by ranges, and click handling un-cancels pick-up actions on those slots. It
 * handles clicks only, not drags.
 */
package dev.ixribex.basedutils.inventory.builder.modification.impl

import dev.ixribex.basedutils.inventory.builder.InventoryBuilder
import dev.ixribex.basedutils.inventory.builder.modification.InventoryModification
import dev.ixribex.basedutils.inventory.manager.InventoryManager
import org.bukkit.event.inventory.InventoryAction
import org.bukkit.event.inventory.InventoryClickEvent

class TakeModification(override val inventoryBuilder: InventoryBuilder) : InventoryModification {

    /**
     * Slot indices where taking is allowed; the set is empty until setAllowTaking adds a range.
     */
    private val allowedSlots: MutableSet<Int> = mutableSetOf()

    fun setAllowTaking(slotRange: IntRange, allowTaking: Boolean) {
        if (allowTaking) {
            allowedSlots.addAll(slotRange)
        } else {
            allowedSlots.removeAll(slotRange)
        }
    }

    override fun onInventoryClick(inventoryClickEvent: InventoryClickEvent) {
        inventoryClickEvent.clickedInventory?.let {
            inventory -> InventoryManager.getMatchingInventoryBuilder(inventory, inventoryClickEvent.whoClicked.uniqueId)
        } ?: {
            inventoryClickEvent.isCancelled = true
        }

        // Uses the slot index within the clicked inventory, so the same number clicked in another
        // inventory also passes this check.
        if (!allowedSlots.contains(inventoryClickEvent.slot)) {
            return
        }

        // COLLECT_TO_CURSOR counts as taking, so a double-click gather is allowed when it starts
        // from an allowed slot.
        val actions = listOf(
            InventoryAction.COLLECT_TO_CURSOR,
            InventoryAction.PICKUP_ALL,
            InventoryAction.PICKUP_HALF,
            InventoryAction.PICKUP_SOME,
            InventoryAction.PICKUP_ONE
        )

        if (actions.contains(inventoryClickEvent.action)) {
            inventoryClickEvent.isCancelled = false
        }
    }

}
