// Stand-in for the Paper server API.
package org.bukkit.enchantments

enum class Enchantment { SHARPNESS, UNBREAKING }
