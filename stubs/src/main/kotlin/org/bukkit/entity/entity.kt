// Bukkit stand-in.
package org.bukkit.entity

import org.bukkit.*
import org.bukkit.command.*
import org.bukkit.inventory.*

interface LivingEntity { val equipment: EntityEquipment }

class Player(var location: Location) : LivingEntity, CommandSender {
    override val equipment = EntityEquipment()
    override val name = "Player"
    val inventory get() = equipment
    val world get() = location.world
    val messages = mutableListOf<String>()
    var isOnGround = true
    var isOp = false
    override fun sendMessage(message: String) { messages += message }
    /**
     * Bukkit checks each named permission; here only isOp counts.
     */
    override fun hasPermission(name: String) = isOp
}
