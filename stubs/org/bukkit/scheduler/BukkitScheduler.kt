// Stand-in for the Paper server API: tasks run on the tick they are due, in the order given.
package org.bukkit.scheduler

import org.bukkit.plugin.java.JavaPlugin

class BukkitScheduler {
    private var currentTick = 0L
    private val tasks = mutableListOf<Pair<Long, Runnable>>()

    fun runTask(plugin: JavaPlugin, task: Runnable) = schedule(task, 1)

    /**
     * Runs on the ticking thread, not asynchronously.
     */
    fun runTaskLaterAsynchronously(plugin: JavaPlugin, task: Runnable, delay: Long) = schedule(task, delay)

    @Synchronized
    private fun schedule(task: Runnable, delay: Long) {
        tasks += currentTick + maxOf(delay, 1) to task
    }

    /**
     * One server tick: runs every task due by now.
     */
    fun tick() {
        val due = synchronized(this) {
            currentTick++
            tasks.filter { it.first <= currentTick }.also { tasks.removeAll(it) }
        }
        due.forEach { it.second.run() }
    }
}
