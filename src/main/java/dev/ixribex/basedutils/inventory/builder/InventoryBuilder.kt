package dev.ixribex.basedutils.inventory.builder

import dev.ixribex.basedutils.inventory.builder.modification.InventoryModification
import dev.ixribex.basedutils.inventory.item.InventoryItem
import dev.ixribex.basedutils.inventory.manager.InventoryManager
import dev.ixribex.basedutils.main.BasedUtils
import net.kyori.adventure.text.Component
import org.bukkit.Bukkit
import org.bukkit.inventory.Inventory
import org.bukkit.plugin.java.JavaPlugin
import java.util.UUID

/**
 * A builder for creating [Inventory]s.
 *
 * @param inventorySize The size of the Inventory to be built.
 * @param inventoryTitle The title of the Inventory to be built.
 */
class InventoryBuilder(
    private val inventorySize: InventorySize,
    private val inventoryTitle: Component
) {
    /**
     * Keyed by slot index; setting the same slot again replaces the earlier item.
     */
    private val inventoryItems = mutableMapOf<Int, InventoryItem>()
    /**
     * One inventory per player, built on first request and reused; items set after that are not
     * added to an already cached inventory.
     */
    private val cachedInventories = mutableMapOf<UUID, Inventory>()

    private val modifications = mutableListOf<InventoryModification>()

    init {
        // Every builder registers itself with the manager as soon as it is constructed.
        InventoryManager.addInventoryBuilder(this)
    }

    /**
     * Sets a specific slot of the inventory to contain the provided item.
     *
     * @param slot The slot number.
     * @param inventoryItem The item in the specified slot.
     */
    fun item(
        slot: Int,
        inventoryItem: InventoryItem
    ): InventoryBuilder {
        // Valid slots run from 0 to slotSize - 1 (27 slots gives 0..26); out-of-range slots are
        // logged and ignored, and the builder is still returned for chaining.
        if (slot < 0 || slot >= inventorySize.slotSize) {
            JavaPlugin.getProvidingPlugin(BasedUtils::class.java).logger.severe("Slot $slot is out of bounds for inventory size ${inventorySize.slotSize}. Allowed are slots from 0 to ${inventorySize.slotSize - 1}. Skipping item.")
            return this
        }

        inventoryItems[slot] = inventoryItem
        return this
    }

    /**
     * @return The specified [InventoryModification] class or constructs it.
     */
    fun <T : InventoryModification> getModification(clazz: Class<T>): T {
        // Matches subclasses too, so at most one modification per type is created and then reused.
        val applicableModification = modifications.find { clazz.isInstance(it) }
        if (applicableModification != null) return clazz.cast(applicableModification)

        // The modification is created through its first public constructor, which takes this builder
        val newModification = clazz.cast(clazz.constructors.first().newInstance(this))!!
        modifications.add(newModification)
        return newModification
    }

    /**
     * @param targetUUID The uuid of the player for which to build the inventory.
     * @return The built inventory for the provided player.
     */
    internal fun getBuiltInventory(targetUUID: UUID): Inventory {
        // A cached inventory is returned as-is, without re-reading the items.
        cachedInventories[targetUUID]?.let { return it }

        val inventory = Bukkit.createInventory(null, inventorySize.slotSize, inventoryTitle)
        inventoryItems.forEach { inventory.setItem(it.key, it.value.getItemStack()) }

        cachedInventories[targetUUID] = inventory
        return inventory
    }

    /**
     * Returns false when no online player has this UUID.
     */
    fun openInventory(targetUUID: UUID): Boolean {
        val target = Bukkit.getPlayer(targetUUID) ?: return false
        target.openInventory(getBuiltInventory(targetUUID))
        return true
    }
}
