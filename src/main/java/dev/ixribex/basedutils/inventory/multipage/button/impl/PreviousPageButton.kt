/*
 * Hands the clicking player and the page this button sits on to the builder's openPreviousPage
 * once the base class has matched the click.
 */
package dev.ixribex.basedutils.inventory.multipage.button.impl

import dev.ixribex.basedutils.inventory.item.impl.IdentifiableItem
import dev.ixribex.basedutils.inventory.multipage.MultiPageBuilder
import dev.ixribex.basedutils.inventory.multipage.button.MultiPageButton
import org.bukkit.event.inventory.InventoryClickEvent

class PreviousPageButton(identifiableItem: IdentifiableItem) : MultiPageButton(identifiableItem) {
    override fun performAction(event: InventoryClickEvent, page: Int, multiPageBuilder: MultiPageBuilder) {
        // page is the index given to setupEvent, the page whose inventory was clicked.
        multiPageBuilder.openPreviousPage(event.whoClicked.uniqueId, page)
    }
}
