package net.pelnovia.suro.utils;

import java.io.File;
import java.io.IOException;

import net.pelnovia.suro.main.Main;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The settings from config.yml in the plugin's data folder.
 */
public class FileUtils {

    public static FileConfiguration cfg;

    public static void loadFile() {
        cfg = YamlConfiguration.loadConfiguration(getFile("config.yml", true));
    }

    // Colour codes written with '&' in config.yml are translated.
    public static String getConfigString(String path) {
        return ChatColor.translateAlternateColorCodes('&', cfg.getString(path));
    }

    // A file in the plugin's data folder; a default shipped in the jar is copied there on first start.
    static File getFile(String name, boolean shipped) {
        Main plugin = Main.getPlugin(Main.class);
        File file = new File(plugin.getDataFolder(), name);
        if (shipped && !file.exists())
            plugin.saveResource(name, false);
        return file;
    }

    static void save(FileConfiguration config, File file) {
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
