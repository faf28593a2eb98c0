/*
 * Runs the plugin against an in-memory server. Each test builds a StandInServer over a fresh
 * temporary folder and loads it, which enables the plugin and creates its files under
 * plugins/Suro. Tests then join players, dispatch commands, fire events or advance ticks, and
 * check messages, entities, inventories and the three configs. Game state is mostly set straight
 * in the static configs, where it stays in memory unless the plugin saves. server.join takes
 * optional permission names after the player's name and gives null when the login is refused.
 */
package net.pelnovia.suro;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.time.LocalTime;
import java.util.*;
import java.util.stream.Collectors;

import net.pelnovia.suro.utils.*;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityRegainHealthEvent.RegainReason;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.standin.v1_14_R1.StandInServer;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class SuroTest {

    /**
     * JUnit gives each test its own empty folder, so files saved by one test never reach the next.
     */
    @TempDir
    File folder;
    StandInServer server;
    World world;

    @BeforeEach
    void load() throws Exception {
        server = new StandInServer(folder);
        server.load();
        world = Bukkit.getWorld("world");
    }

    static String last(Player p) {
        return p.messages.get(p.messages.size() - 1);
    }

    /**
     * Started is set before anyone joins, so the listed names pass the login check. The list is a
     * mutable ArrayList since deaths remove names from it, and the players come back in argument
     * order.
     */
    List<Player> startGame(String... participants) {
        DataFileUtils.cfg.set("Started", true);
        DataFileUtils.cfg.set("Players", new ArrayList<>(Arrays.asList(participants)));
        return Arrays.stream(participants).map(name -> server.join(name)).collect(Collectors.toList());
    }

    // Commands

    @Test
    void enablingCreatesTheFilesAndJoinsEveryCommand() {
        // data.yml exists right after enabling because getFile copied the default shipped in the
        // jar.
        assertTrue(new File(folder, "plugins/Suro/data.yml").exists());
        for (String command : new String[] {"alert", "enderchest", "event", "heal", "lootdrop"})
            server.dispatch(server.console, "/" + command);
        // Five identical replies show that every name has an executor and that each one turns away
        // a sender who is not a player.
        assertEquals(Collections.nCopies(5, Utils.prefix + "§cDieser Befehl ist nur für Spieler!"), server.console.messages);
    }

    @Test
    void alertReachesEveryPlayerOnlyFromThoseAllowed() {
        Player alex = server.join("Alex", "suro.alert");
        Player bob = server.join("Bob");
        server.dispatch(alex, "/alert &cHello world");
        // Bob gets a blank line, the message and another blank line; &c was translated to §c after
        // the §7 that the command puts in front.
        assertEquals(Arrays.asList("", Utils.prefix + "§7§cHello world", ""), bob.messages);
        server.dispatch(bob, "/alert hi");
        assertEquals("Unknown command. Type \"/help\" for help.", last(bob));
        server.dispatch(alex, "/alert");
        assertEquals(Utils.prefix + "§7/alert «Nachricht»", last(alex));
    }

    @Test
    void enderchestOpensTheSendersOwn() {
        Player alex = server.join("Alex", "suro.enderchest");
        server.dispatch(alex, "/enderchest");
        assertSame(alex.getEnderChest(), alex.opened);
    }

    @Test
    void glowLightsUpTheListedParticipants() {
        // Only Alex is on the list, so only he should glow.
        DataFileUtils.cfg.set("Players", Arrays.asList("Alex"));
        Player alex = server.join("Alex", "suro.event");
        Player bob = server.join("Bob");
        server.dispatch(alex, "/event glow");
        assertEquals(PotionEffectType.GLOWING, alex.getActivePotionEffects().iterator().next().getType());
        assertTrue(bob.getActivePotionEffects().isEmpty());
        assertEquals(Utils.prefix + "§7Alle Spieler leuchten jetzt auf!", bob.messages.get(1));
        server.dispatch(alex, "/event rain");
        assertEquals(Utils.prefix + "§7/event «glow»", last(alex));
    }

    @Test
    void healRestoresHealthOrNamesWhoIsNotFound() {
        Player alex = server.join("Alex", "suro.heal");
        Player bob = server.join("Bob");
        bob.setHealth(5);
        // Lower-case bob still finds Bob, because Bukkit.getPlayer ignores case.
        server.dispatch(alex, "/heal bob");
        assertEquals(20, bob.getHealth());
        bob.setHealth(5);
        server.dispatch(alex, "/heal all");
        assertEquals(20, bob.getHealth());
        server.dispatch(alex, "/heal Nobody");
        assertEquals(Utils.prefix + "§7Der Spieler §eNobody §7konnte §cnicht §7gefunden werden!", last(alex));
    }

    @Test
    void lootdropCopiesTheEnderChestIntoABarrelOnceStarted() {
        Player alex = server.join("Alex", "suro.lootdrop");
        server.dispatch(alex, "/lootdrop");
        assertEquals(Utils.prefix + "§7Es können deshalb §ckeine §7LootDrops gespawnt werden", last(alex));

        DataFileUtils.cfg.set("Started", true);
        alex.getEnderChest().addItem(new ItemStack(Material.BREAD, 3));
        // From x 10.5 and z -7.2, the announcement shows block coordinates 10 and -8, because
        // flooring rounds -7.2 down to -8.
        alex.teleport(new Location(Bukkit.getWorld("world_nether"), 10.5, 40, -7.2));
        server.dispatch(alex, "/lootdrop");
        // The barrel stands at the sender's own block, and its first slot holds the 3 bread copied
        // from the ender chest.
        Block block = alex.getWorld().getBlockAt(alex.getLocation());
        assertEquals(3, ((Barrel) block.getState()).getInventory().getItem(0).getAmount());
        assertEquals("§6Ein Fass voll Zeugs wurde im Nether bei [§b10§6/§b-8§6] gesichtet!", last(alex));
    }

    // Joining and leaving

    @Test
    void loginDuringAGameNeedsAPlaceOnTheListAndTheHours() {
        startGame("Alex");
        // A game is running and Bob is not listed, so his login is refused; suro.bypass lets him
        // in.
        assertNull(server.join("Bob"));
        assertNotNull(server.join("Bob", "suro.bypass"));
        // With the start hour set one past the current hour, even listed Alex is refused.
        FileUtils.cfg.set("Settings.StartHour", LocalTime.now().getHour() + 1);
        assertNull(server.join("Alex"));
    }

    @Test
    void joinBeforeTheStartSetsUpParticipantsAndHidesStaff() {
        DataFileUtils.cfg.set("Players", Arrays.asList("Alex", "Bob"));
        // One position is defined, so Alex is moved to it at x 100, while Bob stays at x 0.
        LocationManager.cfg.set("PositionCount", 1);
        LocationManager.setLocation("Position1", new Location(world, 100.5, 70, 200.5));
        Player mod = server.join("Mod", "suro.mod");
        Player alex = server.join("Alex");
        Player bob = server.join("Bob");
        assertEquals(100, alex.getLocation().getBlockX());
        assertEquals(0, bob.getLocation().getBlockX());
        assertEquals(GameMode.ADVENTURE, bob.getGameMode());
        assertTrue(alex.hidden.contains(mod));
        assertEquals(Difficulty.HARD, world.getDifficulty());
        assertEquals(0, alex.getScoreboard().getObjective(DisplaySlot.SIDEBAR).getScore("§7Kills").getScore());
        assertTrue(alex.listFooter.contains("Software by §cPelnovia"));
    }

    @Test
    void participantWhoLeavesStaysAsOneZombieUntilHeRejoins() {
        Player bob = startGame("Alex", "Bob").get(1);
        // Cem is not listed, so his quit leaves no zombie; the single entity counted below is
        // Bob's.
        server.quit(server.join("Cem", "suro.bypass"));
        bob.getInventory().addItem(new ItemStack(Material.IRON_SWORD));
        // The kick and the quit after it both reach Utils.disconnect. The second call returns
        // early on the stored zombie position, so one zombie remains.
        bob.kickPlayer("bye");
        assertEquals(1, world.getEntities().size());
        assertEquals("§fBob", world.getEntities().get(0).getCustomName());
        // Reading data.yml back from disk shows the sword was saved to the file, not just held in
        // memory.
        List<?> saved = YamlConfiguration.loadConfiguration(new File(folder, "plugins/Suro/data.yml")).getList("ZombieDrops.Bob");
        assertEquals(Material.IRON_SWORD, ((ItemStack) saved.get(0)).getType());

        server.join("Bob");
        assertTrue(world.getEntities().isEmpty());
        assertFalse(DataFileUtils.cfg.contains("ZombieDrops.Bob"));
        assertFalse(LocationManager.cfg.contains("Locations.ZombiePosition.Bob"));
    }

    // The game

    @Test
    void chatDuringAGameIsFormattedAndColouredForThoseAllowed() {
        Player alex = server.join("Alex", "suro.coloredchat");
        Player bob = server.join("Bob");
        assertEquals("<%1$s> %2$s", server.callEvent(new AsyncPlayerChatEvent(alex, "&chi")).getFormat());
        DataFileUtils.cfg.set("Started", true);
        AsyncPlayerChatEvent chat = server.callEvent(new AsyncPlayerChatEvent(alex, "&c100%"));
        // The 100% reaches String.format only as an argument, so it prints as a literal percent
        // sign; a bare % inside the format itself would make String.format throw.
        assertEquals("Alex §7» §c100%", String.format(chat.getFormat(), "Alex", chat.getMessage()));
        assertEquals("&chi", server.callEvent(new AsyncPlayerChatEvent(bob, "&chi")).getMessage());
    }

    @Test
    void deathCountsTheKillAndTheLastParticipantWins() {
        List<Player> players = startGame("Alex", "Bob", "Cem");
        Player alex = players.get(0);
        players.get(2).setKiller(alex);
        // Cem dies with Alex as the killer, so Alex's kill count becomes 1 and Cem leaves the
        // list.
        server.callEvent(new PlayerDeathEvent(players.get(2), new ArrayList<>(), 0, ""));
        assertEquals(1, DataFileUtils.cfg.getInt("Kills.Alex"));
        assertEquals(Arrays.asList("Alex", "Bob"), DataFileUtils.cfg.getStringList("Players"));

        // Bob dies with no killer, leaving Alex as the only listed participant, which ends the
        // game.
        server.callEvent(new PlayerDeathEvent(players.get(1), new ArrayList<>(), 0, ""));
        assertFalse(DataFileUtils.cfg.getBoolean("Started"));
        assertEquals(2, DataFileUtils.cfg.getInt("GameCounts"));
        assertTrue(last(alex).startsWith(Utils.prefix + "§6§lAlex §a§list der letzte"));
    }

    @Test
    void attackNoticeComesOncePerVictimUntilTheCooldownEnds() {
        Player staff = server.join("Staff", "suro.notifyattack");
        Player alex = server.join("Alex");
        Player bob = server.join("Bob");
        server.callEvent(new EntityDamageByEntityEvent(alex, bob));
        // 5999 ticks after the first notice the victim is still in cooldown, so the staff get no
        // second message. One more tick makes 6000, and the next hit is reported again.
        server.tick(5999);
        server.callEvent(new EntityDamageByEntityEvent(alex, bob));
        assertEquals(1, staff.messages.size());
        server.tick(1);
        server.callEvent(new EntityDamageByEntityEvent(alex, bob));
        assertEquals(2, staff.messages.size());
    }

    @Test
    void participantZombieIsSparedUntilAPlayerKillsIt() {
        List<Player> players = startGame("Alex", "Bob");
        Player alex = players.get(0);
        players.get(1).getInventory().addItem(new ItemStack(Material.IRON_SWORD));
        server.quit(players.get(1));
        Zombie zombie = (Zombie) world.getEntities().get(0);
        assertTrue(server.callEvent(new EntityCombustEvent(zombie)).isCancelled());
        assertTrue(server.callEvent(new PlayerInteractEntityEvent(alex, zombie)).isCancelled());

        List<ItemStack> drops = new ArrayList<>(Collections.singletonList(new ItemStack(Material.ROTTEN_FLESH)));
        // Without a killer, the normal drops stay and Bob remains listed.
        server.callEvent(new EntityDeathEvent(zombie, drops, 5));
        assertEquals(1, drops.size());
        assertEquals(2, DataFileUtils.cfg.getStringList("Players").size());

        zombie.setKiller(alex);
        // A player's kill replaces the normal drops with Bob's saved sword, drops it in the world
        // and removes Bob from the list, so Alex wins.
        server.callEvent(new EntityDeathEvent(zombie, drops, 5));
        assertTrue(drops.isEmpty());
        assertEquals(Material.IRON_SWORD, world.dropped.get(0).getType());
        assertTrue(last(alex).startsWith(Utils.prefix + "§6§lAlex §a§list der letzte"));
    }

    @Test
    void naturalRegenerationIsCancelledDuringAGame() {
        Player alex = server.join("Alex");
        assertFalse(server.callEvent(new EntityRegainHealthEvent(alex, RegainReason.EATING)).isCancelled());
        DataFileUtils.cfg.set("Started", true);
        // While a game runs, each regain reason except MAGIC is cancelled.
        for (RegainReason reason : RegainReason.values())
            assertEquals(reason != RegainReason.MAGIC, server.callEvent(new EntityRegainHealthEvent(alex, reason)).isCancelled());
    }
}
