package dev.ixribex.basedutils.updates

data class PluginVersion(
    private val versionString: String
) {
    // Uses the last path segment from its first digit and keeps digits and dots up to the first
    // other character, so a qualifier such as -rc2 adds no digits
    private val intVersionList: List<Int> =
        versionString.split("/").last().replace(Regex("^[^0-9]*|[^0-9.].*"), "").split('.').map { it.toIntOrNull() ?: 0 }

    /**
     * The shorter list is padded with zeros, so 1.2 equals 1.2.0. Equal versions return false.
     */
    fun isGreaterThan(other: PluginVersion): Boolean {
        val maxLength = maxOf(intVersionList.size, other.intVersionList.size)
        val thisPadded = intVersionList.paddedTo(maxLength)
        val otherPadded = other.intVersionList.paddedTo(maxLength)

        for (i in 0 until maxLength) {
            if (thisPadded[i] != otherPadded[i]) {
                return thisPadded[i] > otherPadded[i]
            }
        }
        return false
    }

    fun getVersionString(): String = intVersionList.joinToString(".")

    private fun List<Int>.paddedTo(length: Int): List<Int> = this + List(length - this.size) { 0 }

}
