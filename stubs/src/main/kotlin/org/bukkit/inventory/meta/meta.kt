// Bukkit stand-in.
package org.bukkit.inventory.meta

import org.bukkit.*

interface ItemMeta {
    var displayName: String
    var lore: List<String>?
}

/**
 * Unlike Bukkit, where setting null restores the default leather color, this color is non-null.
 */
interface LeatherArmorMeta : ItemMeta { var color: Color }

interface Damageable : ItemMeta { var damage: Int }
