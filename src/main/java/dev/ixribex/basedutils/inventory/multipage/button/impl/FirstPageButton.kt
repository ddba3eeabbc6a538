/*
 * Sends the clicking player to the builder's first page once the base class has matched the click
 * and deferred it a tick.
 */
package dev.ixribex.basedutils.inventory.multipage.button.impl

import dev.ixribex.basedutils.inventory.item.impl.IdentifiableItem
import dev.ixribex.basedutils.inventory.multipage.MultiPageBuilder
import dev.ixribex.basedutils.inventory.multipage.button.MultiPageButton
import org.bukkit.event.inventory.InventoryClickEvent

class FirstPageButton(identifiableItem: IdentifiableItem) : MultiPageButton(identifiableItem) {
    override fun performAction(event: InventoryClickEvent, page: Int, multiPageBuilder: MultiPageBuilder) {
        // Only the clicker's id is passed, so the current page plays no part.
        multiPageBuilder.openFirstPage(event.whoClicked.uniqueId)
    }
}
