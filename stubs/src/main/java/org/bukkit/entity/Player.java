// Bukkit API stand-in: a player who keeps what he gets for tests and the console.
package org.bukkit.entity;

import java.util.*;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.standin.v1_14_R1.StandInServer;

public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private GameMode gameMode = GameMode.SURVIVAL;
    private final Inventory inventory = new Inventory(36), enderChest = new Inventory(27);
    private Scoreboard scoreboard;
    public final Set<String> permissions = new HashSet<>();
    public final List<String> messages = new ArrayList<>();
    public final Set<Player> hidden = new HashSet<>();
    public Inventory opened;
    public String listHeader, listFooter;

    public Player(String name, Location location) { super(location); this.name = name; }
    public String getName() { return name; }
    public String getDisplayName() { return name; }
    /**
     * Only names added to the permissions set count here; Bukkit also grants permissions to
     * operators and by default.
     */
    @Override public boolean hasPermission(String name) { return permissions.contains(name); }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode mode) { gameMode = mode; }
    public Inventory getInventory() { return inventory; }
    public Inventory getEnderChest() { return enderChest; }
    public void openInventory(Inventory inventory) { opened = inventory; }
    public void hidePlayer(Player player) { hidden.add(player); }
    public void kickPlayer(String message) { ((StandInServer) Bukkit.getServer()).kick(this, message); }
    public void playEffect(Location location, Effect effect, int data) { location.getWorld().print("effect " + effect + " for " + name, location); }
    public Scoreboard getScoreboard() { return scoreboard; }
    public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
    public void setPlayerListHeaderFooter(String header, String footer) { listHeader = header; listFooter = footer; }
    public Spigot spigot() { return new Spigot(); }

    @Override
    public void sendMessage(String message) {
        // Messages are kept and printed instead of being sent to a client.
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public class Spigot {
        public void sendMessage(BaseComponent component) { Player.this.sendMessage(component.toLegacyText()); }
    }
}
