// Bukkit API stand-in: hands each call on to the stand-in server.
package org.bukkit;

import java.util.*;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.standin.v1_14_R1.StandInServer;

public final class Bukkit {
    private static StandInServer server;

    public static void setServer(Server server) { Bukkit.server = (StandInServer) server; }
    public static Server getServer() { return server; }
    public static Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableCollection(server.players.values()); }
    public static List<World> getWorlds() { return server.worlds; }
    public static BukkitScheduler getScheduler() { return server.scheduler; }
    public static ConsoleCommandSender getConsoleSender() { return server.console; }
    public static PluginManager getPluginManager() { return server.pluginManager; }
    public static ScoreboardManager getScoreboardManager() { return server.scoreboardManager; }

    /**
     * Only whole names match here, ignoring case, while Bukkit's getPlayer also matches a name by
     * its start.
     */
    public static Player getPlayer(String name) { return server.players.values().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null); }
    public static World getWorld(String name) { return server.worlds.stream().filter(w -> w.getName().equals(name)).findFirst().orElse(null); }
}
