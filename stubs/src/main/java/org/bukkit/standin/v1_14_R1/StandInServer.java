// Stand-in for the Minecraft server that runs the plugin: it loads plugin.yml, enables the plugin,
// lets players join and leave, dispatches commands and events, and runs the scheduler. Its package
// ends in the server's version, as a real server's does. main is its console (see README).
package org.bukkit.standin.v1_14_R1;

import java.io.*;
import java.nio.charset.StandardCharsets;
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

    public JavaPlugin load() throws Exception {
        Map<String, Object> yaml;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            yaml = new Yaml().load(in);
        }
        PluginDescriptionFile description = new PluginDescriptionFile(yaml);
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(folder, "plugins/" + description.getName()));
        plugin.onEnable();
        return plugin;
    }

    // The player who logs in and joins, or null when the login is refused; a name that joins
    // again gets back the same player.
    public Player join(String name, String... permissions) {
        Player p = known.computeIfAbsent(name, key -> new Player(key, new Location(worlds.get(0), 0.5, 64, 0.5)));
        p.permissions.clear();
        p.permissions.addAll(Arrays.asList(permissions));
        PlayerLoginEvent login = callEvent(new PlayerLoginEvent(p));
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            System.out.println("[" + name + "] refused: " + login.getKickMessage());
            return null;
        }
        players.put(name, p);
        print(callEvent(new PlayerJoinEvent(p, "§e" + name + " joined the game")).getJoinMessage());
        return p;
    }

    public void quit(Player p) {
        leave(p, "§e" + p.getName() + " left the game");
    }

    public void kick(Player p, String reason) {
        PlayerKickEvent kick = callEvent(new PlayerKickEvent(p, reason, "§e" + p.getName() + " left the game"));
        System.out.println("[" + p.getName() + "] kicked: " + kick.getReason());
        leave(p, kick.getLeaveMessage());
    }

    private void leave(Player p, String message) {
        print(callEvent(new PlayerQuitEvent(p, message)).getQuitMessage());
        players.remove(p.getName());
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        PluginCommand command = plugin.getCommand(words[0]);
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

    private Zombie zombie(String name) {
        for (World world : worlds)
            for (Entity entity : world.getEntities())
                if (entity instanceof Zombie && ("§f" + name).equals(entity.getCustomName())) return (Zombie) entity;
        throw new IllegalArgumentException("no zombie of " + name);
    }

    private void run(String[] w) {
        String rest = String.join(" ", Arrays.copyOfRange(w, Math.min(2, w.length), w.length));
        switch (w[0]) {
            case "join": join(w[1], Arrays.copyOfRange(w, 2, w.length)); break;
            case "quit": quit(player(w[1])); break;
            case "kick": player(w[1]).kickPlayer("Kicked by an operator"); break;
            case "health": player(w[1]).setHealth(Double.parseDouble(w[2])); break;
            case "hit": callEvent(new EntityDamageByEntityEvent(player(w[2]), player(w[1]))); break;
            case "wait": tick(Long.parseLong(w[1])); break;
            case "tp":
                player(w[1]).teleport(new Location(Bukkit.getWorld(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5])));
                break;
            case "give":
                Player p = player(w[1]);
                (w[2].equals("enderchest") ? p.getEnderChest() : p.getInventory()).addItem(new ItemStack(Material.valueOf(w[3]), w.length > 4 ? Integer.parseInt(w[4]) : 1));
                break;
            case "chat":
                AsyncPlayerChatEvent chat = callEvent(new AsyncPlayerChatEvent(player(w[1]), rest));
                System.out.println(String.format(chat.getFormat(), chat.getPlayer().getDisplayName(), chat.getMessage()));
                break;
            case "die":
                p = player(w[1]);
                p.setKiller(w.length > 2 ? player(w[2]) : null);
                p.setHealth(0);
                print(callEvent(new PlayerDeathEvent(p, new ArrayList<>(), 0, w[1] + " died")).getDeathMessage());
                break;
            case "regen":
                p = player(w[1]);
                if (!callEvent(new EntityRegainHealthEvent(p, 1, EntityRegainHealthEvent.RegainReason.valueOf(w[2]))).isCancelled())
                    p.setHealth(Math.min(p.getMaxHealth(), p.getHealth() + 1));
                System.out.println("[" + w[1] + "] health " + p.getHealth());
                break;
            case "zombie":
                Zombie zombie = zombie(w[2]);
                if (w[1].equals("click"))
                    System.out.println(zombie + (callEvent(new PlayerInteractEntityEvent(player(w[3]), zombie)).isCancelled() ? ": click cancelled" : ": clicked"));
                else if (w[1].equals("burn"))
                    System.out.println(zombie + (callEvent(new EntityCombustEvent(zombie)).isCancelled() ? ": burning cancelled" : ": burns"));
                else if (w[1].equals("kill")) {
                    zombie.setKiller(w.length > 3 ? player(w[3]) : null);
                    zombie.setHealth(0);
                    EntityDeathEvent death = callEvent(new EntityDeathEvent(zombie, new ArrayList<>(Collections.singletonList(new ItemStack(Material.ROTTEN_FLESH))), 5));
                    death.getDrops().forEach(item -> zombie.getWorld().dropItemNaturally(zombie.getLocation(), item));
                    zombie.remove();
                } else throw new IllegalArgumentException(w[1]);
                break;
            case "show":
                p = player(w[1]);
                System.out.println("[" + w[1] + "] " + p.getHealth() + " health, " + p.getGameMode() + ", " + p + ", effects " + p.getActivePotionEffects() + ", inventory "
                        + p.getInventory() + ", ender chest " + p.getEnderChest() + ", scoreboard " + p.getScoreboard() + ", hides " + p.hidden.size() + ", tab list: " + p.listHeader + "|" + p.listFooter);
                break;
            case "world":
                World world = Bukkit.getWorld(w[1]);
                System.out.println("[" + w[1] + "] " + world.getDifficulty() + ", entities " + world.getEntities() + ", blocks " + world.blocks + ", dropped " + world.dropped);
                break;
            default:
                if (w.length < 2 || !w[1].startsWith("/")) throw new IllegalArgumentException("unknown verb " + w[0]);
                dispatch(w[0].equals("console") ? console : player(w[0]), String.join(" ", Arrays.copyOfRange(w, 1, w.length)));
        }
    }

    // The console: in the server's folder (or the one given), it reads and runs one line at a time.
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "."));
        server.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; )
            if (!line.trim().isEmpty())
                try {
                    server.run(line.trim().split(" +"));
                } catch (RuntimeException e) {
                    System.out.println(e.getMessage() + "; verbs (see README): join quit kick chat give tp health hit die regen zombie wait show world, NAME|console /COMMAND");
                }
    }
}
