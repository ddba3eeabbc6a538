// Stand-in for the Paper server API: a chat message, cancelled when it should not be broadcast.
package io.papermc.paper.event.player

import net.kyori.adventure.text.Component
import org.bukkit.entity.Player
import org.bukkit.event.Cancellable
import org.bukkit.event.Event

class AsyncChatEvent(val player: Player, private val message: Component) : Event(), Cancellable {
    override var isCancelled = false

    fun message() = message
}
