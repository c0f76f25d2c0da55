// Bukkit stand-in.
package org.bukkit.inventory

import org.bukkit.*
import org.bukkit.inventory.meta.*

private data class Meta(
    override var displayName: String = "",
    override var lore: List<String>? = null,
    override var color: Color = Color(0xA06540),
    override var damage: Int = 0,
) : LeatherArmorMeta, Damageable

class ItemStack(val type: Material) {
    /**
     * Every item, whatever its type, gets leather-armor and damageable meta here, unlike Bukkit.
     */
    private var meta = Meta()
    fun getItemMeta(): ItemMeta = meta.copy()
    fun setItemMeta(meta: ItemMeta) { this.meta = (meta as Meta).copy() }
}

class EntityEquipment(var boots: ItemStack? = null)

class ShapedRecipe(val key: NamespacedKey, val result: ItemStack) {
    var shape = listOf<String>()
    val ingredients = HashMap<Char, Material>()
    fun shape(vararg rows: String) = apply { shape = rows.toList() }
    fun setIngredient(key: Char, ingredient: Material) = apply { ingredients[key] = ingredient }
}
