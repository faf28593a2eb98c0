/*
 * Runs the rules of a Suro round while the data config's Started flag is true, reading and writing
 * the shared DataFileUtils.cfg and saving it after each change. A player's death, or the killing
 * of a zombie whose custom name is "§f" plus a listed player's name, removes that name from
 * Players, rewards any killer and clears that player's stored drops and kills. When one name is
 * left, both paths end the round the same way and announce the winner. Other handlers protect
 * those named zombies, block natural healing, format chat and alert staff to attacks between
 * players.
 */
package net.pelnovia.suro.listeners;

import java.util.ArrayList;
import java.util.List;

import net.pelnovia.suro.main.Main;
import net.pelnovia.suro.utils.DataFileUtils;
import net.pelnovia.suro.utils.FileUtils;
import net.pelnovia.suro.utils.LocationManager;
import net.pelnovia.suro.utils.Utils;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Holds no fields; every handler reads and writes only the static configs and Utils state.
 */
public class GameListener implements Listener {

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        // Outside a running round, chat keeps the server's default format and colour handling.
        if (DataFileUtils.cfg.getBoolean("Started")) {
            Player p = e.getPlayer();
            // Only holders of suro.coloredchat get & codes turned into colours; for anyone else a
            // typed "&c" stays literal text.
            if (p.hasPermission("suro.coloredchat")) {
                e.setMessage(ChatColor.translateAlternateColorCodes('&', e.getMessage()));
            }
            // The format fills in the display name and the already colour-translated message,
            // so the permission check above decides whether colour codes show.
            e.setFormat("%1$s §7» %2$s");
        }
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent e) {
        if (DataFileUtils.cfg.getBoolean("Started")) {
            Player p = e.getEntity();
            Player killer = p.getKiller();
            // Both paths use the dead player's name, and both entries are removed below once the
            // player is out.
            String dropsPath = "ZombieDrops." + p.getName();
            String killsPath = "Kills." + p.getName();
            // A player killer gets one kill (a missing entry reads as 0, so the first kill stores
            // 1), a refreshed scoreboard, one diamond and 200 ticks (ten seconds) of Slowness I;
            // the true flag lets it replace an active Slowness effect.
            if (killer != null) {
                DataFileUtils.cfg.set("Kills." + killer.getName(), DataFileUtils.cfg.getInt("Kills." + killer.getName()) + 1);
                Utils.setScoreboard(killer);
                killer.getInventory().addItem(new ItemStack(Material.DIAMOND));
                killer.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 0), true);
                e.setDeathMessage(Utils.prefix + "§cDer Spieler " + p.getDisplayName() + " §cwurde von " + killer.getDisplayName() + " §cgetötet!");
            } else {
                e.setDeathMessage(Utils.prefix + "§cDer Spieler " + p.getDisplayName() + " §cist gestorben!");
            }
            // The list read from the config is edited and then written back, so the removal is
            // stored only by the following set and save.
            List<String> players = DataFileUtils.cfg.getStringList("Players");
            players.remove(p.getName());
            DataFileUtils.cfg.set("Players", players);
            DataFileUtils.cfg.set(dropsPath, null);
            DataFileUtils.cfg.set(killsPath, null);
            DataFileUtils.saveFile();
            // Kicking fires the kick event, which JoinQuitListener.onKick handles while Started is
            // still true; the author list is printed with its brackets removed.
            p.kickPlayer("§cDu bist ausgeschieden \n\n§7Vielen Dank für deine Teilnahme! Bis zum nächsten Mal! \n\n§ahttp://author-link.example \n\n§7Hosted by §e" + FileUtils.getConfigString("Settings.Hoster") + " \n§7Software by §c" + Main.getPlugin(Main.class).getDescription().getAuthors().toString().replace("[", "").replace("]", ""));
            // A single remaining name means the round is over, e.g. two players left and one dies
            // leaves only the survivor.
            if (players.size() == 1) {
                DataFileUtils.cfg.set("Started", false);
                DataFileUtils.cfg.set("Players", new ArrayList<>());
                DataFileUtils.cfg.set("Drops", null);
                DataFileUtils.cfg.set("Kills", null);
                // GameCounts is raised before the announcement, so the message subtracts one: a
                // stored 3 becomes 4 and the season shown is 3.
                DataFileUtils.cfg.set("GameCounts", DataFileUtils.cfg.getInt("GameCounts") + 1);
                DataFileUtils.saveFile();
                // Clearing the whole ZombiePosition section forgets every saved zombie position at
                // once.
                LocationManager.cfg.set("Locations.ZombiePosition", null);
                LocationManager.saveFile();
                // Without a player killer, the winner named is the one name left in Players.
                if (killer != null) {
                    Bukkit.getOnlinePlayers().forEach(all -> all.sendMessage(Utils.prefix + "§6§l" + killer.getName() + " §a§list der letzte §c§lÜberlebende §a§lauf der §c§lSuro-Insel §a§lund hat damit die §6§l" + (DataFileUtils.cfg.getInt("GameCounts") - 1) + ". Staffel §a§lvon §c§lSuro §a§lgewonnen!"));
                } else {
                    Bukkit.getOnlinePlayers().forEach(all -> all.sendMessage(Utils.prefix + "§6§l" + players.get(0) + " §a§list der letzte §c§lÜberlebende §a§lauf der §c§lSuro-Insel §a§lund hat damit die §6§l" + (DataFileUtils.cfg.getInt("GameCounts") - 1) + ". Staffel §a§lvon §c§lSuro §a§lgewonnen!"));
                }
            }
        }
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent e) {
        // This handler does not check Started, so hits between players raise alerts outside a
        // round as well.
        if (e.getEntity() instanceof Player && e.getDamager() instanceof Player) {
            Player p = (Player) e.getEntity();
            Player damager = (Player) e.getDamager();
            // Utils.damaged works as a per-victim cooldown: only a hit while the victim's UUID is
            // absent produces a notice.
            if (!Utils.damaged.contains(p.getUniqueId())) {
                Utils.damaged.add(p.getUniqueId());
                TextComponent notice = new TextComponent(Utils.prefix);
                TextComponent victimName = new TextComponent(p.getDisplayName());
                TextComponent damagerName = new TextComponent(damager.getDisplayName());
                // Clicking either name runs /tp to that player; the hover text explains the click.
                victimName.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tp " + p.getName()));
                victimName.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new BaseComponent[]{new TextComponent("§aKlicke hier, um dich zu §e" + p.getName() + " §azu teleportieren!")}));
                damagerName.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tp " + damager.getName()));
                damagerName.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new BaseComponent[]{new TextComponent("§aKlicke hier, um dich zu §e" + damager.getName() + " §azu teleportieren!")}));
                notice.addExtra(victimName);
                notice.addExtra(" §cwird von ");
                notice.addExtra(damagerName);
                notice.addExtra(" §cangegriffen!");
                // Only online players with suro.notifyattack receive the clickable notice.
                Bukkit.getOnlinePlayers().stream().filter(all -> all.hasPermission("suro.notifyattack")).forEach(all -> all.spigot().sendMessage(notice));
                // 6000 ticks is five minutes at 20 ticks per second; once the UUID is removed, the
                // next hit on that victim sends a new notice.
                Bukkit.getScheduler().runTaskLater(Main.getPlugin(Main.class), new Runnable() {
                    @Override
                    public void run() {
                        Utils.damaged.remove(p.getUniqueId());
                    }
                }, 6000);
            }
        }
    }

    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractEntityEvent e) {
        if (DataFileUtils.cfg.getBoolean("Started")) {
            Entity entity = e.getRightClicked();
            if (entity instanceof Zombie) {
                // Unnamed zombies are skipped; a zombie belongs to a player only if its name
                // equals "§f" plus a name still in Players, ignoring case.
                if (entity.getCustomName() == null) return;
                for (String name : DataFileUtils.cfg.getStringList("Players")) {
                    if (entity.getCustomName().equalsIgnoreCase("§f" + name)) {
                        // Right-clicking such a zombie is cancelled.
                        e.setCancelled(true);
                    }
                }
            }
        }
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent e) {
        if (DataFileUtils.cfg.getBoolean("Started")) {
            LivingEntity entity = e.getEntity();
            Player killer = entity.getKiller();
            // Only deaths caused by a player are handled; other kills keep their normal drops.
            if (killer == null) {
                return;
            } else if (entity instanceof Zombie) {
                if (entity.getCustomName() == null) return;
                for (String name : DataFileUtils.cfg.getStringList("Players")) {
                    if (entity.getCustomName().equalsIgnoreCase("§f" + name)) {
                        // Strips the two-character colour prefix: "§fSteve" yields "Steve", the
                        // key under which that player's data is stored.
                        String playerName = entity.getCustomName().substring(2);
                        String dropsPath = "ZombieDrops." + playerName;
                        String killsPath = "Kills." + playerName;
                        // The zombie's own loot and experience are replaced by the item list saved
                        // under ZombieDrops for that player, dropped where the zombie died.
                        e.getDrops().clear();
                        e.setDroppedExp(0);
                        for (ItemStack item : (List<ItemStack>) DataFileUtils.cfg.getList(dropsPath)) {
                            entity.getLocation().getWorld().dropItemNaturally(entity.getLocation(), item);
                        }
                        List<String> players = DataFileUtils.cfg.getStringList("Players");
                        players.remove(playerName);
                        DataFileUtils.cfg.set("Players", players);
                        // The killer gets the same rewards as for a direct player kill: one kill,
                        // a diamond and ten seconds of Slowness I.
                        DataFileUtils.cfg.set("Kills." + killer.getName(), DataFileUtils.cfg.getInt("Kills." + killer.getName()) + 1);
                        DataFileUtils.cfg.set(dropsPath, null);
                        DataFileUtils.cfg.set(killsPath, null);
                        DataFileUtils.saveFile();
                        Utils.setScoreboard(killer);
                        killer.getInventory().addItem(new ItemStack(Material.DIAMOND));
                        killer.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 0), true);
                        Bukkit.getOnlinePlayers().forEach(all -> all.sendMessage("§cDer Spieler §2" + playerName + " §cwurde von " + killer.getDisplayName() + " §cgetötet!"));
                        // Same end-of-round steps as in onDeath; here the killer is always known,
                        // so the killer is named the winner.
                        if (players.size() == 1) {
                            DataFileUtils.cfg.set("Started", false);
                            DataFileUtils.cfg.set("Players", new ArrayList<>());
                            DataFileUtils.cfg.set("Drops", null);
                            DataFileUtils.cfg.set("Kills", null);
                            DataFileUtils.cfg.set("GameCounts", DataFileUtils.cfg.getInt("GameCounts") + 1);
                            DataFileUtils.saveFile();
                            LocationManager.cfg.set("Locations.ZombiePosition", null);
                            LocationManager.saveFile();
                            Bukkit.getOnlinePlayers().forEach(all -> all.sendMessage(Utils.prefix + "§6§l" + killer.getName() + " §a§list der letzte §c§lÜberlebende §a§lauf der §c§lSuro-Insel §a§lund hat damit die §6§l" + (DataFileUtils.cfg.getInt("GameCounts") - 1) + ". Staffel §a§lvon §c§lSuro §a§lgewonnen!"));
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void onRegenerateHealth(EntityRegainHealthEvent e) {
        // During a round, healing from eating, natural regeneration and full saturation is
        // cancelled for every entity; other reasons, such as potions, still heal.
        if (DataFileUtils.cfg.getBoolean("Started") && (e.getRegainReason() == EntityRegainHealthEvent.RegainReason.EATING || e.getRegainReason() == EntityRegainHealthEvent.RegainReason.REGEN || e.getRegainReason() == EntityRegainHealthEvent.RegainReason.SATIATED)) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityCombust(EntityCombustEvent e) {
        if (DataFileUtils.cfg.getBoolean("Started")) {
            Entity entity = e.getEntity();
            if (entity instanceof Zombie) {
                // Player-named zombies are kept from catching fire, e.g. in daylight, so they last
                // until killed.
                if (entity.getCustomName() == null) return;
                for (String name : DataFileUtils.cfg.getStringList("Players")) {
                    if (entity.getCustomName().equalsIgnoreCase("§f" + name)) {
                        e.setCancelled(true);
                    }
                }
            }
        }
    }
}
