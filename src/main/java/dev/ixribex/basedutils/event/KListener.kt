/*
 * Turns a lambda into a typed Bukkit listener: listen wraps the consumer in an anonymous KListener
 * and registers it, by default, with the plugin that provides BasedUtils, while unregister
 * detaches every handler of that listener.
 */
package dev.ixribex.basedutils.event

import dev.ixribex.basedutils.main.BasedUtils
import org.bukkit.event.Event
import org.bukkit.event.EventPriority
import org.bukkit.event.HandlerList
import org.bukkit.event.Listener
import org.bukkit.plugin.EventExecutor
import org.bukkit.plugin.java.JavaPlugin

abstract class KListener<T : Event>(val priority: EventPriority, val ignoreCancelled: Boolean) : Listener {
    abstract fun onEvent(event: T)
}

/**
 * Inline and reified so T::class.java exists at runtime, since registerEvent needs the event
 * class.
 */
inline fun <reified T : Event> KListener<T>.register() {
    val plugin = JavaPlugin.getProvidingPlugin(BasedUtils::class.java)
    plugin.server.pluginManager.registerEvent(
        T::class.java,
        this,
        priority,
        EventExecutor { _, event ->
            // Only forward events of the listened type
            (event as? T)?.let { onEvent(it) }
        },
        plugin,
        ignoreCancelled
    )
}

inline fun <T : Event> KListener<T>.unregister() {
    HandlerList.unregisterAll(this)
}

inline fun <reified T : Event> listen(
    eventPriority: EventPriority = EventPriority.NORMAL,
    ignoreCancelled: Boolean = true,
    shouldRegister: Boolean = true,
    crossinline consumer: (T) -> Unit,
): KListener<T> {
    val kListener = object : KListener<T>(eventPriority, ignoreCancelled) {
        override fun onEvent(event: T) {
            consumer(event)
        }
    }
    // With shouldRegister false, the listener stays inactive until the caller runs register.
    if (shouldRegister) kListener.register()
    return kListener
}
