/*
 * Exercises the plugin by calling its handlers directly with hand-built events, because the stub
 * PluginManager dispatches nothing. Before each test the config file is deleted and onEnable runs,
 * after which the sock recipe is in Bukkit.recipes and its result is put on the player's feet.
 * Helpers turn a game event, a move along x or a command into one handler call and read back
 * cancellation, boot damage or the boolean result. The static recipe map and the config file on
 * disk are shared by all tests.
 */
package jb.minecolab.woolSocks;

import static org.bukkit.Material.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockReceiveGameEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.junit.Before;
import org.junit.Test;

public class WoolSocksPluginTest {
    private static final NamespacedKey KEY = new NamespacedKey("woolsocks", "wool_socks");
    /**
     * Same file as JavaPlugin's config file, plugins/<plugin name>/config.yml, relative to the
     * working directory.
     */
    private final File config = new File("plugins/WoolSocks/config.yml");
    private final World world = new World();
    private final Player player = new Player(new Location(world, 0.5, 64, 0.5));
    private final WoolSocksPlugin plugin = new WoolSocksPlugin();

    @Before
    public void enable() {
        // bStats reads this property to skip its package-relocation check.
        System.setProperty("bstats.relocatecheck", "false");
        // Deleting first keeps one test's edited config from leaking into the next.
        config.delete();
        plugin.onEnable();
        player.getInventory().setBoots(Bukkit.recipes.get(KEY).getResult());
    }

    /**
     * True when the plugin left the event uncancelled; getByKey gives null for names outside the
     * stub's short list.
     */
    private boolean heard(String event, Material block, Object entity) {
        BlockReceiveGameEvent received = new BlockReceiveGameEvent(
                GameEvent.getByKey(NamespacedKey.minecraft(event)), new Block(block, 0, 0, 0), entity);
        plugin.onBlockReceiveGameEvent(received);
        return !received.isCancelled();
    }

    /**
     * Block coordinates come from flooring, so 0.9 stays in block 0 while 1.5 enters block 1.
     */
    private void moveTo(double x) {
        Location from = player.getLocation();
        player.setLocation(new Location(world, x, 64, 0.5));
        plugin.onPlayerMove(new PlayerMoveEvent(player, from, player.getLocation()));
    }

    private int damage() {
        return ((Damageable) player.getInventory().getBoots().getItemMeta()).getDamage();
    }

    private boolean command(String... args) {
        return plugin.onCommand(player, new Command("woolsocks"), "woolsocks", args);
    }

    @Test
    public void enablingAddsTheRecipeAndDisablingRemovesIt() {
        var recipe = Bukkit.recipes.get(KEY);
        assertEquals(List.of("X X", "X X"), recipe.getShape());
        assertEquals(Map.of('X', WHITE_WOOL), recipe.getIngredients());
        var meta = recipe.getResult().getItemMeta();
        assertEquals("§fWool Socks", meta.getDisplayName());
        assertEquals(List.of("§7Quiet steps"), meta.getLore());
        plugin.onDisable();
        assertTrue(Bukkit.recipes.isEmpty());
    }

    @Test
    public void sculkSensorsDoNotHearBlockedEventsOfTheWearer() {
        assertFalse(heard("step", SCULK_SENSOR, player));
        assertFalse(heard("hit_ground", SCULK_SENSOR, player));
        assertTrue(heard("swim", SCULK_SENSOR, player));
        assertTrue(heard("step", SCULK_SENSOR, null));
        assertTrue(heard("step", WHITE_WOOL, player));
        player.getInventory().setBoots(new ItemStack(LEATHER_BOOTS));
        assertTrue(heard("step", SCULK_SENSOR, player));
    }

    @Test
    public void socksWearOutStepByStep() {
        // A move within block 0, then a move into block 1 while airborne, must both leave the
        // socks undamaged.
        moveTo(0.9);
        player.setOnGround(false);
        moveTo(1.5);
        assertEquals(0, damage());
        player.setOnGround(true);
        // 64 grounded moves into new blocks bring damage to 64, one short of the 65 durability of
        // LEATHER_BOOTS.
        for (int x = 3; x <= 66; x++) {
            moveTo(x);
        }
        assertEquals(64, damage());
        // Damage 53 to 64 is past 80% of 65.
        assertEquals(12, player.getMessages().size());
        assertEquals("§eYour socks are almost worn out!", player.getMessages().get(0));
        // The 65th step breaks them: the boots slot empties and the break sound is played once.
        moveTo(67);
        assertNull(player.getInventory().getBoots());
        assertEquals(List.of("entity.armor_stand.broken"), world.getSounds());
    }

    @Test
    public void reloadNeedsThePermissionAndAppliesTheChangedConfig() throws Exception {
        // Edits the config onEnable wrote, changing the display name and the step value.
        Files.writeString(config.toPath(), Files.readString(config.toPath())
                .replace("&fWool", "&bBlue").replace("step: 1", "step: 5"));
        // A non-op reload is refused, a bare command from an op gets the usage line, and only then
        // does reload succeed, giving three messages in that order.
        command("reload");
        player.setOp(true);
        command();
        assertTrue(command("reload"));
        assertEquals(List.of("§cYou can't do it that", "§eUso: /woolsocks reload", "§aWoolSocks: setup reloaded."),
                player.getMessages());
        // Refetched from the recipe map so the item reflects the reloaded name.
        player.getInventory().setBoots(Bukkit.recipes.get(KEY).getResult());
        assertEquals("§bBlue Socks", player.getInventory().getBoots().getItemMeta().getDisplayName());
        moveTo(1.5);
        // 5 / 2 is 2 under Java integer division.
        assertEquals(5 / 2, damage());
    }
}
