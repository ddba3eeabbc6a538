/*
 * Collects item settings through chainable setters and turns them into an ItemStack in build().
 * Each setter stores its value in a field and returns the same builder. The list and map setters
 * add to what earlier calls gave, while the others overwrite. build() reads every field at once,
 * so setters can come in any order, and each call makes a new stack from the current state.
 */
package dev.ixribex.basedutils.itembuilder

import com.destroystokyo.paper.profile.PlayerProfile
import net.kyori.adventure.text.Component
import org.bukkit.Material
import org.bukkit.attribute.Attribute
import org.bukkit.attribute.AttributeModifier
import org.bukkit.enchantments.Enchantment
import org.bukkit.inventory.ItemFlag
import org.bukkit.inventory.ItemRarity
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.SkullMeta

class ItemBuilder(private val material: Material) {

    // Shared
    private var amount: Int = 1
    private var displayName: Component? = null
    private val lore: MutableList<Component> = mutableListOf()
    /**
     * A repeated enchantment replaces its earlier level: adding level 2 and then level 5 for the
     * same enchantment leaves 5.
     */
    private val enchantments: MutableMap<Enchantment, Int> = mutableMapOf()
    private val itemFlags: MutableList<ItemFlag> = mutableListOf()
    private var unbreakable: Boolean = false
    /**
     * Keyed by attribute, so only one modifier per attribute is kept, and a later one for the same
     * attribute replaces the earlier one.
     */
    private val attributeModifiers: MutableMap<Attribute, AttributeModifier> = mutableMapOf()

    private var customModelData: Int? = null
    private var rarity: ItemRarity? = null

    private var maxStackSize: Int? = null

    private var enchantmentGlintOverride: Boolean? = null

    // SkullMeta
    private var playerProfile: PlayerProfile? = null

    fun amount(amount: Int): ItemBuilder {
        this.amount = amount
        return this
    }

    fun displayName(displayName: Component?): ItemBuilder {
        this.displayName = displayName
        return this
    }

    fun lore(lore: List<Component>): ItemBuilder {
        this.lore.addAll(lore)
        return this
    }

    fun enchantments(enchantments: Map<Enchantment, Int>): ItemBuilder {
        this.enchantments.putAll(enchantments)
        return this
    }

    fun itemFlags(itemFlags: List<ItemFlag>): ItemBuilder {
        this.itemFlags.addAll(itemFlags)
        return this
    }

    fun unbreakable(unbreakable: Boolean): ItemBuilder {
        this.unbreakable = unbreakable
        return this
    }

    fun attributeModifiers(attributeModifiers: Map<Attribute, AttributeModifier>): ItemBuilder {
        this.attributeModifiers.putAll(attributeModifiers)
        return this
    }

    fun customModelData(customModelData: Int?): ItemBuilder {
        this.customModelData = customModelData
        return this
    }

    fun rarity(rarity: ItemRarity?): ItemBuilder {
        this.rarity = rarity
        return this
    }

    fun maxStackSize(maxStackSize: Int?): ItemBuilder {
        this.maxStackSize = maxStackSize
        return this
    }

    fun enchantmentGlintOverride(enchantmentGlintOverride: Boolean?): ItemBuilder {
        this.enchantmentGlintOverride = enchantmentGlintOverride
        return this
    }

    fun owningPlayer(playerProfile: PlayerProfile): ItemBuilder {
        this.playerProfile = playerProfile
        return this
    }

    fun build(): ItemStack {
        val itemStack = ItemStack(material, amount)
        // Bukkit returns a copy of the meta, so every change below reaches the stack only when the
        // copy is set back at the end.
        val itemMeta = itemStack.itemMeta

        itemMeta.displayName(displayName)
        itemMeta.lore(lore)
        itemMeta.setCustomModelData(customModelData)
        itemMeta.isUnbreakable = unbreakable
        itemMeta.setRarity(rarity)
        itemMeta.setMaxStackSize(maxStackSize)
        itemMeta.setEnchantmentGlintOverride(enchantmentGlintOverride)

        // Passing true keeps levels above the enchantment's normal maximum as given.
        enchantments.forEach { itemMeta.addEnchant(it.key, it.value, true) }
        attributeModifiers.forEach { itemMeta.addAttributeModifier(it.key, it.value) }
        itemFlags.forEach { itemMeta.addItemFlags(it) }

        if (itemMeta is SkullMeta && playerProfile != null) {
            // The !! is needed because playerProfile is a mutable property, which Kotlin will not
            // smart-cast after the null check.
            itemMeta.playerProfile = playerProfile!!
        }

        itemStack.itemMeta = itemMeta

        return itemStack
    }

}
