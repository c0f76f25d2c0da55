// Bukkit stand-in.
package org.bukkit.event.block

import org.bukkit.*
import org.bukkit.block.*

class BlockReceiveGameEvent(val event: GameEvent, val block: Block, val entity: Any?) { var isCancelled = false }
