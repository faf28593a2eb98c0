// Stand-in for the Minecraft server: enables the plugin from plugin.yml, lets players join and leave,
// dispatches commands and events, runs the scheduler; main is its console (see README).
package org.bukkit.standin.v1_14_R1;

import java.io.*;
import java.util.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
    public final Map<String, Player> players = new LinkedHashMap<>(); // online, in the order they joined
    public final List<World> worlds = Arrays.asList(new World("world"), new World("world_nether"));
    public final ConsoleCommandSender console = new ConsoleCommandSender();
    public final BukkitScheduler scheduler = new BukkitScheduler();
    public final PluginManager pluginManager = new PluginManager();
    public final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final Map<String, Player> known = new HashMap<>();
    private final File folder;
    private JavaPlugin plugin;

    public StandInServer(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public void load() throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml")));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(folder, "plugins/" + description.getName()));
        plugin.onEnable();
    }

    // The player who joins, or null when his login is refused; one name is always the same player.
    public Player join(String name, String... permissions) {
        // One name always gives the same Player object, kept across quits; Bukkit creates a new
        // one at each login.
        Player p = known.computeIfAbsent(name, key -> new Player(key, new Location(worlds.get(0), 0.5, 64, 0.5)));
        p.permissions.clear();
        p.permissions.addAll(Arrays.asList(permissions));
        // No ban or whitelist checks are made; only a listener can refuse the login.
        PlayerLoginEvent login = callEvent(new PlayerLoginEvent(p));
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            print("[" + name + "] refused: " + login.getKickMessage());
            return null;
        }
        players.put(name, p);
        print(callEvent(new PlayerJoinEvent(p, "§e" + name + " joined the game")).getJoinMessage());
        return p;
    }

    public void quit(Player p) {
        print(callEvent(new PlayerQuitEvent(p, "§e" + p.getName() + " left the game")).getQuitMessage());
        players.remove(p.getName());
    }

    public void kick(Player p, String reason) {
        print("[" + p.getName() + "] kicked: " + callEvent(new PlayerKickEvent(p, reason, null)).getReason());
        quit(p);
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        PluginCommand command = plugin.getCommand(words[0]);
        // Only the plugin's own command names are looked up and the executor's result is ignored;
        // Bukkit shows the command's usage when it returns false.
        if (command == null) sender.sendMessage("Unknown command. Type \"/help\" for help.");
        else command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public <T extends Event> T callEvent(T event) {
        pluginManager.callEvent(event);
        return event;
    }

    public void tick(long ticks) {
        scheduler.tick(ticks);
    }

    private static void print(String message) {
        if (message != null) System.out.println(message);
    }

    private Player player(String name) {
        if (!players.containsKey(name)) throw new IllegalArgumentException(name + " is not online");
        return players.get(name);
    }

    private void run(String[] w) {
        if (w.length > 1 && w[1].startsWith("/")) {
            dispatch(w[0].equals("console") ? console : player(w[0]), String.join(" ", Arrays.copyOfRange(w, 1, w.length)));
            return;
        }
        Player p = w[0].matches("join|wait|world|zombie") ? null : player(w[1]);
        Player other = w.length > 2 && w[0].matches("hit|die") || w.length > 3 && w[0].equals("zombie") ? player(w[w.length - 1]) : null;
        switch (w[0]) {
            case "join": join(w[1], Arrays.copyOfRange(w, 2, w.length)); break;
            case "wait": tick(Long.parseLong(w[1])); break;
            case "zombie": zombie(w[1], w[2], other); break;
            case "quit": quit(p); break;
            case "kick": p.kickPlayer("Kicked by an operator"); break;
            // Any value is stored; Bukkit's setHealth rejects values below zero or above the
            // maximum.
            case "health": p.setHealth(Double.parseDouble(w[2])); break;
            // Only the event is fired; no damage is dealt and it cannot be cancelled.
            case "hit": callEvent(new EntityDamageByEntityEvent(other, p)); break;
            case "tp": p.teleport(new Location(Bukkit.getWorld(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]))); break;
            case "give":
                (w[2].equals("enderchest") ? p.getEnderChest() : p.getInventory()).addItem(new ItemStack(Material.valueOf(w[3]), w.length > 4 ? Integer.parseInt(w[4]) : 1));
                break;
            case "chat":
                // The chat event runs on the console's thread here, not asynchronously as in
                // Bukkit.
                AsyncPlayerChatEvent chat = callEvent(new AsyncPlayerChatEvent(p, String.join(" ", Arrays.copyOfRange(w, 2, w.length))));
                print(String.format(chat.getFormat(), p.getDisplayName(), chat.getMessage()));
                break;
            case "die":
                p.setKiller(other);
                p.setHealth(0);
                // Drops are empty and no experience is given, whatever the player carries; Bukkit
                // fills them from the inventory.
                print(callEvent(new PlayerDeathEvent(p, new ArrayList<>(), 0, w[1] + " died")).getDeathMessage());
                break;
            case "regen":
                // The event carries no amount; one point is healed, up to the maximum, unless it
                // is cancelled.
                if (!callEvent(new EntityRegainHealthEvent(p, EntityRegainHealthEvent.RegainReason.valueOf(w[2]))).isCancelled())
                    p.setHealth(Math.min(p.getMaxHealth(), p.getHealth() + 1));
                print("[" + w[1] + "] health " + p.getHealth());
                break;
            case "show":
                print("[" + w[1] + "] " + p.getHealth() + " health, " + p.getGameMode() + ", " + p + ", effects " + p.getActivePotionEffects() + ", inventory "
                        + p.getInventory() + ", ender chest " + p.getEnderChest() + ", scoreboard " + p.getScoreboard() + ", hides " + p.hidden.size() + ", tab list: " + p.listHeader + "|" + p.listFooter);
                break;
            case "world":
                World world = Bukkit.getWorld(w[1]);
                print("[" + w[1] + "] " + world.getDifficulty() + ", entities " + world.getEntities() + ", blocks " + world.blocks + ", dropped " + world.dropped);
                break;
            default:
                throw new IllegalArgumentException("cannot read this line");
        }
    }

    // The zombie named "§f" + NAME, right-clicked by a player, set on fire, or killed (by a player or not).
    private void zombie(String action, String name, Player player) {
        for (World world : worlds)
            for (Entity entity : world.getEntities())
                if (entity instanceof Zombie && ("§f" + name).equals(entity.getCustomName())) {
                    Zombie zombie = (Zombie) entity;
                    if (action.equals("click"))
                        print(zombie + (callEvent(new PlayerInteractEntityEvent(player, zombie)).isCancelled() ? ": click cancelled" : ": clicked"));
                    else if (action.equals("burn"))
                        print(zombie + (callEvent(new EntityCombustEvent(zombie)).isCancelled() ? ": burning cancelled" : ": burns"));
                    else if (action.equals("kill")) {
                        zombie.setKiller(player);
                        zombie.setHealth(0);
                        List<ItemStack> drops = callEvent(new EntityDeathEvent(zombie, new ArrayList<>(Collections.singletonList(new ItemStack(Material.ROTTEN_FLESH))), 5)).getDrops();
                        drops.forEach(item -> world.dropItemNaturally(zombie.getLocation(), item));
                        zombie.remove();
                    } else
                        throw new IllegalArgumentException(action);
                    return;
                }
        throw new IllegalArgumentException("no zombie of " + name);
    }

    // The console: in the server's folder (or the one given), it runs one line at a time.
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "."));
        server.load();
        Scanner in = new Scanner(System.in, "UTF-8");
        while (in.hasNextLine()) {
            String line = in.nextLine().trim();
            try {
                if (!line.isEmpty()) server.run(line.split(" +"));
            } catch (RuntimeException e) {
                print(e.getMessage() + "; verbs (see README): join quit kick chat give tp health hit die regen zombie wait show world, NAME|console /COMMAND");
            }
        }
    }
}
