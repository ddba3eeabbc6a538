/*
 * Turns MiniMessage markup into a component. Any <smallcaps> section is first rewritten into
 * small-capital lookalike characters, and italics are then turned off wherever the markup set no
 * italic state.
 */
package dev.ixribex.basedutils.textparser

import net.kyori.adventure.text.Component
import net.kyori.adventure.text.format.TextDecoration
import net.kyori.adventure.text.minimessage.MiniMessage

object TextParser {

    fun String.toComponentWithColors(): Component {
        // The match is case-insensitive and may span newlines. The closing tag is optional, so an
        // unclosed <smallcaps> converts everything to the end of the string.
        val smallCapsPattern =
            Regex("(?i)<smallcaps>(.*?)(?:</smallcaps>|$)", RegexOption.DOT_MATCHES_ALL)
        // Only the captured inner text is returned, so the smallcaps tags themselves disappear
        // from the message.
        val message = smallCapsPattern.replace(this) { transformSmallCaps(it) }
        return MiniMessage.miniMessage().deserialize(message)
            .decorationIfAbsent(TextDecoration.ITALIC, TextDecoration.State.FALSE)
    }

    /**
     * The text is lowercased first because the map only has lowercase keys. Characters such as
     * digits have no entry and pass through unchanged.
     */
    fun String.toSmallCaps(): String = this.lowercase().map { smallCapsMap[it] ?: it }.joinToString("")

    // Converts only the text between tags, leaving the tags themselves untouched
    private fun transformSmallCaps(matchResult: MatchResult): CharSequence {
        val content = matchResult.groupValues[1]
        val tagPattern = Regex("<[^>]+>")
        val tagParts = tagPattern.findAll(content).map { it.value }.toList()
        val splitContent = tagPattern.split(content)
        val transformedTextParts = splitContent.map { it.toSmallCaps() }
        val builder = StringBuilder()
        var tagIndex = 0

        // Text pieces and tags alternate, so they are interleaved back in order. For example,
        // "ab<red>c" splits into ["ab","c"] with tags ["<red>"] and rebuilds as the converted
        // "ab", then "<red>", then the converted "c".
        for (textPart in transformedTextParts) {
            builder.append(textPart)
            if (tagIndex < tagParts.size) {
                builder.append(tagParts[tagIndex++])
            }
        }

        // Adds any tags left after the last text piece.
        if (tagIndex < tagParts.size) {
            builder.append(tagParts.drop(tagIndex).joinToString(""))
        }

        return builder.toString()
    }

    private val smallCapsMap = mapOf(
        'a' to '\u1d00', 'b' to '\u0299', 'c' to '\u1d04', 'd' to '\u1d05', 'e' to '\u1d07', 'f' to '\u0493', 'g' to '\u0262',
        'h' to '\u029c', 'i' to '\u026a', 'j' to '\u1d0a', 'k' to '\u1d0b', 'l' to '\u029f', 'm' to '\u1d0d', 'n' to '\u0274',
        'o' to '\u1d0f', 'p' to '\u1d18', 'q' to '\u01eb', 'r' to '\u0280', 's' to '\u0455', 't' to '\u1d1b', 'u' to '\u1d1c',
        'v' to '\u1d20', 'w' to '\u1d21', 'x' to '\u0445', 'y' to '\u028f', 'z' to '\u1d22'
    )

}
