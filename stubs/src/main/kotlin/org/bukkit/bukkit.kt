// Bukkit stand-in; Bukkit.main is the start.
package org.bukkit

import java.io.*
import java.net.URLClassLoader
import kotlin.math.floor
import org.bukkit.block.*
import org.bukkit.command.*
import org.bukkit.inventory.*
import org.bukkit.plugin.*
import org.bukkit.plugin.java.*

object Bukkit {
    @JvmField val recipes = HashMap<NamespacedKey, ShapedRecipe>()
    @JvmStatic val pluginManager = PluginManager()
    @JvmStatic val consoleSender: ConsoleCommandSender = object : ConsoleCommandSender {
        override val name = "CONSOLE"
        override fun sendMessage(message: String) = println(message)
        override fun hasPermission(name: String) = true
    }
    @JvmStatic fun addRecipe(recipe: ShapedRecipe) = recipes.putIfAbsent(recipe.key, recipe) == null
    @JvmStatic fun removeRecipe(key: NamespacedKey) = recipes.remove(key) != null
    @JvmStatic fun main(args: Array<String>) {
        val loader = URLClassLoader(arrayOf(File(args[0]).toURI().toURL()), javaClass.classLoader)
        val yml = PluginDescriptionFile(loader)
        val plugin = loader.loadClass(yml.getString("main")).getConstructor().newInstance() as JavaPlugin
        plugin.isEnabled = true
        plugin.onEnable()
        System.`in`.reader().forEachLine {
            val words = it.split(" ")
            if (yml.isSet("commands." + words[0])) {
                plugin.onCommand(consoleSender, Command(words[0]), words[0], words.drop(1).toTypedArray())
            }
        }
        plugin.onDisable()
    }
}

enum class ChatColor(private val code: Char) {
    GREEN('a'), RED('c'), YELLOW('e');
    override fun toString() = "\u00a7$code"

    companion object {
        /**
         * Only lowercase codes are matched, whereas Bukkit also accepts uppercase ones and
         * lowercases them.
         */
        @JvmStatic fun translateAlternateColorCodes(alt: Char, text: String) =
            text.replace(Regex(Regex.escape("$alt") + "(?=[0-9a-fk-or])"), "\u00a7")
    }
}

data class Color(val rgb: Int) {
    companion object { @JvmField val WHITE = Color(0xFFFFFF) }
}

enum class Material(val maxDurability: Int = 0) { AIR, WHITE_WOOL, SCULK_SENSOR, LEATHER_BOOTS(65) }

data class NamespacedKey(val namespace: String, val key: String) {
    constructor(plugin: Plugin, key: String) : this(plugin.name.lowercase(), key)

    companion object { @JvmStatic fun minecraft(key: String) = NamespacedKey("minecraft", key) }
}

data class GameEvent(val key: NamespacedKey) {
    companion object {
        private val known = "step hit_ground swim splash flap elytra_glide".split(" ").map(NamespacedKey::minecraft)

        @JvmStatic fun getByKey(key: NamespacedKey) = if (key in known) GameEvent(key) else null
    }
}

class Location(val world: World, x: Double, y: Double, z: Double) {
    /**
     * Every location's block is air here, whereas Bukkit returns the world's actual block there.
     */
    val block = Block(Material.AIR, floor(x).toInt(), floor(y).toInt(), floor(z).toInt())
}

class World(val sounds: MutableList<String> = mutableListOf()) {
    /**
     * Only records the sound name; nothing is played.
     */
    fun playSound(location: Location, sound: String, volume: Float, pitch: Float) { sounds += sound }
}
