/*
 * Starts the plugin when the server enables it. It first loads config.yml, data.yml and
 * locations.yml into their static configs, then binds five command names to executors and
 * registers two listeners. Loading comes first because helpers such as Utils.setScoreboard and
 * Utils.disconnect read those static configs, and before loading those configs are still null.
 */
package net.pelnovia.suro.main;

import net.pelnovia.suro.commands.AlertCommand;
import net.pelnovia.suro.commands.EnderChestCommand;
import net.pelnovia.suro.commands.EventCommand;
import net.pelnovia.suro.commands.HealCommand;
import net.pelnovia.suro.commands.LootDropCommand;
import net.pelnovia.suro.listeners.GameListener;
import net.pelnovia.suro.listeners.JoinQuitListener;
import net.pelnovia.suro.utils.DataFileUtils;
import net.pelnovia.suro.utils.FileUtils;
import net.pelnovia.suro.utils.LocationManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    @Override
    public void onEnable() {

        FileUtils.loadFile();
        DataFileUtils.loadFile();
        LocationManager.loadFile();

        // JavaPlugin.getCommand returns null for a name that plugin.yml does not declare, so each
        // of these five names must be declared there or enabling stops with a
        // NullPointerException.
        getCommand("alert").setExecutor(new AlertCommand());
        getCommand("enderchest").setExecutor(new EnderChestCommand());
        getCommand("event").setExecutor(new EventCommand());
        getCommand("heal").setExecutor(new HealCommand());
        getCommand("lootdrop").setExecutor(new LootDropCommand());

        Bukkit.getPluginManager().registerEvents(new JoinQuitListener(), this);
        Bukkit.getPluginManager().registerEvents(new GameListener(), this);
    }

}
