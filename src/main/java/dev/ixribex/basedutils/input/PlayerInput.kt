package dev.ixribex.basedutils.input

import dev.ixribex.basedutils.event.listen
import dev.ixribex.basedutils.main.BasedUtils
import io.papermc.paper.event.player.AsyncChatEvent
import org.bukkit.Bukkit
import org.bukkit.entity.Player
import org.bukkit.plugin.java.JavaPlugin
import java.time.Duration
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.function.Consumer

/**
 * @see AsyncChatEvent
 */
@Suppress("UNUSED")
object PlayerInput {
    // Chat arrives async and timeouts run async while requests are added on the main thread, so
    // the map is concurrent and each player's queue is used only while holding its lock.
    private val consumerQueue = ConcurrentHashMap<UUID, MutableList<Consumer<AsyncChatEvent?>>>()

    init {
        listen<AsyncChatEvent> {
            // Players with no pending request chat normally; the event is neither cancelled nor
            // consumed.
            val playerQueue = consumerQueue[it.player.uniqueId] ?: return@listen
            // Taken off the queue now, so a second message or the timeout cannot claim it too.
            val consumer = synchronized(playerQueue) {
                if (playerQueue.isEmpty()) return@listen
                playerQueue.removeFirst()
            }

            // Cancelled so the answer is not broadcast; the consumer then runs on the main thread,
            // since chat arrives async.
            it.isCancelled = true
            Bukkit.getScheduler().runTask(JavaPlugin.getProvidingPlugin(BasedUtils::class.java)) { ->
                consumer.accept(it)
            }
        }
    }

    fun getChatInput(player: Player, timeout: Duration = Duration.ofSeconds(60), consumer: Consumer<AsyncChatEvent?>) {
        // Requests queue per player and are answered in order, one chat message each.
        val playerQueue = consumerQueue.getOrPut(player.uniqueId) { mutableListOf() }

        synchronized(playerQueue) { playerQueue += consumer }

        //Schedule task to be ran after the timeout (converted to ticks)
        Bukkit.getScheduler().runTaskLaterAsynchronously(JavaPlugin.getProvidingPlugin(BasedUtils::class.java), { ->
            //Check if the consumer hasn't been used yet (If not remove it from the list and
            //notify it of the timeout with null.
            if (synchronized(playerQueue) { playerQueue.remove(consumer) }) Bukkit.getScheduler()
                    .runTask(JavaPlugin.getProvidingPlugin(BasedUtils::class.java)) { ->
                        consumer.accept(null)
                    }
        }, timeout.toMillis() / 50)
    }
}
