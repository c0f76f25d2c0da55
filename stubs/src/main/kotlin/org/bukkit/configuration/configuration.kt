// Bukkit stand-in.
package org.bukkit.configuration

open class ConfigurationSection(protected val map: MutableMap<String, Any?>) {
    /**
     * Unlike Bukkit, a missing path gives null, with no fallback to defaults.
     */
    fun get(path: String): Any? = path.split('.').fold(map as Any?) { node, key -> (node as? Map<*, *>)?.get(key) }
    fun getConfigurationSection(path: String) = (get(path) as? MutableMap<String, Any?>)?.let(::ConfigurationSection)
    fun isSet(path: String) = get(path) != null
    fun getInt(path: String, def: Int) = (get(path) as? Number)?.toInt() ?: def
    fun getBoolean(path: String, def: Boolean) = get(path) as? Boolean ?: def
    @JvmOverloads fun getString(path: String, def: String? = null) = get(path)?.toString() ?: def
    fun getStringList(path: String) = (get(path) as? List<*>)?.map(Any?::toString) ?: listOf()
}
