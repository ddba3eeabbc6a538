/*
 * Declares hooks that a builder's add-on can implement to react to inventory close, click and drag
 * events; each hook does nothing unless it is overridden.
 */
package dev.ixribex.basedutils.inventory.builder.modification

import dev.ixribex.basedutils.inventory.builder.InventoryBuilder
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.event.inventory.InventoryDragEvent

interface InventoryModification {

    val inventoryBuilder: InventoryBuilder

    fun onInventoryClose(inventoryCloseEvent: InventoryCloseEvent) {}

    fun onInventoryClick(inventoryClickEvent: InventoryClickEvent) {}

    fun onInventoryDrag(inventoryDragEvent: InventoryDragEvent) {}

}
