/*
 * Checks ItemBuilder by building stacks and reading the meta back. Setters for lore, enchantments,
 * flags and attribute modifiers are each called twice, and the assertions expect the second call
 * to add to the first, not replace it. The head test checks that the owning profile lands only on
 * skull meta.
 */
package dev.ixribex.basedutils.itembuilder

import com.destroystokyo.paper.profile.PlayerProfile
import net.kyori.adventure.text.Component
import org.bukkit.Material
import org.bukkit.NamespacedKey
import org.bukkit.attribute.Attribute
import org.bukkit.attribute.AttributeModifier
import org.bukkit.enchantments.Enchantment
import org.bukkit.inventory.ItemFlag
import org.bukkit.inventory.ItemRarity
import org.bukkit.inventory.meta.SkullMeta
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.UUID

class ItemBuilderTest {
    @Test
    fun `build gives a stack whose meta carries every setting, added up over calls`() {
        val damage = AttributeModifier(NamespacedKey("test", "damage"), 2.0, AttributeModifier.Operation.ADD_NUMBER)
        val health = AttributeModifier(NamespacedKey("test", "health"), 4.0, AttributeModifier.Operation.ADD_NUMBER)
        // Stone and diamond have plain meta, and only PLAYER_HEAD has SkullMeta, so this diamond
        // exercises every setting except the owner.
        val stack = ItemBuilder(Material.DIAMOND).amount(3).displayName(Component.text("Gem"))
            .lore(listOf(Component.text("a"))).lore(listOf(Component.text("b")))
            .enchantments(mapOf(Enchantment.SHARPNESS to 1)).enchantments(mapOf(Enchantment.UNBREAKING to 2))
            .itemFlags(listOf(ItemFlag.HIDE_ENCHANTS)).itemFlags(listOf(ItemFlag.HIDE_ATTRIBUTES))
            .attributeModifiers(mapOf(Attribute.ATTACK_DAMAGE to damage)).attributeModifiers(mapOf(Attribute.MAX_HEALTH to health))
            .unbreakable(true).customModelData(7).rarity(ItemRarity.EPIC).maxStackSize(16).enchantmentGlintOverride(false)
            .build()
        val meta = stack.itemMeta

        assertEquals(3, stack.amount)
        assertEquals(Component.text("Gem"), meta.displayName())
        assertEquals(listOf(Component.text("a"), Component.text("b")), meta.lore())
        assertEquals(mapOf(Enchantment.SHARPNESS to 1, Enchantment.UNBREAKING to 2), meta.enchants)
        assertEquals(setOf(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES), meta.itemFlags)
        // Modifiers come back in the order they were added, as attribute-and-modifier pairs.
        assertEquals(listOf(Attribute.ATTACK_DAMAGE to damage, Attribute.MAX_HEALTH to health), meta.attributeModifiers)
        assertTrue(meta.isUnbreakable)
        assertEquals(7, meta.customModelData)
        assertEquals(ItemRarity.EPIC, meta.rarity)
        assertEquals(16, meta.maxStackSize)
        // assertEquals(false, …) is used instead of assertFalse because the value is a nullable
        // Boolean, and null must fail the test.
        assertEquals(false, meta.enchantmentGlintOverride)
    }

    @Test
    fun `only a player head takes the owning profile`() {
        val profile = PlayerProfile(UUID.randomUUID(), "Steve")
        // The profile object itself is expected on the head's meta.
        assertSame(profile, (ItemBuilder(Material.PLAYER_HEAD).owningPlayer(profile).build().itemMeta as SkullMeta).playerProfile)
        // For stone, owningPlayer is accepted without error, and the built meta is simply not a
        // SkullMeta.
        assertFalse(ItemBuilder(Material.STONE).owningPlayer(profile).build().itemMeta is SkullMeta)
    }
}
