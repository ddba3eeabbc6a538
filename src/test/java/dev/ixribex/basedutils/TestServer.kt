package dev.ixribex.basedutils

import org.bukkit.Server
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/**
 * The one stand-in server of the test run, with BasedUtils loaded and enabled as a server does
 * it; the plug-in's log records are kept.
 */
object TestServer {
    val logs = CopyOnWriteArrayList<LogRecord>()
    /**
     * Set up before the server, so the handler already catches the messages logged on enable.
     */
    private val logger = Logger.getLogger("BasedUtils").apply {
        addHandler(object : Handler() {
            override fun publish(record: LogRecord) {
                logs += record
            }

            override fun flush() {}

            override fun close() {}
        })
    }
    val server = Server()
    /**
     * Runs once, when the object is first used, so every test class shares this one enabled
     * plug-in.
     */
    val plugin = server.loadPlugin().also { server.pluginManager.enablePlugin(it) }

    fun join() = server.join("player")

    fun tick() = server.scheduler.tick()

    fun logged(message: String) = logs.any { it.message == message }
}
