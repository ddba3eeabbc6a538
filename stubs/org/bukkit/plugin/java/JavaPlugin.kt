// Stand-in for the Paper server API: the base of a plug-in's main class.
package org.bukkit.plugin.java

import io.papermc.paper.plugin.configuration.PluginMeta
import org.bukkit.Bukkit
import org.bukkit.Server
import java.util.logging.Logger

abstract class JavaPlugin {
    lateinit var server: Server
        internal set
    lateinit var pluginMeta: PluginMeta
        internal set
    val logger: Logger by lazy { Logger.getLogger(pluginMeta.name) }

    open fun onEnable() {}

    open fun onDisable() {}

    /**
     * getProvidingPlugin throws NoSuchElementException, unlike Bukkit's IllegalArgumentException.
     */
    companion object {
        /**
         * The loaded plug-in whose class loader loaded the class.
         */
        fun getProvidingPlugin(clazz: Class<*>): JavaPlugin =
            Bukkit.getPluginManager().plugins.first { it.javaClass.classLoader == clazz.classLoader }
    }
}
