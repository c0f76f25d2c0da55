// Bukkit stand-in.
package org.bukkit.plugin.java

import java.io.*
import java.util.logging.Logger
import org.bukkit.command.*
import org.bukkit.configuration.file.*
import org.bukkit.plugin.*

abstract class JavaPlugin : Plugin {
    override val description = PluginDescriptionFile(javaClass.classLoader)
    override val name = description.name
    override val dataFolder = File("plugins", name)
    override val logger: Logger = Logger.getLogger(name)
    override var isEnabled = false
    private val configFile = File(dataFolder, "config.yml")
    private var config: YamlConfiguration? = null
    open fun onEnable() {}
    open fun onDisable() {}
    open fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>) = false
    fun saveDefaultConfig() {
        if (configFile.exists()) return
        dataFolder.mkdirs()
        configFile.writeBytes(javaClass.classLoader.getResource("config.yml")!!.readBytes())
    }
    fun getConfig() = config ?: reloadConfig()
    // Unlike Bukkit, the jar's config.yml is not attached as defaults on reload.
    fun reloadConfig() = YamlConfiguration.loadConfiguration(configFile).also { config = it }
}
