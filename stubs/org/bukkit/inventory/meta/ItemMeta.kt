// Stand-in for the Paper server API: an item's meta keeps what is set on it.
package org.bukkit.inventory.meta

import com.destroystokyo.paper.profile.PlayerProfile
import net.kyori.adventure.text.Component
import org.bukkit.attribute.Attribute
import org.bukkit.attribute.AttributeModifier
import org.bukkit.enchantments.Enchantment
import org.bukkit.inventory.ItemFlag
import org.bukkit.inventory.ItemRarity
import org.bukkit.persistence.PersistentDataContainer

open class ItemMeta : Cloneable {
    private var displayName: Component? = null
    private var lore: List<Component>? = null
    var isUnbreakable = false
    var customModelData: Int? = null
        private set
    var rarity: ItemRarity? = null
        private set
    var maxStackSize: Int? = null
        private set
    var enchantmentGlintOverride: Boolean? = null
        private set
    var enchants = mutableMapOf<Enchantment, Int>()
        private set
    /**
     * Bukkit exposes these as a Multimap, null when none are set.
     */
    var attributeModifiers = mutableListOf<Pair<Attribute, AttributeModifier>>()
        private set
    var itemFlags = mutableSetOf<ItemFlag>()
        private set
    var persistentDataContainer = PersistentDataContainer()
        private set

    fun displayName() = displayName

    fun displayName(displayName: Component?) {
        this.displayName = displayName
    }

    fun lore() = lore

    fun lore(lore: List<Component>?) {
        this.lore = lore?.toList()
    }

    fun setCustomModelData(customModelData: Int?) {
        this.customModelData = customModelData
    }

    fun setRarity(rarity: ItemRarity?) {
        this.rarity = rarity
    }

    fun setMaxStackSize(maxStackSize: Int?) {
        this.maxStackSize = maxStackSize
    }

    fun setEnchantmentGlintOverride(enchantmentGlintOverride: Boolean?) {
        this.enchantmentGlintOverride = enchantmentGlintOverride
    }

    /**
     * ignoreLevelRestriction is ignored here; in Bukkit, false refuses levels above the maximum.
     */
    fun addEnchant(enchantment: Enchantment, level: Int, ignoreLevelRestriction: Boolean) =
        enchants.put(enchantment, level) != level

    /**
     * Duplicates are kept here; Bukkit throws IllegalArgumentException for a modifier already
     * present.
     */
    fun addAttributeModifier(attribute: Attribute, modifier: AttributeModifier) =
        attributeModifiers.add(attribute to modifier)

    fun addItemFlags(vararg itemFlags: ItemFlag) {
        this.itemFlags += itemFlags
    }

    public override fun clone() = (super.clone() as ItemMeta).also {
        it.enchants = enchants.toMutableMap()
        it.attributeModifiers = attributeModifiers.toMutableList()
        it.itemFlags = itemFlags.toMutableSet()
        it.persistentDataContainer = persistentDataContainer.copy()
    }
}

class SkullMeta : ItemMeta() {
    var playerProfile: PlayerProfile? = null
}
