/*
 * Spawns a loot drop at the sender's position, but only while the data file marks the game
 * Started. The sender's ender chest contents are placed into a container set at their feet, an
 * explosion effect and an aqua firework mark the spot, and all online players are told the block
 * X/Z. The container type and the effect API are chosen by the version string from ReflectUtils.
 * Senders without suro.lootdrop get the unknown-command text, and before the start two explanatory
 * messages.
 */
package net.pelnovia.suro.commands;

import java.util.HashMap;

import net.pelnovia.suro.utils.DataFileUtils;
import net.pelnovia.suro.utils.FileUtils;
import net.pelnovia.suro.utils.ReflectUtils;
import net.pelnovia.suro.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Effect;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.Barrel;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;

public class LootDropCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {

            Player p = (Player) sender;

            if (p.hasPermission("suro.lootdrop")) {
                if (DataFileUtils.cfg.getBoolean("Started")) {

                    // One copy of the location is used for the block, effects, firework and
                    // broadcast, so they all share the same point.
                    Location spawnLocation = p.getLocation().clone();

                    // Maps each slot index to its item, with empty slots filled as AIR, so
                    // drops.size() equals the ender chest size: for a standard 27-slot chest the
                    // keys are 0 to 26. The ender chest itself is only read here.
                    HashMap<Integer, ItemStack> drops = new HashMap<>();

                    for (int i = 0; i < p.getEnderChest().getSize(); i++)
                        drops.put(i, (p.getEnderChest().getItem(i) != null ? p.getEnderChest().getItem(i) : new ItemStack(Material.AIR)));

                    // This is the block the player's feet occupy; setType below replaces whatever
                    // was there.
                    Block block = spawnLocation.getWorld().getBlockAt(spawnLocation);

                    // Only versions starting with v1_14 get a barrel; every other version gets a
                    // single chest.
                    if (ReflectUtils.getVersion().startsWith("v1_14")) {
                        block.setType(Material.BARREL);
                        Barrel barrel = (Barrel) block.getState();
                        for (int i = 0; i < drops.size(); i++)
                            barrel.getInventory().setItem(i, drops.get(i));
                    } else {
                        block.setType(Material.CHEST);
                        Chest chest = (Chest) block.getState();
                        for (int i = 0; i < drops.size(); i++)
                            chest.getInventory().setItem(i, drops.get(i));
                    }

                    // On 1.13 and 1.14 explosion particles are spawned through the Particle API;
                    // other versions play the EXPLOSION effect, looked up by name, for each online
                    // player.
                    if (ReflectUtils.getVersion().startsWith("v1_13") || ReflectUtils.getVersion().startsWith("v1_14"))
                        Bukkit.getOnlinePlayers().forEach(all -> spawnLocation.getWorld().spawnParticle(Particle.EXPLOSION_NORMAL, spawnLocation, 100));
                    else
                        Bukkit.getOnlinePlayers().forEach(all -> all.playEffect(spawnLocation, Effect.valueOf("EXPLOSION"), 100));

                    // The firework is spawned at the same spot and carries one large aqua ball
                    // effect.
                    Firework fw = (Firework) spawnLocation.getWorld().spawnEntity(spawnLocation, EntityType.FIREWORK);
                    FireworkMeta fm = fw.getFireworkMeta();
                    fm.addEffect(FireworkEffect.builder().with(FireworkEffect.Type.BALL_LARGE).withColor(Color.AQUA).build());
                    fw.setFireworkMeta(fm);

                    // "im Nether" is added when the world name contains "nether" in any case, e.g.
                    // world "world_nether" at X 120, Z -45 gives "... im Nether bei [120/-45]
                    // gesichtet!"; Y is never shown.
                    Bukkit.getOnlinePlayers().forEach(all -> all.sendMessage("§6Ein Fass voll Zeugs wurde " + (spawnLocation.getWorld().getName().toLowerCase().contains("nether") ? "im Nether " : "") + "bei [§b" + spawnLocation.getBlockX() + "§6/§b" + spawnLocation.getBlockZ() + "§6] gesichtet!"));

                    // Returning here skips the not-started messages below.
                    return true;
                }
                p.sendMessage(Utils.prefix + "§7Das Spiel wurde §cnoch nicht §7gestartet");
                p.sendMessage(Utils.prefix + "§7Es können deshalb §ckeine §7LootDrops gespawnt werden");
            } else
                p.sendMessage("Unknown command. Type \"/help\" for help.");
        } else
            Utils.sendConsole(FileUtils.getConfigString("Messages.NotPlayer"));

        return true;
    }

}
