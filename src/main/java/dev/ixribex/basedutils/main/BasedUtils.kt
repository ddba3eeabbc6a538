/*
 * Plugin entry point: on enable it starts an update check in the background, registers the
 * inventory event listeners, then logs the running version; on disable it only logs.
 */
package dev.ixribex.basedutils.main

import dev.ixribex.basedutils.inventory.builder.event.IBInventoryEventSetup
import dev.ixribex.basedutils.updates.UpdateChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.bukkit.Bukkit
import org.bukkit.plugin.java.JavaPlugin

class BasedUtils : JavaPlugin() {

    companion object {
        fun isExpectedVersion(expectedVersion: String): Boolean {
            // The !! throws if no plugin named BasedUtils is loaded, so callers may use this only
            // while it is.
            val plugin = Bukkit.getPluginManager().getPlugin("BasedUtils")!!

            return plugin.pluginMeta.version == expectedVersion
        }
    }

    override fun onEnable() {
        checkForUpdates()

        // Setting up IB Inventory Event Listeners
        IBInventoryEventSetup.setup()

        logger.info("Successfully enabled BasedUtils v${pluginMeta.version}")
    }

    private fun checkForUpdates() {
        // Runs on the IO dispatcher so the network lookup does not hold up enabling; the warning
        // is logged from that background thread.
        CoroutineScope(Dispatchers.IO).launch {
            val gitUri = "https://git.example/example-author/BasedUtils"
            if (UpdateChecker.isNewerVersionAvailable(gitUri, this@BasedUtils)) {
                logger.warning("A new version of the BasedUtils is available! Download it at $gitUri")
            }
        }
    }

    override fun onDisable() {
        logger.info("Successfully disabled BasedUtils v${pluginMeta.version}")
    }
}
