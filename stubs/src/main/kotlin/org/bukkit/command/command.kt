// Bukkit stand-in.
package org.bukkit.command

/**
 * Unlike Bukkit's abstract Command, this one is built directly and holds only a name.
 */
class Command(val name: String)

interface CommandSender {
    val name: String
    fun sendMessage(message: String)
    fun hasPermission(name: String): Boolean
}

interface ConsoleCommandSender : CommandSender
