/*
 * Contract for add-ons attached to an InventoryItem, exposing the item they extend.
 */
package dev.ixribex.basedutils.inventory.item.modification

import dev.ixribex.basedutils.inventory.item.InventoryItem

interface ItemModification {
    val inventoryItem: InventoryItem
}
