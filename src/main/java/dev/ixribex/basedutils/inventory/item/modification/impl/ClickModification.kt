/*
 * Runs registered callbacks whenever a matching item is clicked in an inventory. The constructor
 * registers a click listener with the providing plugin's event manager. That listener checks the
 * clicked stack with the owning item's isMatching, then calls every handler added through
 * addClickHandler, in insertion order.
 */
package dev.ixribex.basedutils.inventory.item.modification.impl

import dev.ixribex.basedutils.event.KListener
import dev.ixribex.basedutils.inventory.item.InventoryItem
import dev.ixribex.basedutils.inventory.item.modification.ItemModification
import dev.ixribex.basedutils.main.BasedUtils
import org.bukkit.event.EventPriority
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.plugin.EventExecutor
import org.bukkit.plugin.java.JavaPlugin

class ClickModification(override val inventoryItem: InventoryItem) : ItemModification {

    /**
     * The listener reads this list on each event, so handlers added after construction still run.
     */
    private val registeredHandlers: MutableList<(InventoryClickEvent) -> Unit> = arrayListOf()

    init {
        val listener = object : KListener<InventoryClickEvent>(EventPriority.NORMAL, false) {

            override fun onEvent(event: InventoryClickEvent) {
                // Clicks with no current item are ignored.
                val item = event.currentItem ?: return

                if (!inventoryItem.isMatching(item)) return

                registeredHandlers.forEach { handler ->
                    handler(event)
                }
            }
        }

        val plugin = JavaPlugin.getProvidingPlugin(BasedUtils::class.java)

        // The executor forwards only InventoryClickEvents to the listener and silently drops any
        // other event type.
        plugin.server.pluginManager.registerEvent(
            InventoryClickEvent::class.java,
            listener,
            listener.priority,
            EventExecutor { _, event -> (event as? InventoryClickEvent)?.let { listener.onEvent(it) } },
            plugin,
            listener.ignoreCancelled
        )
    }

    fun addClickHandler(handler: (InventoryClickEvent) -> Unit) {
        registeredHandlers.add(handler)
    }

}
