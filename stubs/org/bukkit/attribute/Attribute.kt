// Stand-in for the Paper server API.
package org.bukkit.attribute

import org.bukkit.NamespacedKey

enum class Attribute { ATTACK_DAMAGE, MAX_HEALTH }

class AttributeModifier(val key: NamespacedKey, val amount: Double, val operation: Operation) {
    enum class Operation { ADD_NUMBER }
}
