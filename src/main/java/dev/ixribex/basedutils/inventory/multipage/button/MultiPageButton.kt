package dev.ixribex.basedutils.inventory.multipage.button

import dev.ixribex.basedutils.event.listen
import dev.ixribex.basedutils.inventory.item.impl.IdentifiableItem
import dev.ixribex.basedutils.inventory.multipage.MultiPageBuilder
import dev.ixribex.basedutils.main.BasedUtils
import org.bukkit.Bukkit
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.plugin.java.JavaPlugin

/**
 * Base for a clickable item on one page of a MultiPageBuilder; subclasses only decide what happens
 * when the matching item is clicked.
 */
abstract class MultiPageButton(val identifiableItem: IdentifiableItem) {
    abstract fun performAction(event: InventoryClickEvent, page: Int, multiPageBuilder: MultiPageBuilder)

    /**
     * This sets up the event listener for the button.
     * It will listen for click events and check if the click event is for this button.
     * If it is, it will perform the action on the next server tick.
     *
     * @param multiPageBuilder The [multiPageBuilder] which this button belongs to
     * @param page The page, where this button is
     */
    internal fun setupEvent(multiPageBuilder: MultiPageBuilder, page: Int) {
        // Each call registers another listener, so calling it twice for the same page makes one
        // click fire the action twice. Cancelled clicks count too, since the builder's own click
        // listener cancels every click in its inventories.
        listen<InventoryClickEvent>(ignoreCancelled = false) { event ->
            val item = event.currentItem ?: return@listen

            val builder = multiPageBuilder.getPages()[page]
            val uniqueId = event.whoClicked.uniqueId

            // A click counts only when it happens in this page's inventory as built for the
            // clicking player and the clicked item matches this button.
            if (event.inventory.hashCode() == builder.getBuiltInventory(uniqueId).hashCode() &&
                identifiableItem.isMatching(item)
            ) {
                // The action runs one tick later rather than inside the click handler, so opening
                // another inventory happens after this event has finished.
                Bukkit.getScheduler()
                    .runTask(JavaPlugin.getProvidingPlugin(BasedUtils::class.java), Runnable {
                        performAction(event, page, multiPageBuilder)
                    })
            }
        }
    }
}
