package dev.ixribex.basedutils.event

import org.bukkit.event.Event
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener

/**
 * Base for lambda listeners; priority and ignoreCancelled are passed to Bukkit when register()
 * runs.
 */
abstract class KListener<T : Event>(val priority: EventPriority, val ignoreCancelled: Boolean) : Listener {
    abstract fun onEvent(event: T)
}
