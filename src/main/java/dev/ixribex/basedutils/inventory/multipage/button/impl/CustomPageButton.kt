/*
 * Sends the clicking player to one fixed page, set at construction, once the base class has
 * matched the click and deferred it a tick.
 */
package dev.ixribex.basedutils.inventory.multipage.button.impl

import dev.ixribex.basedutils.inventory.item.impl.IdentifiableItem
import dev.ixribex.basedutils.inventory.multipage.MultiPageBuilder
import dev.ixribex.basedutils.inventory.multipage.button.MultiPageButton
import org.bukkit.event.inventory.InventoryClickEvent

class CustomPageButton(identifiableItem: IdentifiableItem, private val pageToOpen: Int) : MultiPageButton(identifiableItem) {
    override fun performAction(event: InventoryClickEvent, page: Int, multiPageBuilder: MultiPageBuilder) {
        // The page this button sits on is unused, so every click opens pageToOpen.
        multiPageBuilder.openPage(event.whoClicked.uniqueId, pageToOpen)
    }
}
