// Bukkit stand-in.
package org.bukkit.block

import org.bukkit.*

data class Block(val type: Material, val x: Int, val y: Int, val z: Int)
