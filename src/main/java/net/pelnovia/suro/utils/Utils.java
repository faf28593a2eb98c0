package net.pelnovia.suro.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class Utils {

    public static String prefix = "§6§lSuro §8» ";

    // Victims whose attack notice was sent in the last 6000 ticks.
    public static Set<UUID> damaged = new HashSet<>();

    public static void sendConsole(String msg) {
        Bukkit.getConsoleSender().sendMessage(prefix + msg);
    }

    // A sidebar showing the player's own kills.
    public static void setScoreboard(Player p) {
        Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
        Objective objective = board.registerNewObjective("kills", "dummy", "§6§lSURO");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        objective.getScore("§7Kills").setScore(DataFileUtils.cfg.getInt("Kills." + p.getName()));
        p.setScoreboard(board);
    }

    public static void sendTablistHeaderFooter(Player p, String header, String footer) {
        p.setPlayerListHeaderFooter(header, footer);
    }

    // A participant who leaves during a game stays as a zombie with his items; one zombie is enough,
    // as a kick is followed by a quit.
    public static void disconnect(Player p) {
        String path = "Locations.ZombiePosition." + p.getName();
        if (!DataFileUtils.cfg.getStringList("Players").contains(p.getName()) || LocationManager.cfg.contains(path))
            return;

        Location loc = p.getLocation();
        Zombie zombie = (Zombie) loc.getWorld().spawnEntity(loc, EntityType.ZOMBIE);
        zombie.setCustomName("§f" + p.getName());
        zombie.setCustomNameVisible(true);

        List<ItemStack> items = new ArrayList<>();
        for (ItemStack item : p.getInventory().getContents())
            if (item != null)
                items.add(item);
        DataFileUtils.cfg.set("ZombieDrops." + p.getName(), items);
        DataFileUtils.saveFile();

        LocationManager.setLocation(path, loc);
        LocationManager.saveFile();
    }

}
