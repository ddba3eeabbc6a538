/*
 * Checks for a newer release by requesting the repository's latest-release address and reading the
 * version from the URL the connection ends on. It then compares that version with the running
 * plugin's version. Any failure is logged as a warning and counts as no update.
 */
package dev.ixribex.basedutils.updates

import dev.ixribex.basedutils.main.BasedUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.bukkit.plugin.java.JavaPlugin
import java.net.HttpURLConnection
import java.net.URI

object UpdateChecker {

    suspend fun isNewerVersionAvailable(gitUri: String, javaPlugin: JavaPlugin): Boolean {
        val latestReleaseUri = "$gitUri/releases/latest"
        // A null result means the lookup failed, so no update is reported.
        val retrievedVersion = getAvailableVersion(latestReleaseUri) ?: return false
        val currentVersion = PluginVersion(javaPlugin.pluginMeta.version)
        // Equal versions give false, so only a strictly higher release counts.
        return retrievedVersion.isGreaterThan(currentVersion)
    }

    /**
     * The blocking network calls run on the IO dispatcher so the calling coroutine's thread is not
     * held.
     */
    private suspend fun getAvailableVersion(latestReleaseUri: String): PluginVersion? = withContext(Dispatchers.IO) {
        val result = runCatching {
            val url = URI(latestReleaseUri).toURL()
            val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.connect()

            // Opening the input stream completes the request, so the connection's URL is read only
            // after this.
            val inputStream = connection.inputStream
            // The URL after redirects ends with the release tag
            val resolvedUri = connection.url.toString()
            val availableVersion = PluginVersion(resolvedUri)
            inputStream.close()
            availableVersion
        }

        result.onFailure { exception ->
            JavaPlugin.getProvidingPlugin(BasedUtils::class.java).logger.warning(
                "Failed to check for a new version for the URI $latestReleaseUri: ${exception.message}"
            )
        }
        result.getOrNull()
    }

}
