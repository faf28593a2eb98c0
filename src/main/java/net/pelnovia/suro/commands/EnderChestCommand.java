/*
 * Lets a player with suro.enderchest open their own ender chest from anywhere and confirms it with
 * a message. Players without the permission get the unknown-command text, and the console gets the
 * configured NotPlayer message.
 */
package net.pelnovia.suro.commands;

import net.pelnovia.suro.utils.FileUtils;
import net.pelnovia.suro.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EnderChestCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {

            Player p = (Player) sender;

            if (p.hasPermission("suro.enderchest")) {

                // The inventory is opened directly, so any changes the player makes go into their
                // ender chest contents.
                p.openInventory(p.getEnderChest());

                p.sendMessage(Utils.prefix + "§7Deine EnderChest wurde geöffnet");

            } else
                p.sendMessage("Unknown command. Type \"/help\" for help.");

        } else
            Utils.sendConsole(FileUtils.getConfigString("Messages.NotPlayer"));

        return true;
    }

}
