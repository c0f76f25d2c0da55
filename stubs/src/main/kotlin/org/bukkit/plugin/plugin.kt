// Bukkit stand-in.
package org.bukkit.plugin

import java.io.*
import java.util.logging.Logger
import org.bukkit.configuration.file.*
import org.bukkit.event.*

interface Plugin {
    val name: String
    val description: PluginDescriptionFile
    val dataFolder: File
    val logger: Logger
    val isEnabled: Boolean
}

class PluginDescriptionFile(loader: ClassLoader) : YamlConfiguration(loader.getResourceAsStream("plugin.yml")) {
    val name = getString("name")!!
    val version = getString("version")!!
}

class PluginManager {
    /**
     * Does nothing, unlike Bukkit; handlers run only when called directly.
     */
    fun registerEvents(listener: Listener, plugin: Plugin) {}
}
