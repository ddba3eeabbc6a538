/*
 * Tests paging across one-row InventoryBuilders titled "Page 0", "Page 1" and so on. assertPage
 * reads the current page from the open inventory's title. Buttons are placed on every page or on
 * one page, and a click on a button changes the page only after a scheduler tick, so clickAndTick
 * does both.
 */
package dev.ixribex.basedutils.inventory

import dev.ixribex.basedutils.TestServer
import dev.ixribex.basedutils.inventory.builder.InventoryBuilder
import dev.ixribex.basedutils.inventory.builder.InventorySize
import dev.ixribex.basedutils.inventory.item.impl.IdentifiableItem
import dev.ixribex.basedutils.inventory.multipage.MultiPageBuilder
import dev.ixribex.basedutils.inventory.multipage.button.impl.CustomPageButton
import dev.ixribex.basedutils.inventory.multipage.button.impl.FirstPageButton
import dev.ixribex.basedutils.inventory.multipage.button.impl.LastPageButton
import dev.ixribex.basedutils.inventory.multipage.button.impl.NextPageButton
import dev.ixribex.basedutils.inventory.multipage.button.impl.PreviousPageButton
import net.kyori.adventure.text.Component
import org.bukkit.Material
import org.bukkit.event.inventory.ClickType
import org.bukkit.event.inventory.InventoryAction
import org.bukkit.inventory.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class MultiPageBuilderTest {
    private val player = TestServer.join()

    private fun button() = IdentifiableItem(ItemStack(Material.ARROW))

    private fun assertPage(page: Int) = assertEquals(Component.text("Page $page"), player.openInventory?.title)

    private fun clickAndTick(slot: Int) {
        player.click(slot, ClickType.LEFT, InventoryAction.PICKUP_ALL)
        TestServer.tick()
    }

    @Test
    fun `page buttons open their page on the next tick`() {
        val pages = List(3) { InventoryBuilder(InventorySize.ONE_ROW, Component.text("Page $it")) }
        val next = NextPageButton(button())
        // Page buttons appear on every page at slots 0 (previous) and 8 (next). addButton takes
        // the slot first and the page second: page 0 gets last-page at slot 3, and page 2 gets
        // first-page at slot 3 and a jump to page 1 at slot 4.
        MultiPageBuilder()
            .addPages(*pages.toTypedArray())
            .addButtonEveryPage(0, PreviousPageButton(button()))
            .addButtonEveryPage(8, next)
            .addButton(3, 0, LastPageButton(button()))
            .addButton(3, 2, FirstPageButton(button()))
            .addButton(4, 2, CustomPageButton(button(), 1))
            .openInventory(player.uniqueId)
        assertPage(0)
        assertSame(next.identifiableItem.getItemStack(), player.openInventory!!.getItem(8))

        // Right after the click the title still reads Page 0; the new page appears only after the
        // tick.
        player.click(8, ClickType.LEFT, InventoryAction.PICKUP_ALL)
        assertPage(0)
        TestServer.tick()
        assertPage(1)
        clickAndTick(8)
        assertPage(2)
        // Next on the last page stays on page 2, just as previous on page 0 stays on page 0
        // further down.
        clickAndTick(8)
        assertPage(2)
        clickAndTick(4)
        assertPage(1)
        clickAndTick(0)
        assertPage(0)
        clickAndTick(0)
        assertPage(0)
        // From page 0, slot 3 is the last-page button and leads to page 2. On page 2, slot 3 is
        // the first-page button and leads back to page 0.
        clickAndTick(3)
        assertPage(2)
        clickAndTick(3)
        assertPage(0)
    }

    @Test
    fun `a second player gets the page buttons too`() {
        val next = NextPageButton(button())
        // The builder is opened for another player before this one, so the test shows that a
        // second openInventory still places the every-page button and that it works for the second
        // player.
        MultiPageBuilder()
            .addPages(*Array(2) { InventoryBuilder(InventorySize.ONE_ROW, Component.text("Page $it")) })
            .addButtonEveryPage(8, next)
            .openInventory(TestServer.join().uniqueId)
            .openInventory(player.uniqueId)
        assertSame(next.identifiableItem.getItemStack(), player.openInventory!!.getItem(8))

        clickAndTick(8)
        assertPage(1)
    }
}
