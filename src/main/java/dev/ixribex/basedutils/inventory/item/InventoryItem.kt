/*
 * Base for items that recognise their own stacks and carry modifications, created lazily with at
 * most one stored per requested class.
 */
package dev.ixribex.basedutils.inventory.item

import dev.ixribex.basedutils.inventory.item.modification.ItemModification
import org.bukkit.inventory.ItemStack

abstract class InventoryItem {

    abstract fun isMatching(itemStack: ItemStack): Boolean

    abstract fun getItemStack(): ItemStack

    private val modifications: MutableList<ItemModification> = arrayListOf()

    /**
     * Returns the first stored modification that is an instance of clazz, so a subclass instance
     * also answers a request for its supertype; otherwise it builds one, stores it and returns it.
     */
    fun <T: ItemModification> getModification(clazz: Class<T>): T {
        var modification = clazz.cast(modifications.firstOrNull { clazz.isInstance(it) })

        if (modification == null) {
            // Created lazily through the first public constructor, which receives this item
            modification = clazz.cast(clazz.constructors.first().newInstance(this))!!

            modifications.add(modification)
        }

        return modification
    }

}
