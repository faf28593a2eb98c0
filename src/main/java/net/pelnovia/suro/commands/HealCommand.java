/*
 * Restores health for a player with suro.heal. The argument "all" heals every online player; any
 * other first argument is looked up as an online player, who is healed. The sender is told whether
 * it worked, and with no argument sees the usage line.
 */
package net.pelnovia.suro.commands;

import net.pelnovia.suro.utils.FileUtils;
import net.pelnovia.suro.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HealCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {

            Player p = (Player) sender;

            if (p.hasPermission("suro.heal")) {
                if (args.length >= 1) {
                    // "all" is checked case-insensitively before any lookup, so a player named
                    // "all" can't be healed alone.
                    if (args[0].equalsIgnoreCase("all")) {
                        Bukkit.getOnlinePlayers().forEach(all -> all.setHealth(all.getMaxHealth()));
                        p.sendMessage(Utils.prefix + "§aAlle Spieler wurden geheilt!");
                    } else {
                        // Bukkit.getPlayer may match a name prefix, so the success message uses
                        // t.getName() rather than args[0]; extra arguments are ignored.
                        Player t = Bukkit.getPlayer(args[0]);

                        if (t != null) {
                            // Healing sets health to the current maximum, which includes any
                            // modified maximum.
                            t.setHealth(t.getMaxHealth());

                            p.sendMessage(Utils.prefix + "§aDer Spieler §e" + t.getName() + " §awurde geheilt!");
                        } else
                            p.sendMessage(Utils.prefix + "§7Der Spieler §e" + args[0] + " §7konnte §cnicht §7gefunden werden!");
                    }
                } else
                    p.sendMessage(Utils.prefix + "§7/heal «Spieler»");
            } else
                p.sendMessage("Unknown command. Type \"/help\" for help.");

        } else
            Utils.sendConsole(FileUtils.getConfigString("Messages.NotPlayer"));

        return true;
    }

}
