/*
 * Builds three-row InventoryBuilders, opens them for a joined player and drives clicks and drags
 * through that player. The test checks which events come back cancelled, which put, take and close
 * rules let actions through, and which item handlers and sounds run. Raw slots 0 to 26 are the
 * menu and slots from 27 up are the player's own inventory. Some tests run a scheduler tick
 * because reopening happens one tick after a close.
 */
package dev.ixribex.basedutils.inventory

import dev.ixribex.basedutils.TestServer
import dev.ixribex.basedutils.inventory.builder.InventoryBuilder
import dev.ixribex.basedutils.inventory.builder.InventorySize
import dev.ixribex.basedutils.inventory.builder.modification.impl.CloseModification
import dev.ixribex.basedutils.inventory.builder.modification.impl.PutModification
import dev.ixribex.basedutils.inventory.builder.modification.impl.TakeModification
import dev.ixribex.basedutils.inventory.item.impl.IdentifiableItem
import dev.ixribex.basedutils.inventory.item.modification.impl.ClickModification
import dev.ixribex.basedutils.inventory.item.modification.impl.SoundModification
import net.kyori.adventure.key.Key
import net.kyori.adventure.sound.Sound
import net.kyori.adventure.text.Component
import org.bukkit.Material
import org.bukkit.event.inventory.ClickType.DOUBLE_CLICK
import org.bukkit.event.inventory.ClickType.LEFT
import org.bukkit.event.inventory.ClickType.RIGHT
import org.bukkit.event.inventory.ClickType.SHIFT_LEFT
import org.bukkit.event.inventory.InventoryAction.COLLECT_TO_CURSOR
import org.bukkit.event.inventory.InventoryAction.MOVE_TO_OTHER_INVENTORY
import org.bukkit.event.inventory.InventoryAction.PICKUP_ALL
import org.bukkit.event.inventory.InventoryAction.PICKUP_HALF
import org.bukkit.event.inventory.InventoryAction.PLACE_ALL
import org.bukkit.inventory.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.UUID
import java.util.logging.Level

class InventoryBuilderTest {
    private val player = TestServer.join()
    private val title = Component.text("Menu")

    private fun item(material: Material = Material.DIAMOND) = IdentifiableItem(ItemStack(material))

    /**
     * Items take slots by their position among the arguments, so builder(a, b) puts a in slot 0
     * and b in slot 1.
     */
    private fun builder(vararg items: IdentifiableItem) = InventoryBuilder(InventorySize.THREE_ROWS, title).also { builder ->
        items.forEachIndexed { slot, item -> builder.item(slot, item) }
    }

    @Test
    fun `openInventory opens the player's built inventory`() {
        val item = item()
        // Slot 27 is one past the last slot of a 27-slot inventory. The call still returns the
        // builder, and the test expects a SEVERE log line instead of an exception.
        val builder = builder(item).item(27, item(Material.ARROW))

        assertTrue(builder.openInventory(player.uniqueId))
        val inventory = player.openInventory!!
        assertEquals(27, inventory.size)
        assertEquals(title, inventory.title)
        // assertSame shows that the inventory holds the item's own stack, not a copy.
        assertSame(item.getItemStack(), inventory.getItem(0))
        assertTrue(TestServer.logs.any { it.level == Level.SEVERE && it.message.startsWith("Slot 27 is out of bounds") })

        player.closeInventory()
        // After a close, opening again gives the same Inventory object, so the builder reuses the
        // inventory it built the first time.
        builder.openInventory(player.uniqueId)
        assertSame(inventory, player.openInventory)
        // A UUID with no online player gets false, and nothing is opened.
        assertFalse(builder.openInventory(UUID.randomUUID()))
    }

    @Test
    fun `clicks and drags touching the inventory are cancelled`() {
        builder(item()).openInventory(player.uniqueId)

        assertTrue(player.click(0, LEFT, PICKUP_ALL).isCancelled)
        // A drag touching slot 5, which is in the menu, is cancelled. Slots 30 and 31 are both in
        // the player's own inventory, so that drag goes through.
        assertTrue(player.drag(5, 30).isCancelled)
        assertFalse(player.drag(30, 31).isCancelled)
    }

