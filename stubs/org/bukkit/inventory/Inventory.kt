// Stand-in for the Paper server API: inventories and item stacks.
package org.bukkit.inventory

import net.kyori.adventure.text.Component
import org.bukkit.Material
import org.bukkit.inventory.meta.ItemMeta
import org.bukkit.inventory.meta.SkullMeta

interface InventoryHolder

class Inventory(val size: Int, val title: Component?) {
    private val items = arrayOfNulls<ItemStack>(size)

    fun getItem(slot: Int) = items[slot]

    fun setItem(slot: Int, item: ItemStack?) {
        // Stores the same stack; Paper copies it in.
        items[slot] = item
    }
}

class ItemStack(val type: Material, val amount: Int = 1) {
    /**
     * A copy: changes to it take effect only when it is set back.
     */
    var itemMeta: ItemMeta = if (type == Material.PLAYER_HEAD) SkullMeta() else ItemMeta()
        get() = field.clone()
        set(value) {
            field = value.clone()
        }
}

enum class ItemFlag { HIDE_ENCHANTS, HIDE_ATTRIBUTES }

enum class ItemRarity { COMMON, RARE, EPIC }
