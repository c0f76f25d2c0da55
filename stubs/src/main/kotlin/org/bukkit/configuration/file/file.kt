// Bukkit stand-in.
package org.bukkit.configuration.file

import java.io.*
import org.bukkit.configuration.*
import org.yaml.snakeyaml.Yaml

open class YamlConfiguration(input: InputStream? = null) :
    ConfigurationSection(input?.use { Yaml().load<MutableMap<String, Any?>>(it) } ?: HashMap()) {
    private val options = YamlConfigurationOptions()

    fun addDefault(path: String, value: Any?) {
        // A dotted path is stored as one top-level key, unlike Bukkit, which nests it.
        map.putIfAbsent(path, value)
    }
    fun options() = options
    fun save(file: File) {
        file.absoluteFile.parentFile.mkdirs()
        file.writeText(Yaml().dump(map))
    }

    companion object { @JvmStatic fun loadConfiguration(file: File) = YamlConfiguration(if (file.exists()) file.inputStream() else null) }
}

// addDefault copies at once; no header is written.
class YamlConfigurationOptions {
    fun header(header: String) = this
    fun copyDefaults(copy: Boolean) = this
}
