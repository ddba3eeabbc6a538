// Stand-in for the Paper server API: events, listeners and the handler registrations.
package org.bukkit.event

import org.bukkit.plugin.EventExecutor
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Bukkit events must return a HandlerList from getHandlers; these need none.
 */
abstract class Event

interface Cancellable {
    var isCancelled: Boolean
}

interface Listener

enum class EventPriority { LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR }

object HandlerList {
    internal class Registration(
        val event: Class<out Event>,
        val listener: Listener,
        val priority: EventPriority,
        val executor: EventExecutor,
        val ignoreCancelled: Boolean
    )

    internal val registrations = CopyOnWriteArrayList<Registration>()

    fun unregisterAll(listener: Listener) {
        registrations.removeIf { it.listener === listener }
    }
}
