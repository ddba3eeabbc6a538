/*
 * Combines InventoryBuilder pages into a paged menu, with buttons stored per page index. openPage
 * places the buttons that have not yet been placed for that player into the page's built
 * inventory. It then registers each button's event once through setupEvent and opens the
 * inventory. The next, previous, first and last helpers only shift the index. An out-of-range
 * index or an offline player makes openPage return without opening anything.
 */
package dev.ixribex.basedutils.inventory.multipage

import dev.ixribex.basedutils.inventory.builder.InventoryBuilder
import dev.ixribex.basedutils.inventory.multipage.button.MultiPageButton
import dev.ixribex.basedutils.main.BasedUtils
import org.bukkit.Bukkit
import org.bukkit.inventory.Inventory
import org.bukkit.plugin.java.JavaPlugin
import java.util.UUID

class MultiPageBuilder {

    private val pages = mutableListOf<InventoryBuilder>()

    private val mpbButtons = mutableSetOf<MultiPageBuilderButton>()

    fun addPage(page: InventoryBuilder): MultiPageBuilder {
        pages.add(page)
        return this
    }

    fun addPages(vararg pages: InventoryBuilder): MultiPageBuilder {
        this.pages.addAll(pages)
        return this
    }

    fun openInventory(uuid: UUID): MultiPageBuilder {
        openFirstPage(uuid)
        return this
    }

    fun addButton(slot: Int, page: Int, button: MultiPageButton): MultiPageBuilder {
        mpbButtons.add(MultiPageBuilderButton(slot, page, button))
        return this
    }

    /**
     * Covers only pages added so far: with three pages, entries go to indices 0, 1 and 2, and a
     * page added later gets none.
     */
    fun addButtonEveryPage(slot: Int, button: MultiPageButton): MultiPageBuilder {
        pages.forEachIndexed {
            index, _ -> mpbButtons.add(MultiPageBuilderButton(slot, index, button))
        }
        return this
    }

    internal fun openPage(uuid: UUID, page: Int) {
        val player = Bukkit.getPlayer(uuid) ?: return
        val invBuilderToOpen = pages.getOrNull(page) ?: return
        val builtInventory = invBuilderToOpen.getBuiltInventory(uuid)

        // Only buttons of this page that have not been placed yet in this player's inventory
        val pageMpbButtons = mpbButtons
            .filter { it.multiPageBuilderPage == page }
            .filter { uuid !in it.placedFor }

        // Marked before placing, so reopening this page for the same player skips these buttons
        // and does not rewrite their slots.
        pageMpbButtons.forEach { it.placedFor += uuid }

        if(pageMpbButtons.isNotEmpty()) {
            addButtonsToInventory(builtInventory, page, pageMpbButtons)
            setupButtonEvents(page, pageMpbButtons)
        }

        player.openInventory(builtInventory)
    }

    private fun addButtonsToInventory(builtInventory: Inventory, page: Int, mpbButtons: List<MultiPageBuilderButton>) {
        mpbButtons.forEach { button ->
            if(builtInventory.getItem(button.inventorySlot) != null) {
                JavaPlugin.getProvidingPlugin(BasedUtils::class.java).logger.warning("Button slot ${button.inventorySlot} is already occupied in page $page! Overwriting slot with the new button. Inventory HashCode: ${builtInventory.hashCode()}")
            }
            // Any existing item in the slot is replaced.
            builtInventory.setItem(button.inventorySlot, button.multiPageButton.identifiableItem.getItemStack())
        }
    }

    private fun setupButtonEvents(page: Int, mpbButtons: List<MultiPageBuilderButton>) {
        // A button's listener serves every player, so it is registered once.
        mpbButtons.filter { !it.isSetup }.forEach { button ->
            button.isSetup = true
            button.multiPageButton.setupEvent(this, page)
        }
    }

    /**
     * From page 2 this opens page 3; past the last page, getOrNull yields null and nothing opens.
     */
    internal fun openNextPage(uuid: UUID, page: Int) = openPage(uuid, page + 1)

    internal fun openPreviousPage(uuid: UUID, page: Int) = openPage(uuid, page - 1)

    internal fun openFirstPage(uuid: UUID) = openPage(uuid, 0)

    /**
     * With no pages this asks for index -1, which opens nothing.
     */
    internal fun openLastPage(uuid: UUID) = openPage(uuid, pages.size - 1)

    /**
     * Returns a snapshot, so callers cannot change the page list.
     */
    internal fun getPages() = pages.toList()

    /**
     * Equality covers slot, page and button, so adding the same triple twice leaves one entry in
     * the set.
     */
    data class MultiPageBuilderButton(
        val inventorySlot: Int,
        val multiPageBuilderPage: Int,
        val multiPageButton: MultiPageButton
    ) {
        // Kept out of equals and hashCode, so flagging an entry does not let an equal one in.
        var isSetup: Boolean = false
        // Players whose inventory for this page already holds the button; declared outside the
        // constructor, so it is not part of equality.
        val placedFor = mutableSetOf<UUID>()
    }

}
