// Stand-in for the Paper server: it loads the plug-in that plugin.yml names, keeps the online
// players and runs the scheduler's ticks.
package org.bukkit

import io.papermc.paper.plugin.configuration.PluginMeta
import org.bukkit.entity.Player
import org.bukkit.plugin.PluginManager
import org.bukkit.plugin.java.JavaPlugin
import org.bukkit.scheduler.BukkitScheduler
import java.util.UUID

class Server {
    val pluginManager = PluginManager()
    val scheduler = BukkitScheduler()
    internal val players = mutableMapOf<UUID, Player>()

    init {
        Bukkit.server = this
    }

    fun join(name: String, uniqueId: UUID = UUID.randomUUID()) = Player(name, uniqueId).also { players[uniqueId] = it }

    /**
     * Creates the main class that plugin.yml on the classpath names; it is enabled separately.
     */
    fun loadPlugin(): JavaPlugin {
        val loader = javaClass.classLoader
        // Only flat "key: value" lines are read, not the full YAML that Paper parses.
        val description = loader.getResource("plugin.yml")!!.readText().lines()
            .map { it.split(": ", limit = 2) }.filter { it.size == 2 }.associate { it[0] to it[1] }
        val plugin = loader.loadClass(description["main"]).getConstructor().newInstance() as JavaPlugin
        plugin.server = this
        plugin.pluginMeta = PluginMeta(description["name"]!!, description["version"]!!)
        pluginManager.plugins += plugin
        return plugin
    }
}

/**
 * The start: loads and enables BasedUtils, runs ticks for five seconds so that the update check
 * can finish, then disables it.
 */
fun main() {
    val server = Server()
    val plugin = server.loadPlugin()
    server.pluginManager.enablePlugin(plugin)
    repeat(100) {
        server.scheduler.tick()
        Thread.sleep(50)
    }
    server.pluginManager.disablePlugin(plugin)
}
