/*
 * Plays sounds to the clicking player when a matching item is clicked, optionally only for chosen
 * click types. Each instance registers its own click listener with the providing plugin when
 * constructed. That listener checks the clicked stack against the owning item, then walks every
 * ItemSound added through addSound.
 */
package dev.ixribex.basedutils.inventory.item.modification.impl

import dev.ixribex.basedutils.event.KListener
import dev.ixribex.basedutils.inventory.item.InventoryItem
import dev.ixribex.basedutils.inventory.item.modification.ItemModification
import dev.ixribex.basedutils.main.BasedUtils
import net.kyori.adventure.sound.Sound
import org.bukkit.event.EventPriority
import org.bukkit.event.inventory.ClickType
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.plugin.EventExecutor
import org.bukkit.plugin.java.JavaPlugin

class SoundModification(override val inventoryItem: InventoryItem): ItemModification {

    private val registeredSounds: MutableList<ItemSound> = arrayListOf()

    init {
        val listener = object : KListener<InventoryClickEvent>(EventPriority.NORMAL, false) {

            override fun onEvent(event: InventoryClickEvent) {
                val item = event.currentItem ?: return

                if (!inventoryItem.isMatching(item)) return

                // Every fitting sound plays, so one click can trigger several: with one sound for
                // LEFT and one with no types, a left click plays both, a right click only the
                // second.
                registeredSounds.forEach { sound ->
                    // An empty click type list plays the sound on every click
                    if (event.click in sound.clickType || sound.clickType.isEmpty())
                        // The sound is sent to the entity that made the click.
                        event.whoClicked.playSound(sound.sound)
                }
            }
        }

        val plugin = JavaPlugin.getProvidingPlugin(BasedUtils::class.java)

        plugin.server.pluginManager.registerEvent(
            InventoryClickEvent::class.java,
            listener,
            listener.priority,
            EventExecutor { _, event -> (event as? InventoryClickEvent)?.let { listener.onEvent(it) } },
            plugin,
            listener.ignoreCancelled
        )
    }

    fun addSound(sound: ItemSound) {
        registeredSounds.add(sound)
    }

    /**
     * Passing only a sound leaves clickType empty, which the listener treats as any click type.
     */
    class ItemSound(val sound: Sound, vararg val clickType: ClickType)
}
