/*
 * Controls who may enter the server and what happens as players come and go, using the data
 * config's Started flag and Players list and the settings in FileUtils.cfg. During a round, login
 * is limited to listed players within the configured hours. On join, any zombie carrying the
 * player's name is removed with its saved drops and position, the scoreboard and tab list are set,
 * and staff are hidden. Before a round starts, each join of a listed player places non-staff
 * players on the numbered start positions. Quits and kicks during a round go through
 * Utils.disconnect.
 */
package net.pelnovia.suro.listeners;

import java.util.Date;

import net.pelnovia.suro.main.Main;
import net.pelnovia.suro.utils.DataFileUtils;
import net.pelnovia.suro.utils.FileUtils;
import net.pelnovia.suro.utils.LocationManager;
import net.pelnovia.suro.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.GameMode;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuitListener implements Listener {

    @EventHandler
    public void onLogin(PlayerLoginEvent e) {
        Player p = e.getPlayer();

        if (DataFileUtils.cfg.getBoolean("Started")) {
            // suro.bypass skips both the Players check and the time window.
            if (p.hasPermission("suro.bypass")) return;
            // Date.getHours gives the server's local hour, 0 to 23; the window is inclusive, so
            // with StartHour 14 and EndHour 20 a login at 20:59 passes and one at 21:00 is
            // refused.
            int hour = new Date().getHours();
            if (!DataFileUtils.cfg.getStringList("Players").contains(p.getName())) {
                e.disallow(PlayerLoginEvent.Result.KICK_OTHER, "§cDu bist nicht im Spiel \n\n§ahttps://author-channel.example \n\n§7Hosted by §e" + FileUtils.getConfigString("Settings.Hoster") + " \n§7Software by §c" + Main.getPlugin(Main.class).getDescription().getAuthors().toString().replace("[", "").replace("]", ""));
            } else if (hour < FileUtils.cfg.getInt("Settings.StartHour") || hour > FileUtils.cfg.getInt("Settings.EndHour")) {
                e.disallow(PlayerLoginEvent.Result.KICK_OTHER, "§cDu kannst den Server nur zwischen " + FileUtils.cfg.getInt("Settings.StartHour") + " und " + FileUtils.cfg.getInt("Settings.EndHour") + " Uhr betreten!");
            }
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        e.setJoinMessage(null);

        // Only the joining player's current world is searched; each matching zombie is removed,
        // and its drops and saved position are cleared from both files.
        for (Entity entity : p.getWorld().getEntities()) {
            if (entity instanceof Zombie) {
                if (entity.getCustomName() == null) continue;
                if (entity.getCustomName().equalsIgnoreCase("§f" + p.getName())) {
                    entity.remove();
                    String dropsPath = "ZombieDrops." + p.getName();
                    String positionPath = "Locations.ZombiePosition." + p.getName();
                    DataFileUtils.cfg.set(dropsPath, null);
                    DataFileUtils.saveFile();

                    LocationManager.cfg.set(positionPath, null);
                    LocationManager.saveFile();
                }
            }
        }

        Bukkit.getWorlds().forEach(w -> w.setDifficulty(Difficulty.HARD));
        Utils.setScoreboard(p);
        Utils.sendTablistHeaderFooter(p, "\n §7» §6§lMINECRAFT SURO §7« \n", "\n §7Hosted by §e" + FileUtils.getConfigString("Settings.Hoster") + " \n§7Software by §c" + Main.getPlugin(Main.class).getDescription().getAuthors().toString().replace("[", "").replace("]", "") + " \n");

        // A regular player hides every online staff member from their own view, while a joining
        // staff member is hidden from everyone online.
        if (!p.hasPermission("suro.gamemaster") && !p.hasPermission("suro.admin") && !p.hasPermission("suro.mod")) {
            // Staff members stay invisible to regular players
            Bukkit.getOnlinePlayers().stream().filter(all -> all.hasPermission("suro.gamemaster") || all.hasPermission("suro.admin") || all.hasPermission("suro.mod")).forEach(all -> p.hidePlayer(all));
        } else {
            Bukkit.getOnlinePlayers().forEach(all -> all.hidePlayer(p));
        }

        // Staff, and anyone not in Players, need no kill entry or start position.
        if (p.hasPermission("suro.gamemaster") || p.hasPermission("suro.admin") || p.hasPermission("suro.mod") || !DataFileUtils.cfg.getStringList("Players").contains(p.getName())) {
            return;
        } else {
            // The zero kill entry is created only once, so a rejoin keeps the existing count.
            if (!DataFileUtils.cfg.contains("Kills." + p.getName())) {
                DataFileUtils.cfg.set("Kills." + p.getName(), 0);
                DataFileUtils.saveFile();
            }
            // Before a round, online non-staff players are numbered in iteration order and sent to
            // Position1, Position2 and so on; with PositionCount 2 and three players, the third
            // stays put but still gets adventure mode.
            if (!DataFileUtils.cfg.getBoolean("Started")) {
                int i = 0;
                for (Player all : Bukkit.getOnlinePlayers()) {
                    if (all.hasPermission("suro.gamemaster") || all.hasPermission("suro.admin") || all.hasPermission("suro.mod")) {
                        continue;
                    } else {
                        i++;
                        if (LocationManager.cfg.getInt("PositionCount") >= i) {
                            all.teleport(LocationManager.getLocation("Position" + i));
                        }
                        all.setGameMode(GameMode.ADVENTURE);

                    }
                }
            }
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        // Outside a round, quits and kicks keep their default messages and skip Utils.disconnect.
        if (DataFileUtils.cfg.getBoolean("Started")) {
            Player p = e.getPlayer();
            Utils.disconnect(p);
            e.setQuitMessage(null);
        }
    }

    @EventHandler
    public void onKick(PlayerKickEvent e) {
        if (DataFileUtils.cfg.getBoolean("Started")) {
            Player p = e.getPlayer();
            Utils.disconnect(p);
            e.setLeaveMessage(null);
        }
    }
}
