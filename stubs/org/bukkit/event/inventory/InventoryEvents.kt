// Stand-in for the Paper server API: a player's inventory events.
package org.bukkit.event.inventory

import org.bukkit.entity.HumanEntity
import org.bukkit.event.Cancellable
import org.bukkit.event.Event
import org.bukkit.inventory.Inventory

enum class ClickType { LEFT, RIGHT, SHIFT_LEFT, DOUBLE_CLICK }

enum class InventoryAction {
    PLACE_ALL, PLACE_ONE, PLACE_SOME,
    PICKUP_ALL, PICKUP_HALF, PICKUP_SOME, PICKUP_ONE,
    COLLECT_TO_CURSOR, MOVE_TO_OTHER_INVENTORY
}

/**
 * [inventory] is the open top inventory, [slot] the index in [clickedInventory].
 */
class InventoryClickEvent(
    val whoClicked: HumanEntity,
    val inventory: Inventory,
    val clickedInventory: Inventory?,
    val slot: Int,
    val click: ClickType,
    val action: InventoryAction
) : Event(), Cancellable {
    override var isCancelled = false
    val currentItem get() = clickedInventory?.getItem(slot)
}

/**
 * Raw slots count the top inventory first, then the player's own.
 */
class InventoryDragEvent(val whoClicked: HumanEntity, val inventory: Inventory, val rawSlots: Set<Int>) :
    Event(), Cancellable {
    override var isCancelled = false
}

class InventoryCloseEvent(val player: HumanEntity, val inventory: Inventory) : Event()
