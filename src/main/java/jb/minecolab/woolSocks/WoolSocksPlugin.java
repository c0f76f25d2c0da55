/*
 * Adds craftable white leather boots that stop sculk sensors from reacting to chosen game events
 * caused by their wearer, and that wear out as the wearer walks. Config values are loaded into
 * fields before the recipe is built, because the crafted item takes its name and lore from them
 * and isWoolSocks recognizes socks by white colour plus that same display name. The sculk handler
 * cancels detection for wearers, while the move handler adds damage per step and removes the boots
 * at full wear.
 */
package jb.minecolab.woolSocks;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.GameEvent;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockReceiveGameEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class WoolSocksPlugin extends JavaPlugin implements Listener {
    /**
     * One fixed key lets reload remove and re-add the recipe in place instead of registering a
     * second one.
     */
    private NamespacedKey recipeKey;
    /**
     * Holds only configured names that resolve to a minecraft game event; unknown names are
     * dropped silently.
     */
    private Set<GameEvent> blockedEvents;
    private String itemName;
    private List<String> itemLore;
    private String msgDurabilityLow;
    private int lossPerStep;

    @Override
    public void onEnable() {
        // Writes the bundled config only when none exists, so the reads that follow find their
        // keys.
        saveDefaultConfig();
        loadConfigValues();

        int pluginId = 26283;
        new Metrics(this, pluginId);

        recipeKey = new NamespacedKey(this, "wool_socks");
        Bukkit.getPluginManager().registerEvents(this, this);
        registerRecipe();


        // Console Startup msg
        ConsoleCommandSender console = Bukkit.getConsoleSender();
        console.sendMessage("");
        console.sendMessage("§6======================================");
        console.sendMessage("§b       [ §fWoolSocks Plugin §b]");
        console.sendMessage("§a       Version " + getDescription().getVersion() + " enabled!");
        console.sendMessage("§6======================================");
        console.sendMessage("");
    }

    @Override
    public void onDisable() {
        Bukkit.removeRecipe(recipeKey);
        getLogger().info("WoolSocksPlugin disable.");
    }

    private void loadConfigValues() {
        ConfigurationSection sec = getConfig().getConfigurationSection("durability");
        // Defaults to 1 when the key is absent from the durability section.
        lossPerStep = sec.getInt("loss-per-step", 1);

        blockedEvents = new HashSet<>();
        List<String> blocked = getConfig().getStringList("blocked-events");
        for (String name : blocked) {
            // Turns a name such as "Hit Ground" into the key "hit_ground" in the minecraft
            // namespace.
            String key = name.toLowerCase().replace(' ', '_');
            // getByKey yields null for unknown keys, which are skipped rather than added.
            Optional.ofNullable(GameEvent.getByKey(NamespacedKey.minecraft(key))).ifPresent(blockedEvents::add);
        }

        // Translates '&' colour codes; the result must match exactly in isWoolSocks, so changing
        // it and reloading stops older socks from being recognized.
        itemName = ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.item-name", ""));
        itemLore = getConfig().getStringList("messages.lore").stream()
                .map(line -> ChatColor.translateAlternateColorCodes('&', line))
                .collect(Collectors.toList());
        msgDurabilityLow = ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.durability-low", ""));
    }

    private void registerRecipe() {
        ItemStack socks = createWoolSocksItem();
        // Removing first lets a reload replace the recipe under the same key with one carrying the
        // new name and lore.
        Bukkit.removeRecipe(recipeKey);
        ShapedRecipe recipe = new ShapedRecipe(recipeKey, socks);
        // Four wool in two columns with the middle empty, the same layout as vanilla boots.
        recipe.shape("X X", "X X");
        recipe.setIngredient('X', Material.WHITE_WOOL);
        Bukkit.addRecipe(recipe);
    }

    private ItemStack createWoolSocksItem() {
        ItemStack socks = new ItemStack(Material.LEATHER_BOOTS);
        LeatherArmorMeta meta = (LeatherArmorMeta) socks.getItemMeta();
        meta.setColor(Color.WHITE);
        meta.setDisplayName(itemName);
        meta.setLore(itemLore);
        socks.setItemMeta(meta);
        return socks;
    }

    private boolean isWoolSocks(ItemStack boots) {
        if (boots == null || boots.getType() != Material.LEATHER_BOOTS) return false;
        ItemMeta im = boots.getItemMeta();
        if (!(im instanceof LeatherArmorMeta lam)) return false;
        return lam.getColor().equals(Color.WHITE) && lam.getDisplayName().equals(itemName);
    }

    @EventHandler
    public void onBlockReceiveGameEvent(BlockReceiveGameEvent event) {
        Block block = event.getBlock();
        if (block.getType() != Material.SCULK_SENSOR) return;
        GameEvent type = event.getEvent();
        // Only sculk sensors and configured events are affected; everything else passes untouched.
        if (!blockedEvents.contains(type)) return;

        // Events with no living source are left alone.
        if (event.getEntity() instanceof LivingEntity entity) {
            ItemStack boots = entity.getEquipment().getBoots();
            if (!isWoolSocks(boots)) return;
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        ItemStack boots = player.getInventory().getBoots();
        if (!isWoolSocks(boots)) return;
        // Damage applies only on the ground when the block position changes, so turning or moving
        // within one block costs nothing.
        if (player.isOnGround() && !event.getFrom().getBlock().equals(event.getTo().getBlock())) {
            if (!(boots.getItemMeta() instanceof Damageable dmg)) return;

            // Leather boots report 65 here.
            int maxDur = boots.getType().getMaxDurability();
            // Halves the configured loss with a floor of 1: 1 gives 1, 4 gives 2, 5 gives 2.
            int actualLoss = Math.max(1, lossPerStep / 2); // Ensure at least 1
            int newDamage = dmg.getDamage() + actualLoss;

            // For example damage 64 plus 1 reaches 65, so the boots are removed instead of stored.
            if (newDamage >= maxDur) {
                player.getInventory().setBoots(null);
                player.sendMessage(ChatColor.RED + "");
                player.getWorld().playSound(player.getLocation(), "entity.armor_stand.broken", 1f, 1f);
            } else {
                dmg.setDamage(newDamage);
                boots.setItemMeta(dmg);

                // With 65 max, the threshold is 52, so from damage 53 on the message repeats every
                // step.
                if (!msgDurabilityLow.isEmpty() && newDamage > maxDur * 0.8) {
                    player.sendMessage(msgDurabilityLow);
                }

                // Writes the modified stack back into the boots slot.
                player.getInventory().setBoots(boots);
            }
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("woolsocks")) {
            if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
                if (!sender.hasPermission("woolsocks.reload")) {
                    sender.sendMessage(ChatColor.RED + "You can't do it that");
                    return true;
                }
                // Same order as enabling: reread the file, refresh fields, then rebuild the recipe
                // from the new values.
                reloadConfig();
                loadConfigValues();
                registerRecipe();
                sender.sendMessage(ChatColor.GREEN + "WoolSocks: setup reloaded.");
                getLogger().info(sender.getName() +" setup for WoolSocks was reloaded");
                return true;
            }
            sender.sendMessage(ChatColor.YELLOW + "Uso: /woolsocks reload");
            return true;
        }
        // False for any other command lets Bukkit show its usage text.
        return false;
    }
}
