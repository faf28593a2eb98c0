/*
 * Handles /event glow for a player with suro.event. Online players whose names appear in the data
 * file's Players list are marked, then every online player gets an announcement framed by blank
 * lines. How players are marked depends on the version string from ReflectUtils. Any other
 * argument, or none, prints the usage line.
 */
package net.pelnovia.suro.commands;

import java.util.List;

import net.pelnovia.suro.utils.DataFileUtils;
import net.pelnovia.suro.utils.FileUtils;
import net.pelnovia.suro.utils.ReflectUtils;
import net.pelnovia.suro.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EventCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {
            Player p = (Player) sender;

            if (p.hasPermission("suro.event")) {
                if (args.length >= 1) {
                    // The list is read before the subcommand is checked, and membership is an
                    // exact, case-sensitive name match through contains.
                    List<String> players = DataFileUtils.cfg.getStringList("Players");

                    if (args[0].equalsIgnoreCase("glow")) {
                        // Servers on 1.8 have no GLOWING effect, so they strike a harmless
                        // lightning effect at each listed player instead; newer servers apply
                        // GLOWING for 20 * 60 * 10 = 12000 ticks, which is ten minutes at 20 ticks
                        // per second, at amplifier 0.
                        if (ReflectUtils.getVersion().startsWith("v1_8"))
                            Bukkit.getOnlinePlayers().stream().filter(all -> players.contains(all.getName())).forEach(all -> all.getWorld().strikeLightningEffect(all.getLocation()));
                        else
                            Bukkit.getOnlinePlayers().stream().filter(all -> players.contains(all.getName())).forEach(all -> all.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 20 * 60 * 10, 0)));

                        // The announcement goes to every online player, including those who were
                        // not marked.
                        Bukkit.getOnlinePlayers().forEach(all -> {
                            all.sendMessage("");
                            all.sendMessage(Utils.prefix + "§7Alle Spieler leuchten jetzt auf!");
                            all.sendMessage("");
                        });
                    } else
                        p.sendMessage(Utils.prefix + "§7/event «glow»");
                } else
                    p.sendMessage(Utils.prefix + "§7/event «glow»");
            } else
                p.sendMessage("Unknown command. Type \"/help\" for help.");

        } else
            Utils.sendConsole(FileUtils.getConfigString("Messages.NotPlayer"));

        return true;
    }

}
