/*
 * Keeps every registered InventoryBuilder and finds the one whose built inventory for a given
 * player matches an open inventory.
 */
package dev.ixribex.basedutils.inventory.manager

import dev.ixribex.basedutils.inventory.builder.InventoryBuilder
import org.bukkit.inventory.Inventory
import java.util.UUID

object InventoryManager {

    private val inventoryBuilders = mutableSetOf<InventoryBuilder>()

    internal fun addInventoryBuilder(inventoryBuilder: InventoryBuilder) {
        inventoryBuilders.add(inventoryBuilder)
    }

    internal fun getMatchingInventoryBuilder(inventory: Inventory, uuid: UUID) = inventoryBuilders.firstOrNull {
        // Matches by hash code only, and returns the first match in set iteration order, or null
        // if none match.
        it.getBuiltInventory(uuid).hashCode() == inventory.hashCode()
    }

}
