// Stand-in for the Paper server API: values kept on an item's meta by key.
package org.bukkit.persistence

import org.bukkit.NamespacedKey

class PersistentDataContainer internal constructor(private val values: MutableMap<NamespacedKey, Any> = mutableMapOf()) {
    /**
     * Stores the value as given and ignores type, unlike Paper, which converts it through the
     * type.
     */
    fun <P, C : Any> set(key: NamespacedKey, type: PersistentDataType<P, C>, value: C) {
        values[key] = value
    }

    fun <P, C : Any> get(key: NamespacedKey, type: PersistentDataType<P, C>): C? = values[key]?.let(type.complexType::cast)

    internal fun copy() = PersistentDataContainer(values.toMutableMap())
}

class PersistentDataType<P, C : Any> private constructor(val complexType: Class<C>) {
    companion object {
        val STRING = PersistentDataType<String, String>(String::class.java)
    }
}
