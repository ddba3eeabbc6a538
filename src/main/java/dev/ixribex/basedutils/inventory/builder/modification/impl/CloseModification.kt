/*
 * Keeps a player inside a built inventory. While closing is disallowed, each close event schedules
 * a task that makes the owning builder reopen the inventory for that player.
 */
package dev.ixribex.basedutils.inventory.builder.modification.impl

import dev.ixribex.basedutils.inventory.builder.InventoryBuilder
import dev.ixribex.basedutils.inventory.builder.modification.InventoryModification
import dev.ixribex.basedutils.main.BasedUtils
import org.bukkit.Bukkit
import org.bukkit.event.inventory.InventoryCloseEvent
import org.bukkit.plugin.java.JavaPlugin

class CloseModification(override val inventoryBuilder: InventoryBuilder) : InventoryModification {

    /**
     * Defaults to true, so closing has no effect until setAllowClosing(false) is called.
     */
    private var allowClosing = true

    fun setAllowClosing(allowClosing: Boolean) {
        this.allowClosing = allowClosing
    }

    override fun onInventoryClose(inventoryCloseEvent: InventoryCloseEvent) {
        if (!allowClosing) {
            // The reopen runs as a scheduled task instead of directly inside the close handler.
            Bukkit.getScheduler().runTask(JavaPlugin.getProvidingPlugin(BasedUtils::class.java), Runnable {
                inventoryBuilder.openInventory(inventoryCloseEvent.player.uniqueId)
            })
        }
    }

}
