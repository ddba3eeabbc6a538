// Stand-in for the Paper server API: plug-ins and event dispatch.
package org.bukkit.plugin

import org.bukkit.event.Cancellable
import org.bukkit.event.Event
import org.bukkit.event.EventPriority
import org.bukkit.event.HandlerList
import org.bukkit.event.Listener
import org.bukkit.plugin.java.JavaPlugin

fun interface EventExecutor {
    fun execute(listener: Listener, event: Event)
}

class PluginManager {
    internal val plugins = mutableListOf<JavaPlugin>()

    fun getPlugin(name: String) = plugins.find { it.pluginMeta.name == name }

    fun enablePlugin(plugin: JavaPlugin) = plugin.onEnable()

    /**
     * Only calls onDisable; Paper also unregisters the plug-in's listeners and cancels its tasks.
     */
    fun disablePlugin(plugin: JavaPlugin) = plugin.onDisable()

    fun registerEvent(
        event: Class<out Event>,
        listener: Listener,
        priority: EventPriority,
        executor: EventExecutor,
        plugin: JavaPlugin,
        ignoreCancelled: Boolean
    ) {
        HandlerList.registrations += HandlerList.Registration(event, listener, priority, executor, ignoreCancelled)
    }

    /**
     * Hands the event to each matching registration, by priority and then in registration order;
     * one made with ignoreCancelled skips the event while it is cancelled.
     */
    fun callEvent(event: Event) {
        HandlerList.registrations.filter { it.event.isInstance(event) }.sortedBy { it.priority }.forEach {
            if (!(it.ignoreCancelled && event is Cancellable && event.isCancelled)) it.executor.execute(it.listener, event)
        }
    }
}
