/*
 * Wraps an ItemStack and stamps it with a random UUID string in its persistent data, so stacks are
 * matched by that tag rather than by type or appearance.
 */
package dev.ixribex.basedutils.inventory.item.impl

import dev.ixribex.basedutils.inventory.item.InventoryItem
import org.bukkit.NamespacedKey
import org.bukkit.inventory.ItemStack
import org.bukkit.persistence.PersistentDataType
import java.util.UUID

data class IdentifiableItem(private val itemStack: ItemStack) : InventoryItem() {

    /**
     * A fresh UUID is drawn per wrapper and also names the key, so wrappers of identical stacks
     * never match each other's stacks.
     */
    private val uniqueIdentifier = UUID.randomUUID().toString()
    private val uniqueIdentifierKey = NamespacedKey("kutilsapi.inventory.inventoryitem", uniqueIdentifier)

    init {
        // Bukkit hands out a copy of the meta, so it is written back after tagging or the stack
        // keeps no tag.
        val itemMeta = itemStack.itemMeta

        itemMeta.persistentDataContainer.set(uniqueIdentifierKey, PersistentDataType.STRING, uniqueIdentifier)

        itemStack.itemMeta = itemMeta
    }

    override fun isMatching(itemStack: ItemStack): Boolean {
        // A stack with null meta or no tag yields null, which never equals the identifier, so it
        // does not match.
        return itemStack.itemMeta?.persistentDataContainer?.get(uniqueIdentifierKey, PersistentDataType.STRING) == uniqueIdentifier
    }

    override fun getItemStack(): ItemStack {
        return itemStack
    }
}
