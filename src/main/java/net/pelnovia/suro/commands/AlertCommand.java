/*
 * Broadcasts a staff announcement to every online player: a player with suro.alert has all
 * arguments joined into one colour-translated line, which each player receives between two blank
 * lines. Players without the permission get the unknown-command text, and the console gets the
 * configured NotPlayer message.
 */
package net.pelnovia.suro.commands;

import net.pelnovia.suro.utils.FileUtils;
import net.pelnovia.suro.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AlertCommand implements CommandExecutor{

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {

            Player p = (Player) sender;

            if (p.hasPermission("suro.alert")) {

                if (args.length >= 1) {

                    // Starts with "&7" so the text defaults to gray unless the sender's own codes
                    // override it, e.g. args ["&cHi","all"] become "&7&cHi all".
                    String msg = "&7";

                    for (int i = 0; i < args.length; i++) {

                        msg += args[i] + " ";

                    }

                    // The trim drops the trailing space the loop adds after the last word.
                    String toSend = ChatColor.translateAlternateColorCodes('&', msg.trim());

                    Bukkit.getOnlinePlayers().forEach(all -> all.sendMessage(""));
                    Bukkit.getOnlinePlayers().forEach(all -> all.sendMessage(Utils.prefix + toSend));
                    Bukkit.getOnlinePlayers().forEach(all -> all.sendMessage(""));

                } else
                    p.sendMessage(Utils.prefix + "§7/alert «Nachricht»");

            } else
                p.sendMessage("Unknown command. Type \"/help\" for help.");

        } else
            Utils.sendConsole(FileUtils.getConfigString("Messages.NotPlayer"));

        // Always returns true, so Bukkit never prints the plugin.yml usage text.
        return true;
    }

}