    @Test
    fun `put and take rules let their actions through in allowed slots`() {
        val builder = builder()
        // The later rule wins for shared slots: 0..8 allow putting, then 3..5 are turned off
        // again. So slot 0 takes a PLACE_ALL and slot 4 refuses it.
        builder.getModification(PutModification::class.java).apply {
            setAllowPutting(0..8, true)
            setAllowPutting(3..5, false)
        }
        builder.getModification(TakeModification::class.java).setAllowTaking(9..17, true)
        builder.openInventory(player.uniqueId)

        assertFalse(player.click(0, LEFT, PLACE_ALL).isCancelled)
        assertTrue(player.click(4, LEFT, PLACE_ALL).isCancelled)
        // Putting does not give taking: a pickup in slot 0 is still cancelled.
        assertTrue(player.click(0, LEFT, PICKUP_ALL).isCancelled)
        assertFalse(player.click(9, RIGHT, PICKUP_HALF).isCancelled)
        // Slot 9 allows taking by PICKUP_HALF, but COLLECT_TO_CURSOR there is still expected to be
        // cancelled.
        assertTrue(player.click(9, DOUBLE_CLICK, COLLECT_TO_CURSOR).isCancelled)
        assertFalse(player.drag(0, 1).isCancelled)
        // The drag over 0 and 1 passes because both slots allow putting. Adding slot 4 cancels the
        // whole drag.
        assertTrue(player.drag(1, 4).isCancelled)
        // The player's own inventory starts at raw slot 27.
        assertFalse(player.click(30, LEFT, PICKUP_ALL).isCancelled)
        // Raw slot 30 is slot 3 of the player's own inventory. A plain pickup there passes, but a
        // shift-click that would move the stack into the menu is cancelled.
        assertTrue(player.click(30, SHIFT_LEFT, MOVE_TO_OTHER_INVENTORY).isCancelled)
    }

    @Test
    fun `a builder that disallows closing is opened again on the next tick`() {
        val locked = builder()
        locked.getModification(CloseModification::class.java).setAllowClosing(false)
        locked.openInventory(player.uniqueId)
        val inventory = player.openInventory
        // The locked menu is reopened only after the tick, and it is the same inventory as before.
        player.closeInventory()
        TestServer.tick()
        assertSame(inventory, player.openInventory)

        // Closing a different, unlocked builder's inventory must not set off the locked builder's
        // reopen, so nothing is open after the tick.
        builder().openInventory(player.uniqueId)
        player.closeInventory()
        TestServer.tick()
        assertNull(player.openInventory)
    }

    @Test
    fun `click handlers run in order for the item's own stack only`() {
        val item = item()
        val calls = mutableListOf<String>()
        item.getModification(ClickModification::class.java).apply {
            addClickHandler { calls += "first" }
            addClickHandler { calls += "second" }
        }
        // Slot 1 holds a different IdentifiableItem of the same material. Clicking it adds
        // nothing, so the handlers are tied to the item's own stack, not to its type.
        builder(item, item()).openInventory(player.uniqueId)

        assertTrue(player.click(0, LEFT, PICKUP_ALL).isCancelled)
        player.click(1, LEFT, PICKUP_ALL)
        assertEquals(listOf("first", "second"), calls)
    }

    @Test
    fun `item sounds play for their click types, or for any click when none is listed`() {
        val item = item()
        val onRight = Sound.sound(Key.key("block.note_block.bell"), Sound.Source.MASTER, 1f, 1f)
        val onAny = Sound.sound(Key.key("ui.button.click"), Sound.Source.MASTER, 1f, 1f)
        item.getModification(SoundModification::class.java).apply {
            addSound(SoundModification.ItemSound(onRight, RIGHT))
            addSound(SoundModification.ItemSound(onAny))
        }
        builder(item).openInventory(player.uniqueId)

        // The left click plays only onAny. The right click plays onRight, then onAny, in the order
        // the sounds were added.
        player.click(0, LEFT, PICKUP_ALL)
        player.click(0, RIGHT, PICKUP_HALF)
        assertEquals(listOf(onAny, onRight, onAny), player.playedSounds)
    }
}
